package com.drameno;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drameno.f.webstorage.WebStorageAPI;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, as Android would start it: the Application that the manifest
 * names runs its onCreate, then the launcher activity starts with ACTION_MAIN and each activity it
 * starts is followed. It prints what it reached, and on the home screen its title, folder and
 * list rows. With -Dapp.storage=DIR, device storage starts as a copy of that folder. Run it with
 * the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String seed = System.getProperty("app.storage");
        // Copied before any activity starts, so the first screen sees the seeded files. The
        // Application has already started by this point.
        if (seed != null && !seed.isEmpty()) copy(new File(seed), Environment.getExternalStorageDirectory());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName());
        System.out.println("Web storages: " + WebStorageAPI.getInstance().WSNameList);

        // setPackage limits the query to this app's own launcher entries.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("No launcher activity is declared yet.");
            return;
        }
        // If several launcher activities are declared, the first match is taken.
        main.setClassName(app, launchers.get(0).activityInfo.name);
        Intent next = main;
        // At most five hops, so activities that keep starting each other cannot loop forever.
        for (int hops = 0; next != null && next.getComponent() != null && hops < 5; hops++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup drives create, start, resume and visible, as a real launch would.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            Activity activity = controller.get();
            System.out.println("Reached " + cls.getName() + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : ""));
            printScreen(activity);
            // Follows the next activity this one started; null ends the walk.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** The folder path and the file list's rows, where the activity shows a file list. */
    private static void printScreen(Activity activity) {
        // Runs pending main-thread work so that list contents loaded by posted tasks show up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.lvList);
        if (list == null) return;
        TextView path = activity.findViewById(R.id.folderPathText);
        if (path != null) System.out.println("Folder: " + path.getText());
        // A RecyclerView has no child rows until it is measured and laid out. 480 by 4000 pixels
        // leaves room for many rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tvFileName);
            TextView header = row.findViewById(R.id.header);
            // Rows with a file name print indented, section headers print in brackets, and other
            // rows are skipped.
            if (name != null) System.out.println("  " + name.getText());
            else if (header != null) System.out.println("[" + header.getText() + "]");
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            // listFiles returns null on an I/O error; that is treated as an empty folder.
            File[] children = from.listFiles();
            if (children != null) for (File child : children) copy(child, new File(to, child.getName()));
        } else {
            // Existing files at the target are overwritten.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
