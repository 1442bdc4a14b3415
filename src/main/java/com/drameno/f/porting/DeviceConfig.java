package com.drameno.f.porting;

import android.accounts.AccountManager;
import android.content.Context;

import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.define.WSDefine;
import com.google.api.services.drive.Drive;

import java.util.ArrayList;

/**
 * Settings that differ between devices and runs.
 */
public class DeviceConfig {

	public static final String PREF_NAME = "cloud_config";

	public static class GoogleDrive {

		/** Root URL of the Drive API; Google's unless a run points it at another server. */
		public static final String KEY_ROOT_URL = "google_drive_root_url";

		public static String getRootUrl(Context context) {
			return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_ROOT_URL, Drive.DEFAULT_ROOT_URL);
		}

		/**
		 * Drops the stored Google Drive accounts whose Google account is no longer on the device.
		 */
		public static void manageAccount(Context context) {
			ArrayList<String> names = new ArrayList<String>();
			try {
				// Without permission to read accounts, this throws SecurityException. Nothing is
				// removed then, so not every stored account looks gone.
				for (android.accounts.Account account : AccountManager.get(context).getAccountsByType("com.google"))
					names.add(account.name);
			} catch (SecurityException e) {
				return;
			}
			// The loop runs over a copy, so removing an account cannot disturb it.
			for (Account account : new ArrayList<Account>(FmWebStorageAccount.loadAccountList(context))) {
				// A Drive account's id is matched against the device account's name.
				if (account.getType() == WSDefine.ServiceType.WS_GOOGLE && !names.contains(account.getId()))
					FmWebStorageAccount.removeAccount(context, account.getType(), account.getId());
			}
		}
	}
}
