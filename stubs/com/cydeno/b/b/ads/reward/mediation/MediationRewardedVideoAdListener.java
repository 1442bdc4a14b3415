// Stand-in for the ads SDK's rewarded video mediation listener API (under this package name).
package com.cydeno.b.b.ads.reward.mediation;

public interface MediationRewardedVideoAdListener {

    void onAdLoaded(MediationRewardedVideoAdAdapter adapter);

    void onVideoStarted(MediationRewardedVideoAdAdapter adapter);

    void onAdClicked(MediationRewardedVideoAdAdapter adapter);

    void onAdClosed(MediationRewardedVideoAdAdapter adapter);
}
