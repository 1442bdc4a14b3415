package com.drameno.f.webstorage.thread;

import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;

/**
 * Logs in to the account's service; the reply's tokens are stored by the login receiver.
 */
public class LoginThread extends AbstractThread {

	@Override
	protected WebStorageData getData() {
		WebStorageData data = WebStorage.getInstance().getData(mServiceType, mAccount);
		// Unlike the base getData(), a new entry starts without tokens instead of the current
		// account's. It is not kept in mData, so cancel() only sets the flag.
		return data != null ? data : WebStorage.getInstance().createData(mAccount, null, null, mServiceType);
	}

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		data.login(mContext, mAccount, mPassword, mServiceType);
	}
}
