// Stand-in for the ads SDK's rewarded video mediation adapter API (under this package name).
package com.cydeno.b.b.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.cydeno.b.b.ads.mediation.MediationAdRequest;

public interface MediationRewardedVideoAdAdapter {

    void initialize(Context context, MediationAdRequest mediationAdRequest, String userId,
            MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle networkExtras);

    void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle networkExtras);

    void showVideo();

    boolean isInitialized();

    void onPause();

    void onResume();

    void onDestroy();
}
