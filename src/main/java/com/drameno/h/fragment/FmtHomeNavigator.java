/*
 * Navigation drawer fragment that hosts a child storage-list fragment, a banner child fragment and
 * an ad-free banner row. Storage-list events arrive through FmtHomeNavigatorStorageListListener
 * and are passed on to FmtHomeNavigatorListener, as is a click on the ad-free row. Opening and
 * closing the drawer refresh the storage list, and opening also refreshes the ad-free row and the
 * banner child. isProfileDetail is written into the activity's saved bundle and read back when the
 * activity is recreated.
 */
package com.drameno.h.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.util.PoLinkServiceUtil;
import com.drameno.d.CoLog;
import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.webstorage.Account;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.fenvidor.office.document.docxreader.R;

public class FmtHomeNavigator extends FmtPOCloudBase implements FmtHomeNavigatorStorageList.FmtHomeNavigatorStorageListListener {

    public static final String TAG = "FmtHomeNavigator";
    /**
     * Key under which isProfileDetail is saved in the activity bundle and read back in onCreate on
     * recreation.
     */
    public static final String KEY_PROFILE_IS_DETAIL = "KEY_PROFILE_IS_DETAIL";
    private FmtHomeNavigatorStorageList mFmtStorageList;
    private LinearLayout mAdFreeBanner;
    private FmtHomeNavigatorListener mListener;

    private boolean isProfileDetail = false;

    public void setFmtHomeNavigatorListener(FmtHomeNavigatorListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The recreation flag is read from the activity's saved bundle, not from this fragment's
        // arguments.
        mRecreate = mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE");
        // 재생성일때 처리하는 작업만
        if (mRecreate == true) {
            isProfileDetail = mActivitySavedInstanceState.getBoolean(KEY_PROFILE_IS_DETAIL, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fmt_home_navigator, null);
        // The storage list is a layout-declared child fragment, found through the child fragment
        // manager; setting this as its listener routes its clicks to the onClick methods below.
        mFmtStorageList = (FmtHomeNavigatorStorageList) getChildFragmentManager().findFragmentById(R.id.fmt_home_navigator_storage_list);
        mFmtStorageList.setListener(this);

        // This row is only hidden at creation; checkAdFreeBanner can later show it again when the
        // user's status changes.
        mAdFreeBanner = (LinearLayout) rootView.findViewById(R.id.adFreeBanner);

        // ad free user 일때 목록에서 아예 삭제
        if (PoLinkServiceUtil.isAdFreeUser(mActivity) || !PoLinkServiceUtil.isADAvailable())
            mAdFreeBanner.setVisibility(View.GONE);

        // The click is dropped while no listener is set.
        mAdFreeBanner.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClickAdFreeBanner();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast in onNavigatorOpened relies on the controller bound here.
        mUIController = onFragmentBinded(TAG, this);
        // Selection state is refreshed only once the controller is bound.
        updateStorageSelectState();

        boolean hasHandled = false;
        // This check uses the fragment's own saved state, separate from the activity bundle read
        // in onCreate.
        if (savedInstanceState != null)
            hasHandled = savedInstanceState.getBoolean("KEY_RECREATE");

        if (hasHandled) {
            updateNewNoticeFlag();
        }
    }

    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        outState.putBoolean(KEY_PROFILE_IS_DETAIL, isProfileDetail);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is redrawn only while this fragment is visible, but its connection check runs
        // on every resume.
        if(isVisible() && mFmtStorageList != null)
            mFmtStorageList.updateUI();

        if (mFmtStorageList != null)
            mFmtStorageList.checkConnect();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed.
        return false;
    }

    //////////////////////////////////////////////////////////////////////////
    //
    //  // Function
    //
    //////////////////////////////////////////////////////////////////////////
    public void updateStorageList() {
        if (mFmtStorageList != null)
            mFmtStorageList.updateUI();
    }

    public void updateNewNoticeFlag() {
    }


    public void updateStorageSelectState() {
        if (mFmtStorageList != null) {
            mFmtStorageList.updateSelectState();
        }
    }

    @Override
    public void onNavigatorOpened() {
        super.onNavigatorOpened();

        // On open, the storage list is redrawn only if the controller reports the navigation as
        // shown.
        if (((UIHomeControllerChannel) mUIController).isNavigationShow()) {
            if (mFmtStorageList != null) {
                mFmtStorageList.updateUI();
            }
        }

        updateNewNoticeFlag();
        // The ad-free row is re-evaluated, and then the banner child fragment refreshes its title
        // and badge.
        checkAdFreeBanner();
        ((FmtHomeNavigatorBanner) getChildFragmentManager().findFragmentById(R.id.fmt_home_navigator_banner)).updateUI();
    }

    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();

        CoLog.d(TAG, "onNavigatorClosed()");
        if (mFmtStorageList != null) {
            mFmtStorageList.updateUI();
        }
    }

    /**
     * Unlike onCreateView, this both hides and shows the row, so repeated drawer opens follow the
     * user's current ad-free status.
     */
    public void checkAdFreeBanner() {
        // ad free user 일때 목록에서 아예 삭제
        if (PoLinkServiceUtil.isAdFreeUser(mActivity) || !PoLinkServiceUtil.isADAvailable())
            mAdFreeBanner.setVisibility(View.GONE);
        else
            mAdFreeBanner.setVisibility(View.VISIBLE);
    }

    //////////////////////////////////////////////////////////////////////////
    //
    //  // Listener
    //
    //////////////////////////////////////////////////////////////////////////
    @Override
    public void onClickStorage(EStorageType storageType, Account account, boolean isNotify) {
        // Storage clicks, with the account and notify flag, are forwarded unchanged, and dropped
        // if no listener is set.
        if (mListener != null)
            mListener.onClickStorage(storageType, account, isNotify);
    }

    @Override
    public void onClickHomeScreen() {
        if (mListener != null)
            mListener.onClickHomeScreen();
    }

    @Override
    public void onClickAddCloud() {
        if (mListener != null)
            mListener.onClickAddCloud();
    }

    @Override
    public void onClickSetting() {
        if (mListener != null)
            mListener.onClickSetting();
    }

    /**
     * Besides the storage-list events, onClickAdFreeBanner is also called by
     * FmtHomeNavigatorBanner through its bound controller.
     */
    public interface FmtHomeNavigatorListener {

        void onClickStorage(EStorageType storageType, Account account, boolean isNotify);

        void onClickHomeScreen();

        void onClickAddCloud();

        void onClickSetting();

        void onClickAdFreeBanner();
    }
}
