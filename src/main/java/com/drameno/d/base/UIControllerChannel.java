package com.drameno.d.base;

/**
 * Channel between a host (activity or controller) and the fragments that bind to it.
 */
public interface UIControllerChannel {
	/**
	 * Returns the channel the fragment uses from then on.
	 */
	UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment);

	void onFragmentUnbinded(String tag, FmtPOCloudBase fragment);
}
