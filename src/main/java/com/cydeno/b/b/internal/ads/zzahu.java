/*
 * Listener interface for rewarded-video events: opened, started, completed, closed, left
 * application, a reward passed as zzaig, and zzdm.
 */
package com.cydeno.b.b.internal.ads;

public interface zzahu {

    void zzc(zzaig reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();

    void zzdm();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
