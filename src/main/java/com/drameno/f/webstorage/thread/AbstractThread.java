package com.drameno.f.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;

/**
 * A web storage request run in the background on the account's WebStorageData. When it ends, one
 * of the three post-process runnables (success, fail, cancel) is posted to the handler; on a
 * failure the reply code is first turned into the FmFileOperatorStatus error code.
 */
public abstract class AbstractThread extends Thread {

	protected Context mContext;
	protected int mServiceType = -1;
	protected String mAccount;
	protected String mPassword;
	protected int mMode = 1;
	protected volatile boolean mCancel = false;

	private Handler mHandler;
	private Runnable mRunSuccess;
	private Runnable mRunFail;
	private Runnable mRunCancel;
	private WebStorageData mData;

	public void setAccount(int type, String account) {
		mServiceType = type;
		mAccount = account;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setPostProcess(Handler handler, Runnable success, Runnable fail, Runnable cancel, Context context) {
		mHandler = handler;
		mRunSuccess = success;
		mRunFail = fail;
		mRunCancel = cancel;
		mContext = context;
	}

	/**
	 * The account's data, made from the current account's tokens when there is none yet.
	 */
	protected WebStorageData getData() {
		if (mData == null) {
			WebStorage storage = WebStorage.getInstance();
			mData = storage.getData(mServiceType, mAccount);
			if (mData == null)
				mData = storage.createData(mAccount, FmWebStorageAccount.m_strCurrentAccountToken1,
						FmWebStorageAccount.m_strCurrentAccountToken2, mServiceType);
		}
		return mData;
	}

	/** Stops the request: the service is asked to cancel and the cancel runnable follows. */
	public void cancel() {
		mCancel = true;
		if (mData != null && mData.action != null) {
			try {
				mData.cancelAction(mContext);
			} catch (WebStorageException e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract void process(WebStorageData data) throws WebStorageException;

	@Override
	public void run() {
		Runnable post;
		FmFileOperatorStatus.setErrorCode(FmFileOperatorStatus.ERR_NONE);
		try {
			WebStorageData data = getData();
			if (data == null)
				throw new WebStorageException("4001");
			process(data);
			post = mCancel ? mRunCancel : mRunSuccess;
		} catch (WebStorageException e) {
			FmFileOperatorStatus.setErrorCode(getErrorCode(e));
			post = mCancel || WebStorageData.m_bCancel ? mRunCancel : mRunFail;
		}
		if (mHandler != null && post != null)
			mHandler.post(post);
	}

	/**
	 * Timeouts are network errors and refused tokens invalid accounts; any other reply code is
	 * passed on as it is.
	 */
	private static int getErrorCode(WebStorageException e) {
		int code;
		try {
			code = Integer.parseInt(e.getMessage());
		} catch (NumberFormatException ex) {
			return FmFileOperatorStatus.ERR_IO;
		}
		switch (code) {
			case 4004:
				return FmFileOperatorStatus.ERR_NETWORK;
			case 4003:
			case 4008:
			case 6002:
				return FmFileOperatorStatus.ERR_INVALID_ACCOUNT;
			case 4020:
				return FmFileOperatorStatus.ERR_CANCEL;
			default:
				return code;
		}
	}
}
