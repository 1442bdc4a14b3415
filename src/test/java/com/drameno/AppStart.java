package com.drameno;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.drameno.f.webstorage.WebStorageAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, as Android would start it: the Application that the manifest
 * names runs its onCreate, then the launcher activity starts with ACTION_MAIN and each activity it
 * starts is followed. It prints what it reached. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName());
        System.out.println("Web storages: " + WebStorageAPI.getInstance().WSNameList);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("No launcher activity is declared yet.");
            return;
        }
        main.setClassName(app, launchers.get(0).activityInfo.name);
        Intent next = main;
        for (int hops = 0; next != null && next.getComponent() != null && hops < 5; hops++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            Activity activity = controller.get();
            System.out.println("Reached " + cls.getName() + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : ""));
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
