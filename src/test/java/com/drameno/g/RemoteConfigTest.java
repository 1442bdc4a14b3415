/*
 * Checks that FirebaseRemoteConfigModule returns the value put into FirebaseRemoteConfig before
 * fetchConfig runs and an empty string for an unknown key, then puts the key back to empty.
 */
package com.drameno.g;

import android.app.Application;

import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Remote config answers what was fetched at app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {

    @Test
    public void remoteConfigAnswersFetchedValue() {
        // The value is put before fetchConfig, so the fetch can return it.
        FirebaseRemoteConfig.put("is_ad_free_product_discount", "true");
        FirebaseRemoteConfigModule module = FirebaseRemoteConfigModule.getInstance();
        module.fetchConfig(RuntimeEnvironment.getApplication());

        assertEquals("true", module.getConfigValue("is_ad_free_product_discount"));
        // An unknown key reads as an empty string, not null.
        assertEquals("", module.getConfigValue("no_such_key"));

        // Emptying the key and fetching again keeps the value from carrying over into other tests
        // that use the same module from getInstance.
        FirebaseRemoteConfig.put("is_ad_free_product_discount", "");
        module.fetchConfig(RuntimeEnvironment.getApplication());
    }
}
