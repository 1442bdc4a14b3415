package com.drameno.f.webstorage;

/**
 * A logged-in cloud account: its service type (index into WebStorageAPI's name list) and id.
 */
public class Account {
	/**
	 * Both fields are set once and never change.
	 */
	private final int mType;
	private final String mId;

	public Account(int type, String id) {
		mType = type;
		mId = id;
	}

	public int getType() {
		return mType;
	}

	public String getId() {
		return mId;
	}
}
