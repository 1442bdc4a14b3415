/*
 * Gives the cloud tests a loop that advances everything a request waits on. step() makes one pass
 * over the main looper, queued services and started activities. until() repeats step with a short
 * sleep, so worker threads can progress, until a condition holds or time runs out. reset() is
 * static and separate, used before each test to wipe static account state.
 */
package com.drameno.f;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.drameno.f.webstorage.service.WebStorage;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part while cloud requests run on their threads: it runs the main looper, hands
 * each started service its intent (one instance per service, as Android keeps a running service)
 * and starts the sign-in activities a service opens, returning to them as the sign-in screen
 * would.
 */
public class CloudRun {
    /**
     * Keyed by service class name; a controller is created once and reused for each later intent.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * When this is false, step still takes started services off the queue but drops them, so those
     * requests are lost rather than delayed.
     */
    boolean runServices = true;

    /** Clears what an earlier test left in the static account state. */
    public static void reset() throws Exception {
        Field db = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.class.getDeclaredField("sInstance");
        db.setAccessible(true);
        // The cached database helper is closed before being dropped, so the next test opens a new
        // one.
        if (db.get(null) != null)
            ((UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter) db.get(null)).close();
        db.set(null, null);
        Field data = WebStorage.class.getDeclaredField("m_oDataMap");
        data.setAccessible(true);
        ((Map<?, ?>) data.get(WebStorage.getInstance())).clear();
        // The current and previous service types and the current ID get fixed start values, and
        // storage selection is turned off.
        FmWebStorageAccount.m_nCurrentServiceType = -2;
        FmWebStorageAccount.m_strCurrentID = "";
        FmWebStorageAccount.m_nPrevCurrentServiceType = -2;
        FmWebStorageAccount.m_isStorageTypeSelect = false;
    }

    @SuppressWarnings("unchecked")
    void step() throws Exception {
        // The first idle runs main-thread work that may start the services and activities handled
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (!runServices)
                continue;
            ComponentName c = intent.getComponent();
            ServiceController<? extends Service> sc = services.get(c.getClassName());
            if (sc == null) {
                sc = Robolectric.buildService((Class<? extends Service>) Class.forName(c.getClassName()), intent).create();
                services.put(c.getClassName(), sc);
            }
            // startCommand passes flags 0 and start ID 1 every time, however many starts came
            // before.
            sc.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = app.getNextStartedActivity()) != null) {
            // Only components of this app are launched; intents with no component or another
            // package are dropped.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                continue;
            ActivityController<? extends Activity> ac = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            // Activities that already finished during setup are left alone.
            if (!ac.get().isFinishing())
                ac.pause().resume();
        }
        // A second idle delivers what the services and activities just posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the condition holds, failing after 20 seconds. */
    public void until(Callable<Boolean> done) throws Exception {
        until(done, 20000);
    }

    void until(Callable<Boolean> done, long millis) throws Exception {
        // The deadline uses the wall clock because worker threads run in real time, not on the
        // looper clock.
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each step, so a condition that already holds returns
        // without stepping.
        while (!done.call()) {
            if (System.currentTimeMillis() > end)
                fail("cloud request did not finish");
            step();
            // The short sleep gives request threads time to run between passes.
            Thread.sleep(5);
        }
    }
}
