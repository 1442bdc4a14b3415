package com.drameno.f.operator;

import android.os.Handler;

import com.drameno.f.FmFileItem;

import java.util.Iterator;

/**
 * State of the file operation in progress: its error code, the handler that takes its progress
 * messages (what = MSG_PROGRESS, arg1 = bytes done since the last message) and the iterator over
 * the files still to do.
 */
public class FmFileOperatorStatus {
	/**
	 * The "what" of every progress message sent to the handler.
	 */
	public static final int MSG_PROGRESS = 18;

	public static final int ERR_NONE = 0;
	public static final int ERR_NETWORK = -1;
	/** A file of the same name is already in the target folder. */
	public static final int ERR_FILE_EXIST = -2;
	/** The target is the source's own folder, or a folder inside the source. */
	public static final int ERR_SAME_FOLDER = -3;
	public static final int ERR_IO = -4;
	public static final int ERR_INVALID_ACCOUNT = -5;
	public static final int ERR_CANCEL = -6;
	/** Another operation is still running. */
	public static final int ERR_BUSY = -7;

	/**
	 * One error code is shared by every operation, and startAsyncOperation resets it to ERR_NONE.
	 */
	private static int sErrorCode = ERR_NONE;
	private static Handler sHandler;
	private static boolean sAsyncOperation;
	private static Iterator<FmFileItem> sListIterator;

	public static int getErrorCode() {
		return sErrorCode;
	}

	public static void setErrorCode(int errorCode) {
		sErrorCode = errorCode;
	}

	public static Handler getHandler() {
		return sHandler;
	}

	public static void setHandler(Handler handler) {
		sHandler = handler;
	}

	public static boolean isAsyncOperation() {
		return sAsyncOperation;
	}

	/** Marks an operation as running; false when one already is. */
	static synchronized boolean startAsyncOperation(Iterator<FmFileItem> iterator) {
		// The test and the set both run under the class lock, so two callers can never both start.
		if (sAsyncOperation)
			return false;
		sAsyncOperation = true;
		sListIterator = iterator;
		sErrorCode = ERR_NONE;
		return true;
	}

	/** The next file of the running operation, or null when the list is done or destroyed. */
	static synchronized FmFileItem nextListItem() {
		// Gives null rather than throwing once DestroyListIterator has run, so the worker's loop
		// just ends.
		return sListIterator != null && sListIterator.hasNext() ? sListIterator.next() : null;
	}

	static synchronized boolean isListDestroyed() {
		return sListIterator == null;
	}

	public static synchronized void clearAsyncOperation() {
		// Leaves the iterator and the error code in place; the next start replaces them. Later
		// progress finds no handler.
		sAsyncOperation = false;
		sHandler = null;
	}

	/** Drops the files not yet done: the running operation stops after the current one. */
	public static synchronized void DestroyListIterator() {
		sListIterator = null;
	}
}
