package com.drameno.f.operator;

import android.app.Activity;

/**
 * The file operator of cloud folders: each request runs on a web file operator thread.
 */
public class FmWebFileOperator extends FmFileOperator {

	public FmWebFileOperator(Activity activity) {
		super(activity);
	}

	/**
	 * Makes a new thread on every call; none is kept or reused.
	 */
	public FmWebFileOperatorThread createWebFileOperatorThread(FmWebFileOperatorThread.IWebEventListener listener) {
		return new FmWebFileOperatorThread(listener);
	}
}
