/*
 * Shows and sells a one-time in-app product that removes ads, with a discounted variant used when
 * a remote-config flag is on. onCreate reads that flag and onCreateView binds the buttons, price
 * labels and spinner. onActivityCreated then builds the BillingManager with a key taken from
 * remote config. When billing setup finishes, the SKU details fill in the prices and enable
 * buying, and onPurchasesUpdated marks the product as owned and saves that result in preferences.
 * Billing failures open a non-cancelable dialog that can lead to customer support.
 */
package com.privenex.payment.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.drameno.c.module.billing.BillingConstants;
import com.drameno.c.module.billing.BillingManager;
import com.drameno.c.module.skulist.SkuRowData;
import com.drameno.d.dialog.DialogListener;
import com.drameno.d.dialog.DlgFactory;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fenvidor.office.document.docxreader.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FmtPaymentAdFree extends Fragment implements View.OnClickListener, BillingManager.BillingUpdatesListener {

    private Button mPurchaseBtn;
    private View mDiscountPurchaseBtn;
    private TextView mDiscountOriginalPrice;
    private TextView mDiscountPrice;
    private ProgressBar mProgress;
    private View mView;
    private SkuRowData mAdFreeSkuRowData;
    private SkuRowData mAdFreeDiscountSkuRowData;
    private Purchase mAdFreePurchaseData;

    private BillingManager mBillingManager;
    private boolean mIsDiscountPromotion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Boolean.valueOf returns true only for the text "true", in any case, so any other value,
        // including null, leaves the promotion off.
        mIsDiscountPromotion = Boolean.valueOf(FirebaseRemoteConfigModule.getInstance().getConfigValue("is_ad_free_product_discount"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fmt_payment_contraint, null);

        mPurchaseBtn = mView.findViewById(R.id.purchase);
        mPurchaseBtn.setOnClickListener(this);

        // Both purchase views use this fragment as their click listener, and onClick never checks
        // which view was tapped.
        mDiscountPurchaseBtn = mView.findViewById(R.id.rlPricePromotion);
        mDiscountPurchaseBtn.setOnClickListener(this);

        mDiscountOriginalPrice = mView.findViewById(R.id.ad_free_original_price);
        mDiscountPrice = mView.findViewById(R.id.ad_free_discount_price);
        mProgress = mView.findViewById(R.id.progress);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String publicInAppKey = FirebaseRemoteConfigModule.getInstance().getConfigValue("inapp_purchase_rsa_public_key");
        // The manager is built here, not in onCreate, so getActivity() is attached and the views
        // from onCreateView are already bound.
        mBillingManager = new BillingManager(getActivity(), this, publicInAppKey);

        // On a rooted device the billing manager is still created, but a dialog that can't be
        // dismissed tells the user and closes the activity on confirm.
        if (DeviceUtil.isRooted()) {
            showUnableRootingDevice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBillingManager != null) {
            // Purchases are queried again on every resume, but only when the client reports code
            // 0, so the owned state is re-read each time the fragment returns.
            if (mBillingManager.getBillingClientResponseCode() == 0) {
                mBillingManager.queryPurchases();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (mBillingManager != null) {
            // Any non-negative code lets a purchase start, which is a looser gate than the check
            // for exactly 0 in onResume.
            if (mBillingManager.getBillingClientResponseCode() > -1) {
                // The regular SKU is used when the promotion is off or when no discount SKU
                // details came back.
                if (mIsDiscountPromotion && mAdFreeDiscountSkuRowData != null) {
                    mBillingManager.initiatePurchaseFlow(mAdFreeDiscountSkuRowData.getSku(), mAdFreeDiscountSkuRowData.getSkuType());
                } else {
                    mBillingManager.initiatePurchaseFlow(mAdFreeSkuRowData.getSku(), mAdFreeSkuRowData.getSkuType());
                }
            }
        }
    }

    private void showUnableRootingDevice() {

        final Dialog dlgDefault = DlgFactory.createDefaultDialog(getContext()
                , getString(R.string.string_common_bookmark_overwrite_title)
                , 0
                , getString(R.string.unablePurchaseRootingDevice)
                , getString(R.string.confirm)
                , null, null
                , false
                , (confirm, isCheckboxChecked, isDontAskAgain, checkedIndex) -> {
            // Only a confirm closes the host activity, and the null check covers a fragment that
            // has already been detached.
            if (confirm == true) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dlgDefault.setCancelable(false);
        dlgDefault.show();

    }

    /**
     * The dialog has a confirm label and a restore-ask label; customer support opens only when the
     * listener reports isDontAskAgain as true.
     */
    private void showBillingErrorPopup(String errorMessage) {
        final Dialog dlgDefault = DlgFactory.createDefaultDialog(getContext()
                , getString(com.drameno.c.module.R.string.app_name)
                , 0
                , errorMessage
                , getString(R.string.confirm)
                , null, getString(R.string.string_billing_restore_ask)
                , false
                , new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isConfirm, boolean isCheckboxChecked, boolean isDontAskAgain, int checkedIndex) {
                        if (isDontAskAgain) {
                            PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
                        }
                    }
                });
        dlgDefault.setCancelable(false);
        dlgDefault.show();
    }

    // Listener
    @Override
    public void onBillingClientSetupFinished() {

        //purchase item 정보 가져오기
        List<String> skuList = BillingConstants.getSkuList("inapp");
        mBillingManager.querySkuDetailsAsync("inapp", skuList, (responseCode, skuDetailsList) -> {
            // The query answers asynchronously, so results that arrive after the activity is gone
            // are dropped before any view or string is touched.
            if(getActivity() == null || getActivity().isDestroyed()) return;

            if (responseCode != 0) {
                // The non-zero response code is passed as a format argument, so it shows up in the
                // error text.
                showBillingErrorPopup(getString(R.string.errorSkuDetail, responseCode));
                return;
            }
            // An empty list leaves the spinner visible and the purchase button unchanged.
            if (skuDetailsList.size() == 0) {
                //product id 가 productList에 없는 경우
                return;
            }
            // Details are matched by exact SKU id and any other SKU is ignored; if an id appeared
            // twice, the later entry would win.
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails.getSku().equals("com.fenvidor.office.document.docxreader.remove.ads")) {
                    mAdFreeSkuRowData = new SkuRowData(skuDetails, "inapp");
                } else if (skuDetails.getSku().equals("com.fenvidor.office.document.docxreader.remove.ads.discount")) {
                    mAdFreeDiscountSkuRowData = new SkuRowData(skuDetails, "inapp");
                }
            }
            //구매 할 item 존재
            if (mAdFreePurchaseData == null) {
                mPurchaseBtn.setEnabled(true);
                if (!mIsDiscountPromotion) {
                    mPurchaseBtn.setText(getString(R.string.purchaseNow, mAdFreeSkuRowData.getPrice()));
                } else {
                    // In promotion mode the regular button is hidden and both the original and the
                    // discounted price are shown.
                    mDiscountPurchaseBtn.setVisibility(View.VISIBLE);
                    mPurchaseBtn.setVisibility(View.GONE);
                    mDiscountOriginalPrice.setText(mAdFreeSkuRowData.getPrice());
                    mDiscountPrice.setText(mAdFreeDiscountSkuRowData.getPrice());
                }
            }

            mProgress.setVisibility(View.GONE);
        });
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (getActivity() == null || getActivity().isDestroyed()) return;

        boolean isPurchaseAdFreeProduct = false;
        // Owning either the regular or the discount SKU counts as owning the ad-free product.
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals("com.fenvidor.office.document.docxreader.remove.ads") || purchase.getSku().equals("com.fenvidor.office.document.docxreader.remove.ads.discount")) {
                // purchaseState 0 means purchased
                if (getPurchaseState(purchase) == 0) {
                    mProgress.setVisibility(View.GONE);
                    mAdFreePurchaseData = purchase;
                    mPurchaseBtn.setEnabled(false);
                    mPurchaseBtn.setText(getString(R.string.purchased));
                    mDiscountPurchaseBtn.setVisibility(View.GONE);
                    mPurchaseBtn.setVisibility(View.VISIBLE);
                    isPurchaseAdFreeProduct = true;
                }
            }
        }

        // The flag is written on every update, so a list with no owned ad-free purchase stores
        // false over an earlier true.
        PreferencesUtil.setAppPreferencesBool(getContext(), "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", isPurchaseAdFreeProduct);
    }

    @Override
    public void onConsumeFinished(String token, int result) {

    }

    @Override
    public void onQueryPurchaseFail(int responseCode) {
        if (getActivity() == null || getActivity().isDestroyed()) return;

        showBillingErrorPopup(getString(R.string.errorQueryPurchaseList, responseCode));
    }

    @Override
    public void onPurchaseFail(int responseCode) {
        if (getActivity() == null || getActivity().isDestroyed()) return;

        showBillingErrorPopup(getString(R.string.errorPurchase, responseCode));
    }

    private int getPurchaseState(Purchase purchase) {
        // The state stays -1 only when the JSON fails to parse; optInt returns 0 when the key is
        // missing or isn't a number.
        int purchaseState = -1;
        try {
            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
            purchaseState = jsonObject.optInt("purchaseState");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return purchaseState;
    }
}
