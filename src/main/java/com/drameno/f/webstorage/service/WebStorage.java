/*
 * Holds one process-wide map of account data under keys made of service type and login id; every
 * get, create and remove locks the single instance, so background threads can share it.
 */
package com.drameno.f.webstorage.service;

import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.objects.WebStorageData;

import java.util.HashMap;

/**
 * Keeps one WebStorageData for each account, keyed by service type and login id.
 */
public class WebStorage {

	private static final WebStorage sInstance = new WebStorage();

	private final HashMap<String, WebStorageData> m_oDataMap = new HashMap<String, WebStorageData>();

	public static WebStorage getInstance() {
		return sInstance;
	}

	private static String key(int type, String id) {
		// A null id gives the same key as an empty one: type 2 and null both give "2:".
		return type + ":" + (id == null ? "" : id);
	}

	public synchronized WebStorageData getData(int type, String id) {
		return m_oDataMap.get(key(type, id));
	}

	/**
	 * Null when the type is not a registered service.
	 */
	public synchronized WebStorageData createData(String id, String authToken1, String authToken2, int type) {
		// The type indexes WSActionList, so it must lie in 0 to size minus one.
		if (type < 0 || type >= WebStorageAPI.getInstance().WSActionList.size())
			return null;
		WebStorageData data = new WebStorageData();
		data.setUserInfo(type, id);
		data.setAuthToken(authToken1, authToken2);
		// Replaces any data already held for the same type and id.
		m_oDataMap.put(key(type, id), data);
		return data;
	}

	public synchronized void removeData(int type, String id) {
		m_oDataMap.remove(key(type, id));
	}
}
