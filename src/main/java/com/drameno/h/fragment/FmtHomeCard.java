/*
 * Builds the home card list and keeps it current. onCreateView sets up the RecyclerView and an
 * adapter whose header holder drives the top transition. onActivityCreated binds to the
 * controller, starts the ad loader when ads apply, and counts documents off the main thread.
 * updateCards rebuilds the whole list from the count, network state, the recent and share
 * databases and any loaded ad view; it runs on resume, when the count arrives and when an ad
 * loads. Card actions are cast to controller listener interfaces and passed on.
 */
package com.drameno.h.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.loader.PoADViewLoader;
import com.drameno.a.loader.PoFileBrowserNativeADViewLoader;
import com.officecore.data.polink.PoAdvertisementGroupInfo;
import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.constants.EFileCommand;
import com.drameno.d.constants.ESortType;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileItem;
import com.drameno.f.driveapi.recent.database.PoRecentDBManager;
import com.drameno.f.driveapi.recent.database.PoShareDBManager;
import com.drameno.h.card.adapter.POCardRecyclerAdapter;
import com.drameno.h.card.data.POCardAdvertisementData;
import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.data.POCardDummyFooterData;
import com.drameno.h.card.data.POCardHeaderData;
import com.drameno.h.card.data.POCardNetworkOffData;
import com.drameno.h.card.data.POCardRecentDocData;
import com.drameno.h.card.data.POCardShareDocData;
import com.drameno.h.card.event.ECardAction;
import com.drameno.h.card.event.OnCardActionListener;
import com.drameno.h.card.holder.POCardHeaderHolder;
import com.drameno.h.inf.FileUiListener;
import com.drameno.h.mgr.ActNHomeActionBarMgr;
import com.drameno.h.util.FileUtil;
import com.fenvidor.office.document.docxreader.R;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The home card screen: search header with the device's document count, recent and shared
 * documents, the offline notice, the ad card and the footer. Card actions go to the controller.
 */
public class FmtHomeCard extends FmtPOCloudBase implements OnCardActionListener {

    public static final String TAG = "FmtHomeCard";
    private static final String KEY_TOP_TRANSITION = "KEY_TOP_TRANSITION";
    /**
     * The most files shown in the recent card or the share card.
     */
    private static final int MAX_FILE_COUNT = 5;

    private RecyclerView mRecyclerView;
    private POCardRecyclerAdapter mAdapter;
    private HomeTopTransitionHelper mTransitionHelper;
    private PoADViewLoader mAdViewLoader;
    private View mAdView;
    /**
     * Stays -1 until the background count finishes.
     */
    private int mDocCount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fmt_home_card, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvCard);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new POCardRecyclerAdapter(this) {
            @Override
            protected void onHeaderHolderCreated(POCardHeaderHolder holder) {
                // A new header holder gets a new helper. The old helper is unhooked from the list
                // first, so only one helper reacts to scrolling.
                Parcelable state = mTransitionHelper != null ? mTransitionHelper.onSaveInstanceState() : null;
                if (mTransitionHelper != null) {
                    mRecyclerView.removeOnScrollListener(mTransitionHelper);
                    mRecyclerView.removeOnLayoutChangeListener(mTransitionHelper);
                }
                mTransitionHelper = new HomeTopTransitionHelper(getContext(), holder.mIvLogo, holder.mLlDescription, holder.mLlSearch, holder.mRecyclerView);
                mRecyclerView.addOnScrollListener(mTransitionHelper);
                mRecyclerView.addOnLayoutChangeListener(mTransitionHelper);
                // The old helper's live state wins; only the first helper falls back to the state
                // saved in the bundle, or to none.
                mTransitionHelper.onRestoreInstanceState(state != null ? state
                        : savedInstanceState != null ? savedInstanceState.getParcelable(KEY_TOP_TRANSITION) : null);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded(TAG, this);

        // The ad loader is created only for users who are not ad-free, and only while ads are
        // available.
        if (!PoLinkServiceUtil.isAdFreeUser(mActivity) && PoLinkServiceUtil.isADAvailable())
            createADViewLoader();

        // The count runs on the io scheduler and is delivered on the main thread, where
        // updateCards may touch the adapter.
        Observable.fromCallable(() -> countDocuments(Environment.getExternalStorageDirectory()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    mDocCount = count;
                    updateCards();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCards();
    }

    @Override
    public void onPause() {
        // Scheduled ad refreshes stop while the screen is paused.
        if (mAdViewLoader != null)
            mAdViewLoader.cancelRefresh();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdViewLoader != null)
            mAdViewLoader.onDestroy();
        // Unbinds from the controller before the base class tears down.
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the header's transition state survives recreation.
        if (mTransitionHelper != null)
            outState.putParcelable(KEY_TOP_TRANSITION, mTransitionHelper.onSaveInstanceState());
    }

    /** Documents under the folder: the All documents list that the count opens. */
    static int countDocuments(File folder) {
        // Uses the same listing as the All documents storage that the header opens, so the two
        // counts match.
        return FileUtil.listDocuments(folder, ESortType.NAME_ASC).size();
    }

    public void updateCards() {
        Context context = getContext();
        // Returns early before the view is created or once the fragment is detached, since the
        // count callback can arrive at either time.
        if (context == null || mAdapter == null)
            return;
        ArrayList<POCardData> cards = new ArrayList<>();
        // The second argument says whether the count is known; while mDocCount is -1 the header
        // gets false and a count of 0.
        cards.add(new POCardHeaderData(true, mDocCount >= 0, Math.max(mDocCount, 0)));
        if (!DeviceUtil.isNetworkEnable(context))
            cards.add(new POCardNetworkOffData());
        ArrayList<FmFileItem> recent = firstFiles(new PoRecentDBManager(context).loadItems());
        if (!recent.isEmpty())
            cards.add(new POCardRecentDocData(recent));
        ArrayList<FmFileItem> shared = firstFiles(new PoShareDBManager(context).loadItems());
        if (!shared.isEmpty())
            cards.add(new POCardShareDocData(shared));
        // Ad-free status is checked again on every rebuild, so a loaded ad is hidden if the user
        // became ad-free.
        if (mAdView != null && !PoLinkServiceUtil.isAdFreeUser(context))
            cards.add(new POCardAdvertisementData(mAdView));
        // The footer is given the number of cards placed before it.
        cards.add(new POCardDummyFooterData(cards.size()));
        mAdapter.setCardList(cards);
    }

    private static ArrayList<FmFileItem> firstFiles(ArrayList<FmFileItem> files) {
        // More than five files are copied into a new list of the first five, so the card does not
        // hold a view into the database list.
        return files.size() <= MAX_FILE_COUNT ? files : new ArrayList<>(files.subList(0, MAX_FILE_COUNT));
    }

    private void createADViewLoader() {
        mAdViewLoader = new PoFileBrowserNativeADViewLoader(getActivity(), PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
        mAdViewLoader.setAdViewLoadListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {
            @Override
            public void onSuccessLoadAd(POAdvertisementInterface poAdvertisementInterface, View adView) {
                // Each successful load replaces the previous ad view and rebuilds the cards.
                mAdView = adView;
                updateCards();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onFailLoadNativeAd(POAdvertisementInterface poAdvertisementInterface, POAdvertisementDefine.AdErrorResult errorCode) {
            }
        });
        // Without group info the loader is created but never scheduled and never requests an ad.
        if (mAdViewLoader.getADGroupInfo() != null) {
            mAdViewLoader.initScheduler();
            mAdViewLoader.requestAd();
        }
    }

    @Override
    public void OnCardActionPerformed(ECardAction action, POCardData cardData, Object... anyObject) {
        switch (action) {
            case HeaderSearchClicked:
                ((ActNHomeActionBarMgr.ActNHomeActionBarListener) mUIController).onClickSearch();
                break;
            case HeaderDescriptionClicked:
                ((FmtHomeNavigator.FmtHomeNavigatorListener) mUIController).onClickStorage(EStorageType.AllDocuments, null, true);
                break;
            case MoveToViewClicked:
                // The recent card's button opens Recent; any other card's button opens Share.
                EStorageType target = cardData instanceof POCardRecentDocData ? EStorageType.Recent : EStorageType.Share;
                ((FmtHomeNavigator.FmtHomeNavigatorListener) mUIController).onClickStorage(target, null, true);
                break;
            case FileItemClicked:
                ((FileUiListener) mUIController).onClickFileItem((FmFileItem) anyObject[0]);
                break;
            case FileItemInfoClicked:
                ((FileUiListener) mUIController).onClickCmd((FmFileItem) anyObject[0], EFileCommand.INFO);
                break;
            default:
                break;
        }
    }
}
