/*
 * Checks that the MoPub rewarded video listener forwards load, start, click and close to the
 * mediation listener passed to the adapter's initialize, handing over the adapter itself. Events
 * are recorded as strings in call order, so one assertion checks order, count and identity
 * together.
 */
package com.cydeno.a.mediation.mopub;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.cydeno.b.b.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.cydeno.b.b.ads.reward.mediation.MediationRewardedVideoAdListener;

import org.junit.Test;

public class RewardedVideoListenerTest {

    @Test
    public void eventsReachTheListenerHandedToInitialize() {
        final List<String> events = new ArrayList<>();
        final MoPubRewardedVideoAdapter adapter = new MoPubRewardedVideoAdapter();
        MediationRewardedVideoAdListener listener = new MediationRewardedVideoAdListener() {
            @Override
            public void onAdLoaded(MediationRewardedVideoAdAdapter a) {
                events.add("loaded " + (a == adapter));
            }

            @Override
            public void onVideoStarted(MediationRewardedVideoAdAdapter a) {
                events.add("started " + (a == adapter));
            }

            @Override
            public void onAdClicked(MediationRewardedVideoAdAdapter a) {
                events.add("clicked " + (a == adapter));
            }

            @Override
            public void onAdClosed(MediationRewardedVideoAdAdapter a) {
                events.add("closed " + (a == adapter));
            }
        };
        // Only the listener argument matters; the test relies on initialize accepting null for the
        // other arguments.
        adapter.initialize(null, null, "network", listener, null, null);

        // The video listener never receives the mediation listener itself and has to reach it
        // through the adapter.
        RewardedVideoListener videoListener = new RewardedVideoListener(adapter);
        videoListener.onRewardedVideoLoadSuccess("unit");
        videoListener.onRewardedVideoStarted("unit");
        videoListener.onRewardedVideoClicked("unit");
        videoListener.onRewardedVideoClosed("unit");

        // Each entry reads true only when the callback received the very same adapter instance.
        assertEquals("[loaded true, started true, clicked true, closed true]", events.toString());
    }
}
