package com.drameno.h.util;

import android.util.Log;

/**
 * Debug log of the new-document flow.
 */
public class NewDocLog {
	public static void d(String tag, String msg) {
		// Always written at debug level; no enabler file gates it.
		Log.d(tag, msg);
	}
}
