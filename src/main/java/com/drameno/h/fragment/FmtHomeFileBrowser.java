/*
 * Drives the home tab's file list: it inflates the list screen, asks the home controller to load
 * the current storage, and turns each file list it receives into adapter rows made of section
 * headers, file items, at most one ad or ad-free-guide row, and a footer. The storage type is read
 * from the controller each time it is needed, so one fragment serves every storage, and that value
 * decides loading, empty-state and offline behaviour. The raw file list in mFileData and the ad
 * row in mFileADDate are shared state that every rebuild reads. Item taps and swipe-menu commands
 * go to a FileUiListener, and ads are loaded by a native ad loader and shown in the same row slot
 * as the ad-free guide.
 */
package com.drameno.h.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.office_a.gdpr.ADXGDPR;
import com.drameno.CommonContext;
import com.drameno.ad.POAdvertisementGroupUtil;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.loader.PoADViewLoader;
import com.drameno.a.loader.PoFileBrowserNativeADViewLoader;
import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.constants.EFileCommand;
import com.drameno.d.constants.EStorageType;
import com.officecore.data.polink.PoAdvertisementGroupInfo;
import com.drameno.d.polink.UIOuterAppData;
import com.drameno.f.FmFileItem;
import com.drameno.f.HeaderSection;
import com.drameno.f.driveapi.recent.database.PoFavoriteDBManager;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.drameno.h.adapter.FileListRecyclerAdapter;
import com.drameno.h.adapter.recyclerdata.FileAdvertisementData;
import com.drameno.h.adapter.recyclerdata.FileFooterData;
import com.drameno.h.adapter.recyclerdata.FileHeaderData;
import com.drameno.h.adapter.recyclerdata.FileItemData;
import com.drameno.h.adapter.recyclerdata.IFileListRecyclerData;
import com.drameno.h.inf.FileUiListener;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.drameno.h.util.DriveUtil;
import com.drameno.h.util.FileUtil;
import com.drameno.h.util.NewDocLog;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/***********************
 *   Home 탭의 파일 브라우져 Fragment
 */
public class FmtHomeFileBrowser extends FmtPOCloudBase implements FileListRecyclerAdapter.OnFileItemEventListener {

    public static final String TAG = "FmtHomeFileBrowser";

    /**
     * Bundle key for the parcelable FmFileItem list that the recreate path of onActivityCreated
     * reads back.
     */
    public static final String KEY_FILEBROWSER_LIST = "KEY_FILEBROWSER_LIST";

    /**
     * Maximum list widths in dp for tablets; getFileListHorizontalMargin converts them to pixels
     * and turns any extra screen width into side padding.
     */
    private static final int MAX_WIDTH_TABLET_7INCH_LAND = 730;
    private static final int MAX_WIDTH_TABLET_10INCH_PORT = 608;
    private static final int MAX_WIDTH_TABLET_10INCH_LAND = 974;

    View mView;
    SwipeRefreshLayout  mSrlLayout;
    RecyclerView        mLvList;
    RelativeLayout      mRlLoading;
    RelativeLayout      mRlConnectFail;
    RelativeLayout      mRlNoExistListItem;
    RelativeLayout      mRlFavoriteGuide;
    ImageView           mEmptyImageView;
    /**
     * Raw file items as last delivered, without headers, ad or footer rows; the folder-name check,
     * ad requests and adapter rebuilds all read this list.
     */
    ArrayList<FmFileItem> mFileData = new ArrayList<>();

    FileListRecyclerAdapter mFileAdapter;
    ActionMode              mChoiceActionMode;
    Snackbar                mSnackBar;

    /**
     * Ad row inserted into the recycler list on each rebuild; it holds either a loaded native ad
     * view or the ad-free guide view, and null means no ad row is added.
     */
    FileAdvertisementData mFileADDate;


    /**
     * Restored in onCreate from KEY_ZIP_MODE and saved in onActivitySavedInstanceState; while
     * true, swipe menus on list rows stay disabled.
     */
    private boolean mIsZipMode;

    /**
     * Dereferences mFileAdapter, so it must be called only after initRecyclerView has built the
     * adapter in onActivityCreated.
     */
    public void setZipMode(boolean zipMode) {
        mIsZipMode = zipMode;
        mFileAdapter.setIsSwipeEnable(!zipMode);
    }

    public boolean isZipMode() {
        return mIsZipMode;
    }

    public interface FmtHomeZipFileListener {
        void onZipModeFinished();
    }

    FileUiListener  mListener;

    public void setFileUiListenerListener( FileUiListener listener ) {
        mListener = listener;
    }

    UIOuterAppData  mOuterAppData;  // 아웃어앱에서 전달된 데이터.

    /**
     * mRecreate comes from a saved KEY_RECREATE flag; the outer-app data is restored here only on
     * a plain restore, because the recreate path reads it again in onActivityCreated and sends it
     * there. The zip mode flag is restored in both cases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RECREATE CASE
        mRecreate = (mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE"));

        // RESTORED CASE
        if (mRecreate == false && mActivitySavedInstanceState != null) {
            mOuterAppData = mActivitySavedInstanceState.getParcelable("KEY_OUTER_APP_DATA");
        }

        // Zip 모드여부 복원 처리.
        if (mActivitySavedInstanceState != null) {
            mIsZipMode = mActivitySavedInstanceState.getBoolean("KEY_ZIP_MODE", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fmt_home_file_browser, null);

        mSrlLayout = mView.findViewById( R.id.ptrLayout );
        mLvList = mView.findViewById( R.id.lvList );
        mRlLoading = mView.findViewById( R.id.rlLoading );
        mRlConnectFail = mView.findViewById( R.id.rlConnectfail );
        mRlNoExistListItem = mView.findViewById( R.id.rlnoexistlistitem );
        mRlFavoriteGuide = mView.findViewById(R.id.rlFavoriteGuide);
        mEmptyImageView = mView.findViewById(R.id.ivEmpty);

        mSrlLayout.setColorSchemeColors(
                getActivity().getResources().getColor( R.color.refresh_color_1 ),
                getActivity().getResources().getColor( R.color.refresh_color_2 ),
                getActivity().getResources().getColor( R.color.refresh_color_3 ),
                getActivity().getResources().getColor( R.color.refresh_color_4 ));

        // Pull-to-refresh ends any selection mode first, then refreshes through the listener only
        // when the network is up or the storage is readable offline; otherwise it shows a toast
        // and stops the spinner itself, since no load will. Nothing happens while no controller is
        // bound.
        mSrlLayout.setOnRefreshListener(() -> {
            if(mUIController != null) {
                if (mChoiceActionMode != null)
                    mChoiceActionMode.finish();

                boolean bEnableRefresh = true;

                // 네트워크 연결이 안되었을 때에도, 오프라인 접근이 가능한 문서함은 DB Refresh가 가능하다.
                boolean isAccableOffline = DriveUtil.IsAccessableOnNetworkNotAvailable(((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType());
                if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) || isAccableOffline) {
                    bEnableRefresh = true;
                } else {
                    bEnableRefresh = false;
                }

                if (bEnableRefresh) {
                    if (mListener != null)
                        mListener.onSwipeRefresh();
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
                    mSrlLayout.setRefreshing(false);
                    return;
                }
            }
        });

        // Boolean.valueOf treats any value other than "true" (case-insensitive), including null,
        // as false, so the dev label stays hidden unless the remote flag is exactly true.
        if (Boolean.valueOf(FirebaseRemoteConfigModule.getInstance().getConfigValue("is_dev_project"))) {
            View devText = mView.findViewById(R.id.devText);
            if (devText != null) {
                devText.setVisibility(View.VISIBLE);
            }
        }

        return mView;
    }

    /**
     * The loading overlay's visibility is the only loading state; showLoading and hideLoading set
     * it.
     */
    public boolean isLoading(){

        return (mRlLoading.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller has to be bound first: initListViewWidth returns zero margin without it,
        // and initRecyclerView and the storage lookup below cast it to UIHomeControllerChannel.
        mUIController = onFragmentBinded(TAG, this);

        initListViewWidth();

        EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

        // 네트워크가 없을 때에도 오프라인 접근이 가능한 문서함은 DB Refresh가 가능하다.
        boolean isAccableOffline = DriveUtil.IsAccessableOnNetworkNotAvailable(storageType);
        // The list is built in every case, so later updates find it. Without network, only
        // storages that work offline are listed; otherwise the method returns before the status
        // bar and empty image are set.
        initRecyclerView();
        if (DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()) || isAccableOffline) {
            // The ad loader is created only on this path, so with no network and no offline access
            // mAdViewLoader stays null and requestAd returns early.
            createADViewLoader();

            // On recreate the saved file list is shown again with freshly computed headers; an
            // empty or missing list falls back to a full refresh. Pending outer-app data is sent
            // once and then cleared, so a later updateFileList does not send it again.
            if( mRecreate ) {

                Bundle savedState = mActivitySavedInstanceState;

                hideLoading();
                ArrayList<FmFileItem> fileList = savedState.getParcelableArrayList(KEY_FILEBROWSER_LIST);
                if (fileList != null && fileList.size() > 0) {
                    HeaderSection sectionList[] = FileUtil.getHeaderSections(fileList, storageType, true);
                    updateFileList(fileList, sectionList);
                }
                else {
                    showLoading();
                    ((UIHomeControllerChannel)mUIController).refreshCurrentStorage( false );
                }

                mOuterAppData = savedState.getParcelable("KEY_OUTER_APP_DATA");
                if (mOuterAppData != null) {

                    sendOuterAppData(mOuterAppData);

                    mOuterAppData = null;
                }
            } else {
                showLoading();

                // The refresh call is told whether the outer app asked for an action, which holds
                // only when the data exists and its action code is non-zero.
                boolean bActionView = mOuterAppData != null && mOuterAppData.getAction() != 0;

                if( mActivitySavedInstanceState != null )
                {
                    // 클라우드 로그인 완료 상태가 저장되어 있으면 Refresh 요청을 하지 않는다.
                    if( mActivitySavedInstanceState.getBoolean( "KEY_CLOUDLOGIN", false ) == false )
                    {
                        ((UIHomeControllerChannel)mUIController).refreshCurrentStorage( bActionView );
                    }
                }
                else
                    ((UIHomeControllerChannel)mUIController).refreshCurrentStorage( bActionView );
            }
        }
        else
        {
            hideLoading();
            Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        updateStatusBar();

        // Only the Recent storage gets its own empty-list image; every other storage uses the
        // documents image.
        mEmptyImageView.setImageResource(storageType.equals(EStorageType.Recent) ? R.drawable.vi_ico_empty_recent : R.drawable.vi_ico_empty_docs);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Writes the same keys that onCreate and onActivityCreated read back: KEY_OUTER_APP_DATA only
     * when data is pending, KEY_ZIP_MODE every time.
     */
    @Override
    public void onActivitySavedInstanceState(Bundle bundle) {
        super.onActivitySavedInstanceState(bundle);
        // 액티비티에서 전달받은 OuterApp 파라미터를 저장한다.
        if( mOuterAppData != null )
            bundle.putParcelable("KEY_OUTER_APP_DATA", mOuterAppData);

        // Zip 모드여부 저장.
        bundle.putBoolean("KEY_ZIP_MODE", mIsZipMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An ad is requested 400 ms later, on the main thread, when the GDPR check places the user
        // outside the EEA, or inside the EEA or an unknown region once the consent screen has been
        // shown; otherwise no ad is requested on this resume.
        ADXGDPR.checkInEEAorUnknown(locate -> {
            if (locate != ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown) {
                Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> requestAd());
            } else if (locate == ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown && ADXGDPR.wasConsentShowing(mActivity)) {
                Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> requestAd());
            }
        });
    }

    /**
     * Finishes selection mode and stops the ad loader's refresh timer; onResume starts ads again
     * through requestAd.
     */
    @Override
    public void onPause() {
        if( mChoiceActionMode != null )
            mChoiceActionMode.finish();

        if( mAdViewLoader != null )
            mAdViewLoader.cancelRefresh();

        super.onPause();
    }

    /**
     * The ad loader is destroyed before the fragment is unbound from the controller, and the base
     * class runs last.
     */
    @Override
    public void onDestroy() {
        if( mChoiceActionMode != null )
            mChoiceActionMode.finish();

        if( mAdViewLoader != null )
            mAdViewLoader.onDestroy();

        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    /**
     * Back is consumed in order: an expanded floating menu is collapsed first, then an open
     * selection mode is ended, and only then does the base class handle it. mListener is used
     * without a null check here.
     */
    @Override
    public boolean onBackPressed() {
        if( mListener.isExpandedFloating() ) {
            mListener.collapseFloatingBtn();
            return true;
        }

        if( mChoiceActionMode != null ) {
            mChoiceActionMode.finish();
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Open swipe rows are closed first and swipe is disabled 400 ms later, after the close has
     * started; with no open rows swipe follows the zip-mode rule at once.
     */
    @Override
    public void onNavigatorOpened() {

        if( mChoiceActionMode != null )
            mChoiceActionMode.finish();

        mListener.collapseFloatingBtn();

        if (mFileAdapter != null ) {
            if (mFileAdapter.getOpenLayouts().size() > 0) {
                mFileAdapter.closeAllItems();
                Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> mFileAdapter.setIsSwipeEnable(false));
            }
            else
                mFileAdapter.setIsSwipeEnable(!isZipMode());
        }

        super.onNavigatorOpened();
    }

    /**
     * Mirrors onNavigatorOpened, but after the delay swipe is re-enabled unless zip mode is on.
     */
    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();

        mListener.collapseFloatingBtn();

        if (mFileAdapter != null ) {
            if (mFileAdapter.getOpenLayouts().size() > 0) {
                mFileAdapter.closeAllItems();
                Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> mFileAdapter.setIsSwipeEnable(!isZipMode()));
            }
            else
                mFileAdapter.setIsSwipeEnable(!isZipMode());
        }
    }

    /**
     * When an ad group is configured the adapter gets the group's ad position and the maximum ad
     * position for the current orientation; without one it is built with no ad placement. Single
     * mode lets only one swipe row be open at a time.
     */
    private void initRecyclerView() {
        PoAdvertisementGroupInfo adInfo = getAdGroupInfo();
        if (adInfo == null)
            mFileAdapter = new FileListRecyclerAdapter(getContext(), ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType());
        else {
            int targetPosition = DeviceUtil.isLandscapeMode(mActivity) ? adInfo.maxPositionLandscape : adInfo.maxPositionPortrait;
            mFileAdapter = new FileListRecyclerAdapter(getContext(), ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType(), adInfo.position, targetPosition);
        }

        mFileAdapter.setOnFileItemEventListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mFileAdapter.setIsSwipeEnable( !isZipMode() );
        mFileAdapter.setMode(Attributes.Mode.Single);

        mLvList.setLayoutManager(mLayoutManager);
        mLvList.setAdapter(mFileAdapter);
    }

    /**
     * Uses padding rather than margins, so on wide tablets the list stays centred within its
     * maximum width.
     */
    private void initListViewWidth() {

        if( getActivity() == null )
            return;

        int listHorizontalMargin = getFileListHorizontalMargin();
        mLvList.setPadding(listHorizontalMargin, 0, listHorizontalMargin, 0);
    }

    // 파일 목록이 정해진 가로 길이 이상으로 벌려지는 것을 방지하기 위해 양 옆 margin 을 계산한다.
    //
    // 1) 폰 : 무조건 ListView 가 화면을 가득 채운다.
    //
    // 2) 태블릿 : 정해진 max width 밖의 여유 공간은 좌/우 여백으로 처리한다.
    //
    private int getFileListHorizontalMargin() {

        // Needs the controller to be bound, which is why onActivityCreated binds it before calling
        // initListViewWidth.
        if( mUIController == null )
            return 0;

        // maximum width
        int maxWidth = 0;

        // 폰과 태블릿을 나누고, 태블릿의 경우 그 방식에 따라 max width 를 설정한다.
        if( DeviceUtil.isPhone(getActivity()) ) {
        }
        else {
            // Tablets of 10 inches or more have a width cap in both orientations; smaller tablets
            // have one only in landscape, so in portrait maxWidth stays 0 and no margin is added.
            int deviceInches = DeviceUtil.getDeviceInches(getActivity());

            // 태블릿
            if( deviceInches >= 10 ) {
                if( DeviceUtil.isPortrait(getActivity()) )
                    maxWidth = MAX_WIDTH_TABLET_10INCH_PORT;
                else
                    maxWidth = MAX_WIDTH_TABLET_10INCH_LAND;
            }
            else if (deviceInches >= 7) {
                if( DeviceUtil.isPortrait(getActivity()) );
                else
                    maxWidth = MAX_WIDTH_TABLET_7INCH_LAND;
            }
            else {
                if( DeviceUtil.isPortrait(getActivity()) );
                else
                    maxWidth = MAX_WIDTH_TABLET_7INCH_LAND;
            }
        }

        // 설정된 파일 목록 Max width 가 없다면 Margin 을 0(= 좌/우 여백이 없다)으로 반환 처리.
        if( maxWidth == 0 )
            return 0;

        // 현재 디바이스 가로 길이
        Point wndSize = DeviceUtil.getScreenSize( getActivity(), false );

        // 파일리스트의 좌/우로 따로 분리하지 않고, 하나의 여백 사이즈로 처리하기 때문에, Max width 에 대하여 Margin 을 다음과 같이 계산한다.
        int marginSize = (wndSize.x - (int) DeviceUtil.convertDpToPixel(maxWidth)) / 2;

        // (Margin <= 0) 이면 윈도의 가로 길이가 MaxWidth 이하이기 때문에 이 때의 여백은 없어야 한다.
        if( marginSize <= 0 )
            marginSize = 0;

        // Example: a 2560 px wide screen at 2 px per dp with a 974 dp cap gives (2560 - 1948) / 2
        // = 306 px on each side; a screen narrower than the cap gives a negative value, clamped
        // above to 0.
        return marginSize;
    }

    /**
     * The Recent storage never shows the loading overlay, so isLoading stays false for it.
     */
    public void showLoading() {
        if(((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType().equals(EStorageType.Recent))
            return;

        mSrlLayout.setVisibility( View.GONE );
        mLvList.setVisibility( View.GONE );
        mRlNoExistListItem.setVisibility( View.GONE );
        mRlConnectFail.setVisibility( View.GONE );
        mRlFavoriteGuide.setVisibility( View.GONE );
        mRlLoading.setVisibility( View.VISIBLE );
    }

    /**
     * Shows the list again and lets showHideList pick between the list, the empty views and the
     * network fallback.
     */
    public void hideLoading() {

        mSrlLayout.setVisibility( View.VISIBLE );
        mLvList.setVisibility( View.VISIBLE );
        mRlLoading.setVisibility( View.GONE );

        showHideList();
    }
    /**
     * An empty or missing adapter shows the favorite guide for the Favorite storage and the
     * no-item view for others, but only when the network is up or the storage is Zip; otherwise
     * checkNetworkConnect is called. The floating upload/create menu is updated in every case.
     */
    private void showHideList() {
        EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

        if ( mFileAdapter == null || mFileAdapter.getItemCount() == 0 ) {
            EStorageType type = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
            if( DeviceUtil.isNetworkEnable( CommonContext.getApplicationContext() ) || type == EStorageType.Zip) {

                if (storageType.equals(EStorageType.Favorite)) {
                    // 즐겨찾기 다른 문서함보다 먼저 예외처리.
                    favoriteEmpty();
                }
                else
                    noExistListItem(type);
            }
            else {
                // Without network the list itself stays visible, so its footer row still shows
                // instead of the empty view.
                checkNetworkConnect( false );
            }
        } else {
            existListItem();
        }

        // File Upload/Create 버튼 상태
        ((UIHomeControllerChannel)mUIController).onFloatingMenu();
    }

    /**
     * Hides the connection-failure view and shows the list whatever isShow holds.
     */
    public void checkNetworkConnect(boolean isShow) {

        mRlConnectFail.setVisibility( View.GONE );
        mLvList.setVisibility( View.VISIBLE );
        mSrlLayout.setVisibility( View.VISIBLE );
    }

    private void noExistListItem(EStorageType storageType) {

        mRlNoExistListItem.setVisibility( View.VISIBLE );
    }

    /**
     * Hides every empty-state view and shows the floating menu; mListener must be set, since it is
     * called without a check.
     */
    private void existListItem() {

        mSrlLayout.setVisibility( View.VISIBLE );
        mLvList.setVisibility( View.VISIBLE );
        mRlNoExistListItem.setVisibility( View.GONE );
        mRlConnectFail.setVisibility( View.GONE );
        mRlFavoriteGuide.setVisibility( View.GONE );

        mListener.showFloatingMenu();
    }
    /**
     * The guide replaces the list entirely, so both the refresh layout and the list are hidden.
     */
    private void favoriteEmpty() {
        // 즐겨찾기 가이드 문구 보여주기.
        mRlFavoriteGuide.setVisibility( View.VISIBLE );
        mSrlLayout.setVisibility( View.GONE );
        mLvList.setVisibility( View.GONE );
        mRlNoExistListItem.setVisibility( View.GONE );
    }

    /**
     * Scans only folders in mFileData and restarts the scan after each clash, so the order of
     * items does not matter. Example: with folders named N and N(1), the first pass turns N into
     * N(1), the second into N(2), and the third finds no match and returns N(2). With an empty
     * list the base name is returned.
     */
    public String getNewFolderName() {
        int iNewFolderCount = 0;

        String strNewFolderName = getString(R.string.newFolder);

        if (mFileData.size() > 0) {

            boolean bContinue = false;

            do {
                bContinue = false;

                int nItemCount = mFileData.size();
                for (int i = 0; i < nItemCount; i++) {

                    FmFileItem pFmFileItem = mFileData.get(i);
                    if (pFmFileItem.isFolder() == true) {
                        if (pFmFileItem.getFileName().equals(strNewFolderName) == true) {
                            strNewFolderName = getString(R.string.newFolder) + "(" + ++iNewFolderCount + ")";
                            bContinue = true;
                            break;
                        }
                    }
                }
            } while (bContinue);
        }

        return strNewFolderName;
    }

    /**
     * Counts raw file items only; headers, ad and footer rows are not included.
     */
    public int getFileDataSize() {
        return mFileData.size();
    }


    //////////////////////////////////////////////////////////////////////////////////////////
    // Data update
    public void updateFileList(ArrayList<FmFileItem> fileList, HeaderSection[] headerSectionArr) {

        // Replaces the raw list, merges favorite times from the local database, rebuilds the
        // adapter rows, ends the refresh spinner and sends any pending outer-app data. Any
        // selection mode is ended first because its selection refers to the old rows.
        EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

        ((UIHomeControllerChannel)mUIController).getUIStatus().getSortType();

        // 파일 리스트 갱신시   -> Action Mode 해제
        if (mChoiceActionMode != null)
            mChoiceActionMode.finish();

        // Copies the items into mFileData so later rebuilds, such as after an ad loads, can work
        // without the caller's list.
        mFileData.clear();
        mFileData.addAll(fileList);


        // 로컬 즐겨찾기 DB 에서 즐겨찾기 정보를 업데이트 해준다.
        if( storageType != EStorageType.Favorite ) {
            PoFavoriteDBManager poFavoriteDBManager = new PoFavoriteDBManager( mActivity );
            // Skipped for the Favorite storage itself; for other storages each item's starredTime
            // is taken from the database entry with the same key, and items with no entry keep
            // their own value.
            HashMap<String, FmFileItem> backupFavoroteData = poFavoriteDBManager.loadMapItems();
            String favoriteKey = null;
            for (FmFileItem item : mFileData) {

                // key가 null 일 경우에 대한 처리.
                if( backupFavoroteData != null ) {
                    // The key is the plain concatenation of service type, account id and absolute
                    // path, with no separator, and must match how the database builds its map
                    // keys.
                    favoriteKey = item.serviceType + item.m_strAccountId + item.getAbsolutePath();
                    if (backupFavoroteData.containsKey(favoriteKey) == true) {

                        FmFileItem data = backupFavoroteData.get(favoriteKey);

                        item.starredTime = data.starredTime;
                    }
                }
            }
        }

        // mFileData를 업데이트 하고 Loading 을 hide 해준다.
        if( mFileAdapter.getOpenLayouts().size() > 0 ) {
            // Open swipe rows are closed before the rows change, and the rebuild runs 400 ms
            // later; the context check skips it if the fragment has been detached in the meantime.
            mFileAdapter.closeAllItems();
            Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                Context context = getContext();
                if( context == null )
                    return;

                mFileAdapter.updateFileList( generateRecyclerListData(fileList, headerSectionArr) );
                hideLoading();
            });
        }
        else
        {
            mFileAdapter.updateFileList( generateRecyclerListData(fileList, headerSectionArr) );
            hideLoading();
        }

        // With files and no ad row yet, only the target ad position is set here, so a later ad
        // load knows where to insert.
        if (fileList.size() > 0 && mFileADDate == null) {
            // 타겟 광고 포지션 설정.
            mFileAdapter.specifyTargetADPosition(null);
        }

        mSrlLayout.setRefreshing( false );

        // Outer-app data is sent with the first list that arrives and is then cleared, so it is
        // handled only once.
        if( mOuterAppData != null ) {

            sendOuterAppData(mOuterAppData);

            mOuterAppData = null;
        }

        updateStatusBar();
    }

    public void sendOuterAppData(UIOuterAppData appData)
    {
    }

    /**
     * Does nothing until files are listed, the ad loader exists and an ad group is configured; the
     * loader's scheduler is reset before each request.
     */
    public void requestAd() {
        if (mFileData == null || mFileData.size() == 0 || mAdViewLoader == null || getAdGroupInfo() == null)
            return;

        // 광고 요청
        mAdViewLoader.initScheduler();
        mAdViewLoader.requestAd();
    }

    /**
     * Rebuilds the rows from mFileData with fresh headers, reusing the current mFileADDate, and
     * re-evaluates the empty state; ad loads and the ad-free guide use this after they change the
     * ad row.
     */
    public void refreshFileAdapter() {
        EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
        HeaderSection headerSectionArr[] = FileUtil.getHeaderSections(mFileData, storageType,true);
        mFileAdapter.updateFileList(generateRecyclerListData(mFileData, headerSectionArr));
        showHideList();
    }

    /**
     * Sorts the array in place by firstPosition and returns that same array. Each header shifts
     * the rows after it by one, so sectionedPosition is firstPosition plus the number of earlier
     * headers: first positions 0 and 3 become 0 and 4.
     */
    private HeaderSection[] trimHeaderSection(HeaderSection[] headerSections) {
        Arrays.sort(headerSections, (o1, o2) -> {
            if (o1.firstPosition == o2.firstPosition)
                return 0;

            return o1.firstPosition < o2.firstPosition ? -1 : 1;
        });

        int offset = 0;
        for (HeaderSection headerSection : headerSections) {
            headerSection.sectionedPosition = headerSection.firstPosition + offset;
            offset++;
        }

        return headerSections;
    }

    /**
     * Builds rows like generateRecyclerListData, but whenever file items exist it always inserts
     * the given ad view at the adapter's target position, and it adds no footer.
     */
    private ArrayList<IFileListRecyclerData> insertADRecyclerListData(ArrayList<FmFileItem> fmFileItems, HeaderSection[] headerSectionArr, ViewGroup adView) {
        HeaderSection sectionList[] = trimHeaderSection(headerSectionArr);

        ArrayList<IFileListRecyclerData> recyclerList = new ArrayList<>();

        for (int i = 0 ; i < fmFileItems.size() ; i++) {
            FmFileItem fmFileItem = fmFileItems.get(i);

            if (checkFilteringFile(fmFileItem)) {

                for (HeaderSection headerSection : sectionList) {
                    // A header goes in when the list has reached that header's sectioned position;
                    // break ensures at most one header is added before each item.
                    if (recyclerList.size() == headerSection.sectionedPosition) {
                        recyclerList.add(new FileHeaderData(headerSection));
                        break;
                    }
                }
                recyclerList.add(new FileItemData(fmFileItem));
            }
        }

        if (fmFileItems.size() > 0) {
            mFileAdapter.specifyTargetADPosition(recyclerList);
            recyclerList.add(mFileAdapter.mTargetADPos, new FileAdvertisementData(adView));
        }

        return recyclerList;
    }

    /**
     * Merges headers and items passing checkFilteringFile into one row list, counting rejected
     * items, then adds the ad row and a footer only when at least one row exists. Example: items
     * A, B, C, D with sections starting at 0 and 2 become header, A, B, header, C, D, since the
     * second header lands at size 3.
     */
    private ArrayList<IFileListRecyclerData> generateRecyclerListData(ArrayList<FmFileItem> fmFileItems, HeaderSection[] headerSectionArr) {
        HeaderSection sectionList[] = trimHeaderSection(headerSectionArr);

        ArrayList<IFileListRecyclerData> recyclerList = new ArrayList<>();

        int nFilteringFileCount = 0;
        for (int i = 0 ; i < fmFileItems.size() ; i++) {
            FmFileItem fmFileItem = fmFileItems.get(i);

            if (checkFilteringFile(fmFileItem)) {

                for (HeaderSection headerSection : sectionList) {
                    if (recyclerList.size() == headerSection.sectionedPosition) {
                        recyclerList.add(new FileHeaderData(headerSection));
                        break;
                    }
                }
                recyclerList.add(new FileItemData(fmFileItem));
            }
            else {
                nFilteringFileCount++;
            }
        }

        if (recyclerList.size() > 0) {

            // No ad for ad-free users, or when the only item is a single folder.
            if (PoLinkServiceUtil.isAdFreeUser(mActivity) == false && (fmFileItems.size() != 1 || fmFileItems.get(0).isFolder() == false)) {
                int originListItemSize = fmFileItems.size();

                int adItemCount = mFileAdapter.isExistAdItem() ? 1 : 0;
                int footerCount = mFileAdapter.isExistFooterItem() ? 1 : 0;
                // Derives the number of file rows the adapter shows now by subtracting headers,
                // the ad row and the footer from its item count. Example: 10 rows with 2 headers,
                // an ad and a footer leave 6; if the new list has 7 items and none were filtered,
                // the target ad position is computed again.
                int currentListItemSize = mFileAdapter.getItemCount() - (sectionList.length + adItemCount + footerCount);

                if (originListItemSize != (currentListItemSize + nFilteringFileCount)) {
                    mFileAdapter.specifyTargetADPosition(recyclerList);
                }

                // The ad row is inserted only when the adapter places its target position inside
                // this list and an ad row exists.
                if (mFileAdapter.isADVisible(recyclerList) && mFileADDate != null) {
                    recyclerList.add(mFileAdapter.mTargetADPos, mFileADDate);
                }
            }

            // Added last, so the footer follows the ad row even when the ad sits at the end.
            recyclerList.add(new FileFooterData());
        }

        return recyclerList;
    }

    public void updateStatusBar() {

        NewDocLog.d("NEWDOC", "updateStatusBar()");
    }


    /**
     * Selection mode counts as active while mChoiceActionMode is non-null.
     */
    public boolean isActionMode() {
        return mChoiceActionMode != null ;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // [UIFileListBinder] events listener.
    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onFileItemClicked(int nFilePosition) {

        // Each handler looks up the adapter's file item at the clicked position and stamps that
        // position into m_nListIndex before passing the item on, so the listener knows which row
        // it came from; with no listener the event is dropped.
        if( mListener != null ) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(nFilePosition);
            item.m_nListIndex = nFilePosition;

            mListener.onClickFileItem( item );
        }
    }

    @Override
    public void onFileShareMenuClicked(int nFilePosition) {

        if( mListener != null ) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(nFilePosition);
            item.m_nListIndex = nFilePosition;
            mListener.onClickCmd(item, EFileCommand.SHARE );
        }
    }

    @Override
    public void onFileInfoMenuClicked(int nFilePosition) {

        if( mListener != null ) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(nFilePosition);
            item.m_nListIndex = nFilePosition;
            mListener.onClickCmd(item, EFileCommand.INFO );
        }
    }

    @Override
    public void onFileDeleteMenuClicked(int nFilePosition) {

        if( mListener != null ) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(nFilePosition);
            item.m_nListIndex = nFilePosition;
            mListener.onClickCmd(item, EFileCommand.DELETE );
        }
    }

    @Override
    public void onFileFavoriteMenuClicked(int nFilePosition) {

        if( mListener != null ) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(nFilePosition);
            item.m_nListIndex = nFilePosition;
            mListener.onClickCmd(item, EFileCommand.SET_FAVORITE );
        }
    }

    /**
     * In the Favorite storage an item whose starredTime is below 1 is removed from mFileData and
     * from the adapter, and the empty state is re-checked; an item still starred there is left as
     * it is. In other storages the row is redrawn in place.
     */
    public void updateListItemAtIndex(int fileIndex) {
        FmFileItem item = mFileAdapter.getFileItemAtIndex(fileIndex);

        EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

        if (storageType == EStorageType.Favorite) {
            if (item.starredTime < 1) {
                mFileData.remove(item);

                mFileAdapter.onRemovedFileItem(fileIndex);

                showHideList();
            }
        }
        else {
            mFileAdapter.notifyItemChanged(fileIndex);
        }
    }

    // ********************************************************************************************************************************************************
    // POGuide Ad (Native Ad 사용)
    // ********************************************************************************************************************************************************
    private PoADViewLoader              mAdViewLoader;


    /**
     * The loader is bound to the fixed show location that getAdGroupInfo uses, so both refer to
     * the same ad group.
     */
    private void createADViewLoader() {
        mAdViewLoader = new PoFileBrowserNativeADViewLoader(getActivity(), getCurrentAdShowLocation());

        // AD 로드 Success / Click / Close 에 대한 응답 처리.
        mAdViewLoader.setAdViewLoadListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {

            // Returns early without an ad group or attached context. The view is handed to the
            // adapter even when no files are listed, but the ad row is created and the list
            // rebuilt only when mFileData has items.
            @Override
            public void onSuccessLoadAd(POAdvertisementInterface poAdvertisementInterface, View adView) {

                // 광고 뷰가 추가된 후에는 기존에 뷰는 포기하고 다시 Add 해준다.
                PoAdvertisementGroupInfo groupInfo = getAdGroupInfo();
                if( groupInfo == null )
                    return;

                Context context = getContext();
                if (context == null)
                    return;

                // The ad's own close button opens the ad-free guide flow, and only while an ad row
                // is present.
                ImageButton imageButton = adView.findViewById(R.id.ibAdClose);
                if (imageButton != null) {
                    imageButton.setVisibility(View.VISIBLE);
                    imageButton.setOnClickListener(v -> {
                        if (mFileAdapter != null && mFileADDate != null)
                            initADFreeGuide();
                    });
                }

                mFileAdapter.setADView(adView);

                if (mFileData == null || mFileData.size() <= 0)
                    return;

                if (mFileADDate != null) {
                    mFileADDate = null;
                }
                // Any earlier ad row is replaced, so the list holds at most one ad row.
                mFileADDate = new FileAdvertisementData((ViewGroup) adView);

                refreshFileAdapter();
            }

            // Closing an ad goes through the same ad-free guide check as the close button.
            @Override
            public void onAdClosed() {
                // Ad Free Guide 초기화.
                if (mFileAdapter != null && mFileADDate != null )
                    initADFreeGuide();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onFailLoadNativeAd(POAdvertisementInterface poAdvertisementInterface, POAdvertisementDefine.AdErrorResult errorCode) {
            }
        });
    }

    /**
     * The ad group is looked up by the fixed location each time, so a null result means no ad is
     * configured there.
     */
    final PoAdvertisementGroupInfo getAdGroupInfo() {
        return POAdvertisementGroupUtil.getADGroupByLocaltion(getCurrentAdShowLocation());
    }
    private PoAdvertisementGroupInfo.PoAdShowLocation getCurrentAdShowLocation() {
        return PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE;
    }
    /**
     * Decides whether the ad slot shows the ad-free guide or is emptied, using a shown count and
     * the last shown time stored in app preferences; every rebuild goes through
     * refreshFileAdapter.
     */
    final void initADFreeGuide() {
        int nCanShowCount  = PreferencesUtil.getAppPreferencesInt(getActivity(), "AD_FREE_GUIDE_PREF", "PREF_KEY_CAN_SHOW", 0);
        long currentTime = System.currentTimeMillis();
        long nCloseTime = PreferencesUtil.getAppPreferencesLong(getActivity(), "AD_FREE_GUIDE_PREF", "PREF_KEY_CLOSED_AFTER_DAY", 0);

        // Example: a guide last shown 10 hours ago gives 36000 seconds, under 86400, so the slot
        // is emptied. A stored time of 0 means never shown and skips the time test, and a count of
        // 4 still shows the guide and stores 5, after which the count alone empties the slot.
        long timeInterval = (currentTime - nCloseTime) / 1000;

        // 마지막 표시 후 24시간이 지나지 않았거나 5회 이상 표시했으면 광고 영역을 제거한다.
        if ((nCloseTime != 0 && timeInterval < (24 * 60 * 60)) || nCanShowCount >= 5) {
            mFileAdapter.setADView(null);
            mFileADDate = null;
            refreshFileAdapter();
        } else {
            // The time and the incremented count are stored before the guide is shown, so the next
            // close is measured from this moment.
            PreferencesUtil.setAppPreferencesLong(getActivity(), "AD_FREE_GUIDE_PREF", "PREF_KEY_CLOSED_AFTER_DAY", currentTime);

            PreferencesUtil.setAppPreferencesInt(getActivity(), "AD_FREE_GUIDE_PREF", "PREF_KEY_CAN_SHOW", nCanShowCount + 1);

            // 할인 여부에 따라 다른 광고 문구를 사용.
            View v;
            // Which guide layout is inflated depends only on a remote config flag parsed as a
            // boolean.
            boolean isDiscount = Boolean.valueOf(FirebaseRemoteConfigModule.getInstance().getConfigValue("is_ad_free_product_discount"));
            if(isDiscount)
                v = View.inflate(mActivity, R.layout.ad_free_guide_discount, null);
            else
                v = View.inflate(mActivity, R.layout.ad_free_guide, null);

            ImageButton closeButton = v.findViewById(R.id.ibAdClose);
            closeButton.setOnClickListener(view -> {
                mFileAdapter.setADView(null);
                mFileADDate = null;
                refreshFileAdapter();
            });

            // Ad Free 배너에 대한 click listener.
            v.findViewById(R.id.adFreeGuideBanner).setOnClickListener((view) -> {
                Intent intent = new Intent(mActivity, ActPayment.class);
                mActivity.startActivity(intent);
            });

            // 광고와 같은 방식으로 표시.
            mFileADDate = new FileAdvertisementData((ViewGroup) v);
            // The guide takes the ad row's place, and the ad loader's refresh is cancelled so a
            // new ad does not replace the guide.
            mFileAdapter.setADView(v);

            if (mAdViewLoader != null)
                mAdViewLoader.cancelRefresh();

            refreshFileAdapter();
        }
    }

    /**
     * Dismisses only a snackbar that is showing and then drops the reference; one that is not
     * shown is kept.
     */
    public void hideSnackBar() {
        if (mSnackBar != null && mSnackBar.isShown()) {
            mSnackBar.dismiss();
            mSnackBar = null;
        }
    }

}
