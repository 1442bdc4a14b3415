/*
 * Reports a fixed reward of type "reward" and amount 1; the constructor only stores the given
 * listener, which neither getter uses.
 */
package com.cydeno.a.mediation.mopub;

import com.cydeno.b.b.ads.reward.RewardItem;

/**
 * A class representing a MoPubRewardItem.
 */
class MoPubRewardItem implements RewardItem {

    final RewardedVideoListener listener;

    MoPubRewardItem(RewardedVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public String getType() {
        return "reward";
    }

    @Override
    public int getAmount() {
        return 1;
    }
}
