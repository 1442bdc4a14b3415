/*
 * Background logout that finds the account's data in memory or, failing that, rebuilds it from the
 * stored account before asking the service.
 */
package com.drameno.f.webstorage.thread;

import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

/**
 * Logs the account out of its service with its stored tokens and, once the service agrees,
 * removes the stored account.
 */
public class LogOutThread extends AbstractThread {

	@Override
	protected WebStorageData getData() {
		WebStorageData data = WebStorage.getInstance().getData(mServiceType, mAccount);
		if (data != null)
			return data;
		// The stored row supplies the two auth tokens at entries 1 and 2.
		String[] stored = WebStorageAccountDatabaseAdapter.getInstance(mContext).getAccountData(mServiceType, mAccount);
		return WebStorage.getInstance().createData(mAccount, stored[1], stored[2], mServiceType);
	}

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		data.logout(mContext, mAccount, mPassword, mServiceType);
		// Reached only when logout threw nothing, so a failed logout leaves the stored account in
		// place.
		FmWebStorageAccount.removeAccount(mContext, mServiceType, mAccount);
	}
}
