/*
 * Relays banner ad events to the ADFIT adapter's registered banner listener, converting numeric
 * failure codes to the shared error type; clicks pass the adapter itself, and load completion is
 * ignored.
 */
package com.drameno.a.adinterface.implement;

class BannerAdListener {

    final POAdvertisementImpADFIT adfit;

    BannerAdListener(POAdvertisementImpADFIT adfit) {
        this.adfit = adfit;
    }

    public void onAdFailed(int resultCode) {
        if (adfit.mBannerAdViewLoadResultListener != null) {
            adfit.mBannerAdViewLoadResultListener.onFailLoadAd(adfit, adfit.convertAdResultCode(resultCode));
        }
    }

    public void onAdClicked() {
        if (adfit.mBannerAdViewLoadResultListener != null) {
            adfit.mBannerAdViewLoadResultListener.onAdClicked(adfit);
        }
    }

    public void onAdLoaded() {
        // do nothing
    }
}
