/*
 * Child fragment that shows a promotional banner and acts as the view for
 * FmtHomeNavigatorBannerPresenter. The presenter is created in onCreate. After binding, initUI
 * restores the title and badge flag, and each updateUI lets the presenter choose the promotion or
 * the normal status. A tap checks the network and then calls the controller's onClickAdFreeBanner.
 */
package com.drameno.h.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.util.DeviceUtil;
import com.drameno.d.base.FmtPOCloudBase;
import com.fenvidor.office.document.docxreader.R;

public class FmtHomeNavigatorBanner extends FmtPOCloudBase implements FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView {

    private static final String TAG = "FmtHomeNavigatorBanner";

    private RelativeLayout mLlIntroduceLevelBanner;
    private ImageView mIvIntroduceLevel;
    private TextView mTvIntroduceLevel;
    private FmtHomeNavigatorBannerPresenter mPresenter;
    /**
     * Holds the last badge state set by a status callback, as reported by isShowBadge.
     */
    private boolean mIsShowBadge = false;
    /**
     * Holds the last title shown, as reported by getTitle.
     */
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so it exists before onActivityCreated calls initUI.
        mPresenter = new FmtHomeNavigatorBannerPresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mUIController = onFragmentBinded(TAG, this);
        // Calls back into onInitStatus, which restores the title and badge flag.
        mPresenter.initUI();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmt_home_navigator_banner, null);

        mLlIntroduceLevelBanner = v.findViewById(R.id.llIntroduceLevelBanner);
        mIvIntroduceLevel = v.findViewById(R.id.ivIntroduceLevel);
        mTvIntroduceLevel = v.findViewById(R.id.tvIntroduceLevel);

        mLlIntroduceLevelBanner.setOnClickListener(v1 -> onClickBanner(v1));

        return v;
    }

    /**
     * Without a network, a toast is shown and no click is forwarded. Otherwise the bound
     * controller must implement FmtHomeNavigatorListener, because of the cast.
     */
    public void onClickBanner(View v) {

        // network check
        if (!DeviceUtil.isNetworkEnable(getContext())) {
            Toast.makeText(getContext(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        ((FmtHomeNavigator.FmtHomeNavigatorListener) mUIController).onClickAdFreeBanner();
    }

    public void updateUI() {
        // The presenter reads the remote config flag "is_ad_free_product_discount" and calls
        // onSetStatusGetPromotion when it is true, onSetStatusNormal otherwise.
        mPresenter.updateUI();
    }

    public void show() {
        // show and hide toggle the whole banner layout, not just the badge.
        mLlIntroduceLevelBanner.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mLlIntroduceLevelBanner.setVisibility(View.GONE);
    }

    @Override
    public void onInitStatus() {
        // Title and badge state are restored from the activity's saved bundle, defaulting to the
        // normal title with no badge (also when there is no saved bundle); the badge image's
        // visibility is not set here.
        Bundle state = mActivitySavedInstanceState != null ? mActivitySavedInstanceState : new Bundle();
        mTitle = state.getString("KEY_RECREATE_NAVI_TITLE", getString(R.string.banner_pro));
        mIsShowBadge = state.getBoolean("KEY_RECREATE_NAVI_BADGE", false);

        mTvIntroduceLevel.setText(mTitle);
    }

    @Override
    public void onSetStatusGetPromotion() {
        // The promotion status sets the discount title and makes the badge image visible.
        mTitle = mActivity.getString(R.string.banner_pro_50_b);
        mIsShowBadge = true;

        mTvIntroduceLevel.setText(mTitle);
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetStatusNormal() {
        // The normal status restores the plain title and hides the badge.
        mTitle = mActivity.getString(R.string.banner_pro);
        mIsShowBadge = false;

        mTvIntroduceLevel.setText(mTitle);
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    public boolean isShowBadge() {
        return mIsShowBadge;
    }

    public String getTitle() {
        return mTitle;
    }
}
