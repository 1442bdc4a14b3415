/*
 * Lets a caller check whether a rewarded ad is ready and show it.
 */
package com.drameno.a.adinterface.base;

public interface RewardedAdInterface {
    boolean isRewardedAdLoaded();
    void showRewardedAd();
}
