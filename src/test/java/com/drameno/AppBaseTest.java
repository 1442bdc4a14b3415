/*
 * Tests the Application start under Robolectric, which creates the manifest's application and runs
 * its onCreate before each test, so every test begins with a freshly started AppBase. The tests
 * check the web storages and broadcast receivers registered at start. They check that each
 * onCreate adds one to the launch count in POCloudConfig's preferences. They also check that the
 * shared lifecycle listener reports background and foreground only when the app as a whole
 * changes.
 */
package com.drameno;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.drameno.common.PoLinkLifecycleListener;
import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.WebStorageDataReceiver;
import com.drameno.link.NetworkStatusReceiver;
import com.drameno.link.polink.POCloudConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    @Test
    public void startRegistersWebStoragesAndReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppBase);
        // The names and the OAuth flags are parallel lists by index: Google Drive has false, and
        // Dropbox and OneDrive have true.
        assertEquals(Arrays.asList("Google Drive", "Dropbox", "OneDrive"), WebStorageAPI.getInstance().WSNameList);
        assertEquals(Arrays.asList(false, true, true), WebStorageAPI.getInstance().WSUseOauth);
        List<Class<?>> receivers = new ArrayList<>();
        // Collects the class of each registered receiver, so membership is checked regardless of
        // order or extra receivers.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) receivers.add(w.broadcastReceiver.getClass());
        assertTrue(receivers.contains(WebStorageDataReceiver.class));
        assertTrue(receivers.contains(NetworkStatusReceiver.class));
    }

    @Test
    public void eachStartCountsOneLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already run onCreate once on fresh preferences, so the count starts at
        // 1.
        int first = app.getSharedPreferences(POCloudConfig.PREF_NAME, Context.MODE_PRIVATE).getInt(POCloudConfig.KEY_LAUNCH_COUNT, 0);
        assertEquals(1, first);
        // Running onCreate again by hand counts a second launch, taking the count from 1 to 2.
        app.onCreate();
        assertEquals(2, app.getSharedPreferences(POCloudConfig.PREF_NAME, Context.MODE_PRIVATE).getInt(POCloudConfig.KEY_LAUNCH_COUNT, 0));
    }

    @Test
    public void lifecycleListenerReportsBackgroundAndForeground() {
        final List<String> events = new ArrayList<>();
        CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(new PoLinkLifecycleListener.ApplicationBackgroundStateListener() {
            @Override
            public void onBecameForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onBecameBackground(Activity activity) {
                events.add("background");
            }
        });
        // setup creates, starts and resumes each activity; the first activity brings the app to
        // the foreground, and the second adds no event while the first is still up.
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        // Stopping a alone leaves b visible, so there is no background event yet.
        a.pause().stop();
        assertEquals(Arrays.asList("foreground"), events);
        // Stopping b, the last visible activity, fires background, and starting it again fires
        // foreground.
        b.pause().stop();
        b.start().resume();
        assertEquals(Arrays.asList("foreground", "background", "foreground"), events);
    }
}
