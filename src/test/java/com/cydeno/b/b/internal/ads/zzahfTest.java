/*
 * Sends rewarded video callbacks through the binder proxy zzahg into a local zzahf listener under
 * Robolectric with a plain Application. It checks that each callback arrives with its argument: an
 * int error code, a reward item binder, and a completion with no argument.
 */
package com.cydeno.b.b.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class zzahfTest {

    /**
     * Attaches its own descriptor, so looking that name up on this binder finds this object; the
     * assertSame on the reward depends on that.
     */
    private static final class RewardItem extends Binder implements zzagu {
        RewardItem() {
            attachInterface(this, "com.cydeno.b.b.ads.internal.reward.client.IRewardItem");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void rewardedVideoCallsCrossTheBinderWithTheirArguments() throws Exception {
        final List<Object> calls = new ArrayList<>();
        zzahf listener = new zzahf() {
            @Override public void onRewardedVideoAdLoaded() { calls.add("loaded"); }
            @Override public void onRewardedVideoAdOpened() { calls.add("opened"); }
            @Override public void onRewardedVideoStarted() { calls.add("started"); }
            @Override public void onRewardedVideoAdClosed() { calls.add("closed"); }
            @Override public void zza(zzagu rewardItem) { calls.add(rewardItem); }
            @Override public void onRewardedVideoAdLeftApplication() { calls.add("left"); }
            @Override public void onRewardedVideoAdFailedToLoad(int errorCode) { calls.add(errorCode); }
            @Override public void onRewardedVideoCompleted() { calls.add("completed"); }
        };
        // Every call on the proxy is written to a Parcel and dispatched to listener, whose
        // overrides record what arrives.
        zzahe proxy = new zzahg(listener);
        RewardItem reward = new RewardItem();

        proxy.onRewardedVideoAdFailedToLoad(3);
        proxy.zza(reward);
        proxy.onRewardedVideoCompleted();

        // Exactly three entries in call order: error code 3, the same reward object, then the
        // completion.
        assertEquals(3, calls.size());
        assertEquals(3, calls.get(0));
        assertSame(reward, calls.get(1));
        assertEquals("completed", calls.get(2));
        // zzz applied to the listener must return the listener object itself, not a wrapper.
        assertSame(listener, zzahf.zzz(listener));
    }
}
