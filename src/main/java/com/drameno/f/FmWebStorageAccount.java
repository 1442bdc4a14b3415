package com.drameno.f;

import android.content.Context;

import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.define.WSDefine;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

import java.util.List;

/**
 * The stored cloud accounts and the one in use. The current account's type, id, password and
 * tokens are kept in static fields that the web file operations read; choosing another account
 * moves them to the previous-account fields.
 */
public class FmWebStorageAccount {

	/**
	 * -2 means no current account; removeAccount resets the type to it.
	 */
	public static int m_nCurrentServiceType = -2;
	public static String m_strCurrentID = "";
	public static String m_strCurrentPW = "";
	public static String m_strCurrentAccountToken1 = "";
	public static String m_strCurrentAccountToken2 = "";

	public static boolean m_isStorageTypeSelect = false;
	/**
	 * These hold the account that was current before the last setCurrentAccount. The password is
	 * not kept.
	 */
	public static int m_nPrevCurrentServiceType = -2;
	public static String m_strPrevCurrentID = "";
	public static String m_strPrevCurrentAccountToken1 = "";
	public static String m_strPrevCurrentAccountToken2 = "";

	public static boolean m_bConnected = false;

	/**
	 * Sets the WSDefine.ServiceType value of the named service to its index in WSNameList.
	 */
	public static void DefineWebStorageServiceType(String wsName) {
		// A name not in WSNameList leaves every service type unchanged.
		int type = WebStorageAPI.getInstance().WSNameList.indexOf(wsName);
		if (type < 0)
			return;
		if (wsName.equals(WSDefine.ServiceName.WS_GOOGLE_NAME))
			WSDefine.ServiceType.WS_GOOGLE = type;
		else if (wsName.equals(WSDefine.ServiceName.WS_DROPBOX_NAME))
			WSDefine.ServiceType.WS_DROPBOX = type;
		else if (wsName.equals(WSDefine.ServiceName.WS_ONEDRIVE_NAME))
			WSDefine.ServiceType.WS_ONEDRIVE = type;
		else if (wsName.equals(WSDefine.ServiceName.WS_BOXNET_NAME))
			WSDefine.ServiceType.WS_BOXNET = type;
		else if (wsName.equals(WSDefine.ServiceName.WS_SUGARSYNC_NAME))
			WSDefine.ServiceType.WS_SUGARSYNC = type;
		else if (wsName.equals(WSDefine.ServiceName.WS_WEBDAV_NAME))
			WSDefine.ServiceType.WS_WEBDAV = type;
		else if (wsName.equals(WSDefine.ServiceName.WS_UCLOUD_NAME))
			WSDefine.ServiceType.WS_UCLOUD = type;
		else if (wsName.equals(WSDefine.ServiceName.WS_AMAZON_CLOUD_NAME))
			WSDefine.ServiceType.WS_AMAZON_CLOUD = type;
	}

	public static List<Account> loadAccountList(Context context) {
		WebStorageAccountDatabaseAdapter db = WebStorageAccountDatabaseAdapter.getInstance(context);
		// Reloads on every call, and findAccountIndex and setCurrentAccount each make their own
		// call.
		db.regenerateAccounts();
		return db.getAccounts();
	}

	/** The account's position in the stored list, or -1. */
	public static int findAccountIndex(Context context, String id, int type) {
		List<Account> accounts = loadAccountList(context);
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i).getType() == type && accounts.get(i).getId().equals(id))
				return i;
		}
		return -1;
	}

	public static void setCurrentAccount(Context context, int position) {
		List<Account> accounts = loadAccountList(context);
		// An out-of-range position leaves both the current and the previous account unchanged.
		if (position < 0 || position >= accounts.size())
			return;
		Account account = accounts.get(position);
		String[] data = WebStorageAccountDatabaseAdapter.getInstance(context).getAccountData(account.getType(), account.getId());

		// The current values are copied to the previous fields before being overwritten; reversing
		// the two blocks would lose the old account.
		m_nPrevCurrentServiceType = m_nCurrentServiceType;
		m_strPrevCurrentID = m_strCurrentID;
		m_strPrevCurrentAccountToken1 = m_strCurrentAccountToken1;
		m_strPrevCurrentAccountToken2 = m_strCurrentAccountToken2;

		m_nCurrentServiceType = account.getType();
		m_strCurrentID = account.getId();
		// The account data holds the password, then token 1, then token 2.
		m_strCurrentPW = data[0];
		m_strCurrentAccountToken1 = data[1];
		m_strCurrentAccountToken2 = data[2];
	}

	/**
	 * Stores an account that has just logged in, with the tokens its login left in the web
	 * storage data (OAuth logins keep theirs under an empty id). 0 when stored, -1 when the
	 * account is already there.
	 */
	public static int addAccount(Context context, int type, String name, Boolean useOauth) {
		// OAuth logins keep their data under an empty id. That data is removed once its tokens are
		// read, even when insert then refuses a duplicate.
		String loginId = useOauth ? "" : name;
		WebStorageData data = WebStorage.getInstance().getData(type, loginId);
		// Missing web storage data gives empty tokens, not a failure.
		String token1 = data == null ? "" : data.authToken1;
		String token2 = data == null ? "" : data.authToken2;
		if (useOauth)
			WebStorage.getInstance().removeData(type, loginId);
		return insert(context, type, name, "", token1, token2);
	}

	public static int addAccount(Context context, int type, String id) {
		return addAccount(context, type, id, Boolean.FALSE);
	}

	public static int addAccount(Context context, String wsName, String id, String password) {
		// An unknown name gives -1, which insert refuses.
		int type = WebStorageAPI.getInstance().WSNameList.indexOf(wsName);
		WebStorageData data = WebStorage.getInstance().getData(type, id);
		return insert(context, type, id, password, data == null ? "" : data.authToken1, data == null ? "" : data.authToken2);
	}

	private static int insert(Context context, int type, String id, String password, String token1, String token2) {
		// Returns -1 for an unknown type, a null id, or a type and id that are already stored.
		if (type < 0 || id == null || findAccountIndex(context, id, type) >= 0)
			return -1;
		WebStorageAccountDatabaseAdapter.getInstance(context).insertAccount(type, id, password, token1, token2);
		return 0;
	}

	/**
	 * Removes a stored account and its web storage data; the current account is cleared when it
	 * was this one.
	 */
	public static void removeAccount(Context context, int type, String id) {
		WebStorageAccountDatabaseAdapter.getInstance(context).deleteAccount(type, id);
		WebStorage.getInstance().removeData(type, id);
		// Only the current fields are cleared; the previous-account fields keep what they held.
		if (m_nCurrentServiceType == type && m_strCurrentID.equals(id)) {
			m_nCurrentServiceType = -2;
			m_strCurrentID = "";
			m_strCurrentPW = "";
			m_strCurrentAccountToken1 = "";
			m_strCurrentAccountToken2 = "";
			m_bConnected = false;
		}
	}
}
