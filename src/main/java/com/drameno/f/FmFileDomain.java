/*
 * Holds one file operator per operation mode in a process-wide singleton. getOperator returns null
 * for a mode until createOperator has run for it.
 */
package com.drameno.f;

import android.app.Activity;

import com.drameno.f.operator.FmFileOperator;
import com.drameno.f.operator.FmWebFileOperator;

import java.util.EnumMap;

/**
 * Keeps one file operator per operation mode.
 */
public class FmFileDomain {
	private static FmFileDomain sInstance;

	private final EnumMap<FmOperationMode, FmFileOperator> mOperators = new EnumMap<>(FmOperationMode.class);

	/**
	 * Creation is lazy and synchronized, so concurrent first calls still share one instance.
	 */
	public static synchronized FmFileDomain instance() {
		if (sInstance == null)
			sInstance = new FmFileDomain();
		return sInstance;
	}

	public FmFileOperator getOperator(FmOperationMode mode) {
		return mOperators.get(mode);
	}

	public FmFileOperator createOperator(Activity activity, FmOperationMode mode) {
		// Only WebStorageFolder gets the web operator. Every other mode gets the plain one, and
		// creating again for a mode replaces the earlier operator.
		FmFileOperator operator = mode == FmOperationMode.WebStorageFolder ? new FmWebFileOperator(activity) : new FmFileOperator(activity);
		mOperators.put(mode, operator);
		return operator;
	}
}
