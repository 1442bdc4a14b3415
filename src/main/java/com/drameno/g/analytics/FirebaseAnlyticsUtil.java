package com.drameno.g.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Entry point for logging analytics events; callers can keep passing events even though nothing is
 * sent yet.
 */
public class FirebaseAnlyticsUtil
{
	/**
	 * Firebase Analytics event 추가 요청. 현재는 아무 것도 기록하지 않는다.
	 * @param context		요청한 Context
	 * @param eventName		event name
	 * @param eventParams	event params
	 */
	public static void addFirebaseAnlyticsEvent(Context context, String eventName, Bundle eventParams)
	{
	}
}
