package com.drameno.d.polink;

import com.drameno.d.constants.EStorageType;
import com.drameno.f.webstorage.Account;

/**
 * One row of the navigator's storage list: a storage and, for a cloud, its account.
 */
public class UIStorageInfo {
	private final EStorageType mStorageType;
	/**
	 * This is null until setAccount is called.
	 */
	private Account mAccount;

	public UIStorageInfo(EStorageType storageType) {
		mStorageType = storageType;
	}

	public EStorageType getStorageType() {
		return mStorageType;
	}

	public void setAccount(Account account) {
		mAccount = account;
	}

	public Account getAccount() {
		return mAccount;
	}
}
