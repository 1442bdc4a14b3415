package com.drameno.d.polink;

/**
 * A device linked to the user's account, as the settings list shows it.
 */
public class UIDeviceInfo {
	private final String mDeviceName;
	private final String mDeviceType;
	private final long mLastAccessTime;
	private final boolean mRequester;

	/**
	 * Pass lastAccessTime in seconds; multiply by 1000 for millisecond APIs such as Date.
	 */
	public UIDeviceInfo(String deviceName, String deviceType, long lastAccessTime, boolean requester) {
		mDeviceName = deviceName;
		mDeviceType = deviceType;
		mLastAccessTime = lastAccessTime;
		mRequester = requester;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public String getDeviceType() {
		return mDeviceType;
	}

	/** Seconds since the epoch. */
	public long getLastAccessTime() {
		return mLastAccessTime;
	}

	/** True for the device that asks (this one). */
	public boolean isRequester() {
		return mRequester;
	}
}
