package com.drameno.f.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.drameno.f.FmFileItem;
import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.List;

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
	/**
	 * volatile because cancel() runs on another thread while run() and forEachItem read the flag.
	 */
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
		// Fetched once and kept. When storage has none, it is made from FmWebStorageAccount's
		// current tokens, whatever mAccount is.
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
		// Before run() has fetched mData, only the flag is set.
		if (mData != null && mData.action != null) {
			try {
				mData.cancelAction(mContext);
			} catch (WebStorageException e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract void process(WebStorageData data) throws WebStorageException;

	/** Runs the action on each item in turn until a cancel; false if a cancel cut it short. */
	protected boolean forEachItem(List<FmFileItem> items, ItemAction action) throws WebStorageException {
		for (FmFileItem item : items) {
			if (mCancel)
				return false;
			action.run(item);
		}
		return true;
	}

	protected interface ItemAction {
		void run(FmFileItem item) throws WebStorageException;
	}

	/**
	 * What the threads' builders share: the account and the post-process callbacks. build() gives
	 * null without an account or when make() finds the thread's own settings incomplete.
	 */
	public abstract static class Builder<B extends Builder<B, T>, T extends AbstractThread> {
		private final Context mContext;
		private int mType = -1;
		private String mAccount;
		private Handler mHandler;
		private Runnable mSuccess, mFail, mCancel;

		protected Builder(Context context) {
			mContext = context;
		}

		@SuppressWarnings("unchecked")
		public B account(int type, String account) {
			mType = type;
			mAccount = account;
			return (B) this;
		}

		@SuppressWarnings("unchecked")
		public B postProcess(Handler handler, Runnable success, Runnable fail, Runnable cancel) {
			mHandler = handler;
			mSuccess = success;
			mFail = fail;
			mCancel = cancel;
			return (B) this;
		}

		/** The thread with the builder's own settings, or null when they are incomplete. */
		protected abstract T make();

		public T build() {
			// A type of -1 means account() was never called.
			if (mType < 0 || mAccount == null)
				return null;
			T thread = make();
			if (thread == null)
				return null;
			thread.setAccount(mType, mAccount);
			thread.setPostProcess(mHandler, mSuccess, mFail, mCancel, mContext);
			return thread;
		}
	}

	@Override
	public void run() {
		Runnable post;
		// The error code is static and shared, so it is reset here; otherwise a previous thread's
		// code would linger.
		FmFileOperatorStatus.setErrorCode(FmFileOperatorStatus.ERR_NONE);
		try {
			WebStorageData data = getData();
			if (data == null)
				throw new WebStorageException("4001");
			process(data);
			// A cancel that lets process() return normally still posts the cancel runnable.
			post = mCancel ? mRunCancel : mRunSuccess;
		} catch (WebStorageException e) {
			FmFileOperatorStatus.setErrorCode(getErrorCode(e));
			// The global WebStorageData.m_bCancel also counts as a cancel.
			post = mCancel || WebStorageData.m_bCancel ? mRunCancel : mRunFail;
		}
		// Nothing is posted without a handler or when the chosen runnable is null.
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
			// A message that is not a number becomes ERR_IO.
			return FmFileOperatorStatus.ERR_IO;
		}
		switch (code) {
			case WSMessage.Response.TIMEOUT:
				return FmFileOperatorStatus.ERR_NETWORK;
			case WSMessage.Response.AUTHORIZATION_EXPIRE:
			case WSMessage.Response.UNAUTHORIZED:
			case WSMessage.Response._401_UNAUTHORIZED:
				return FmFileOperatorStatus.ERR_INVALID_ACCOUNT;
			case WSMessage.Response.CANCEL:
				return FmFileOperatorStatus.ERR_CANCEL;
			default:
				return code;
		}
	}
}
