package com.drameno.d.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drameno.f.FmFileItem;

/**
 * Base fragment: binds to the host activity's controller and carries the activity's saved state.
 */
public class FmtPOCloudBase extends Fragment {

	protected Activity mActivity;
	protected UIControllerChannel mUIController;
	protected Bundle mActivitySavedInstanceState;
	protected boolean mRecreate;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an Activity that implements UIControllerChannel; the binding calls cast
		// it to that.
		mActivity = (Activity) context;
	}

	protected UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		// This is valid only after onAttach; before that, mActivity is null.
		return ((UIControllerChannel) mActivity).onFragmentBinded(tag, fragment);
	}

	protected void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
		// The null check lets unbinding run even if the fragment was never attached.
		if (mActivity != null)
			((UIControllerChannel) mActivity).onFragmentUnbinded(tag, fragment);
	}

	public boolean onBackPressed() {
		// false means the fragment did not handle back, so the host handles it.
		return false;
	}

	public void onNavigatorOpened() {
	}

	public void onNavigatorClosed() {
	}

	/** Save hook: the controller passes the activity's outState. */
	public void onActivitySavedInstanceState(Bundle bundle) {
	}

	/** Restore hook: called before the fragment is added. */
	public void OnRestoreActivitySavedInstanceState(Bundle bundle) {
		mActivitySavedInstanceState = bundle;
	}

	/** Hidden files (name starting with a dot) are left out of the lists. */
	public boolean checkFilteringFile(FmFileItem item) {
		// A null item also gives false.
		return item != null && !item.getFileName().startsWith(".");
	}
}
