/*
 * Builds the home screen's sliding-pane layout: a file browser as content, a full navigator pane
 * and a narrow mini navigator. It also forwards the pane's slide, open and close events to a
 * DrawerLayout.DrawerListener. createLayout must run before the other methods, since each of them
 * delegates to the SlidingPane helper it creates. The restore flag decides whether the fragments
 * get the saved state or a freshly built start-up bundle.
 */
package com.drameno.h.mgr;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privenex.office.link.minidrawer.SlidingPane;
import com.privenex.util.DeviceUtil;
import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.polink.UIOuterAppData;
import com.drameno.h.fragment.FmtHomeFileBrowser;
import com.drameno.h.fragment.FmtHomeNavigator;
import com.drameno.h.fragment.FmtHomeNavigatorMini;
import com.drameno.h.inf.UIHomeControllerChannel;

public class ActNHomeDrawerMgr {

	private final AppCompatActivity mActivity;
	private final UIHomeControllerChannel mUIController;

	SlidingPane mSlidingPaneHelper;

	/**
	 * Pane widths in dp, converted to pixels in createLayout: 320 for the full navigator and 56
	 * for the mini one.
	 */
	private static final int MAX_DRAWER_WIDTH = 320;
	private static final int MIN_DRAWER_WIDTH = 56;

	DrawerLayout.DrawerListener mDrawerListener;

	public ActNHomeDrawerMgr(AppCompatActivity activity, UIHomeControllerChannel controller) {
		mActivity = activity;
		mUIController = controller;
	}

	public void createLayout(View views, Bundle savedInstanceState, UIOuterAppData data, boolean restoye) {
		FmtHomeNavigator navigator = new FmtHomeNavigator();
		FmtHomeNavigatorMini navigatorMini = new FmtHomeNavigatorMini();

		mUIController.getUIStatus().getStorageType();
		FmtPOCloudBase contentFragment;

		String contentTag;

		contentFragment = new FmtHomeFileBrowser();
		contentTag = FmtHomeFileBrowser.TAG;

		// Restore
		if(restoye) {

			// On restore, the navigator and the content fragment both read the saved state
			// directly.
			navigator.OnRestoreActivitySavedInstanceState(savedInstanceState);
			contentFragment.OnRestoreActivitySavedInstanceState(savedInstanceState);
		}
		else {

			// 첫번째 (초기)
			boolean bExternalApp 	= savedInstanceState == null ? false : savedInstanceState.getBoolean("KEY_REGIST_FROM_APP");
			// On first start, only the content fragment gets a new bundle. The from-app flag is
			// copied from savedInstanceState, or false when it is null, and outer app data is
			// added only when present with a non-zero action.
			Bundle bundle = new Bundle();
			bundle.putBoolean("KEY_REGIST_FROM_APP", bExternalApp);
			bundle.putBoolean("KEY_INITIAL_FRAGMENT", true);

			if(data != null && data.getAction() != 0)
				bundle.putParcelable("KEY_OUTER_APP_DATA", data);

			contentFragment.OnRestoreActivitySavedInstanceState(bundle);
		}

		int miniDrawerWidth = (int)DeviceUtil.convertDpToPixel(MIN_DRAWER_WIDTH);
		int defaultDrawerWidth = (int)DeviceUtil.convertDpToPixel(MAX_DRAWER_WIDTH);

		mSlidingPaneHelper = new SlidingPane.Builder()
				.withContentFragment(contentFragment, views, contentTag)
				.withDefaultFragment(navigator,  defaultDrawerWidth, FmtHomeNavigator.TAG)
				.withMiniFragment(navigatorMini, miniDrawerWidth, FmtHomeNavigatorMini.TAG)
				.withSavedInstanceState(savedInstanceState)
				.setPaneBackgroundColor(Color.rgb(245, 245, 245))
				.build(mActivity);

		// Pane events map one-to-one onto the drawer listener's slide, opened and closed
		// callbacks. The listener is read when each event fires, so setDrawerListener may come
		// before or after createLayout, and events are dropped while it is null.
		mSlidingPaneHelper.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				if(mDrawerListener != null)
					mDrawerListener.onDrawerSlide(panel, slideOffset);
			}

			@Override
			public void onPanelOpened(View panel) {
				if(mDrawerListener != null)
					mDrawerListener.onDrawerOpened(panel);
			}

			@Override
			public void onPanelClosed(View panel) {
				if(mDrawerListener != null)
					mDrawerListener.onDrawerClosed(panel);
			}
		});

	}

	public void setDrawerListener(DrawerLayout.DrawerListener drawerListener) {
		mDrawerListener = drawerListener;
	}

	/**
	 * Delegates to the helper, so like the other accessors it requires createLayout to have run.
	 */
	public void onSaveInstanceState(Bundle outState) {
		mSlidingPaneHelper.onSaveInstanceState(outState);
	}

	public int getContentLayoutId() {
		return mSlidingPaneHelper.getContentLayoutId();
	}

	public int getDefaultLayoutId() {
		return mSlidingPaneHelper.getDefaultLayoutId();
	}

	public int getMiniLayoutId() {
		return mSlidingPaneHelper.getMiniLayoutId();
	}

	public boolean isDrawerOpened() {
		return mSlidingPaneHelper.isDrawerOpened();
	}

	public void openDrawer() {
		mSlidingPaneHelper.openDrawer();
	}

	public void closeDrawer() {
		mSlidingPaneHelper.closeDrawer();
	}

}
