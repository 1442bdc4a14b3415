package com.drameno.f.webstorage.thread;

import android.os.Handler;

/**
 * The success, fail and cancel callbacks of one operation and the handler they were made with.
 */
public class WebInfoContainer {
	/**
	 * All four are set once and never change. The constructor checks none of them, so any may be
	 * null.
	 */
	public final Runnable mRunnableSuccess;
	public final Runnable mRunnableFail;
	public final Runnable mRunnableCancel;
	public final Handler mHandler;

	public WebInfoContainer(Runnable success, Runnable fail, Runnable cancel, Handler handler) {
		mRunnableSuccess = success;
		mRunnableFail = fail;
		mRunnableCancel = cancel;
		mHandler = handler;
	}
}
