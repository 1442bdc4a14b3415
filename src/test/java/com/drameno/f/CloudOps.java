/*
 * Supports the cloud tests. google() or dropbox() prepares a signed-in account over a local folder
 * and makes it current. Operator calls then run on their own threads and report back through the
 * listener methods here, which append to events. result(), list() and the tests wait through
 * run.until, which pumps the main looper and started services until the awaited event appears.
 * Non-result entries stay in events until a test clears them.
 */
package com.drameno.f;

import android.accounts.AccountManager;
import android.content.Context;

import com.drameno.f.operator.FmWebFileOperatorThread;
import com.drameno.f.porting.DeviceConfig;
import com.drameno.f.webstorage.polink.google.LocalDriveServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in cloud account made current, with a web file operator whose callbacks are recorded
 * as "result:callback:mode:error", "download:path" and "progress:bytes".
 */
public class CloudOps implements FmWebFileOperatorThread.IWebEventListener {
    public static final String GOOGLE = "gina@example.com";

    final Context context = RuntimeEnvironment.getApplication();
    final CloudRun run = new CloudRun();
    final List<String> events = new ArrayList<>();
    /**
     * Created with this object as its listener, so every callback of every operation lands in
     * events.
     */
    final FmWebFileOperatorThread operator = new FmWebFileOperatorThread(this);

    /** A Drive stand-in over the folder, and its account made current. */
    public LocalDriveServer google(File root) throws Exception {
        LocalDriveServer server = new LocalDriveServer(root);
        // The server accepts this token, and the same token is set in AccountManager below for the
        // Drive scope, so a token fetched for that scope matches the granted one.
        server.grant("drive-token");
        // Storing the server URL under the Drive root-URL key in the app preferences points Drive
        // requests at this local server.
        context.getSharedPreferences(DeviceConfig.PREF_NAME, 0).edit().putString(DeviceConfig.GoogleDrive.KEY_ROOT_URL, server.url()).commit();
        android.accounts.Account account = new android.accounts.Account(GOOGLE, "com.google");
        // Only accounts added here exist on the device, which the invalid-account case relies on.
        shadowOf(AccountManager.get(context)).addAccount(account);
        AccountManager.get(context).setAuthToken(account, "oauth2:https://www.googleapis.com/auth/drive", "drive-token");
        use("Google Drive", GOOGLE);
        return server;
    }

    /** The Dropbox stand-in over the folder, signed in, and its account made current. */
    void dropbox(File root) {
        System.setProperty("dbx.standin.root", root.getPath());
        // Clearing the grant property lets the sign-in succeed, undoing a refusal left by an
        // earlier test.
        System.clearProperty("dbx.standin.grant");
        com.office_c.a.android.Auth.startOAuth2Authentication(context, "");
        // The token from the sign-in just run is stored with the account data.
        com.drameno.f.webstorage.service.WebStorage.getInstance().createData("Dana", com.office_c.a.android.Auth.getOAuth2Token(), "", 1);
        use("Dropbox", "Dana");
    }

    private void use(String service, String id) {
        FmWebStorageAccount.addAccount(context, service, id, "");
        // The account is found by its ID and by the service's position in WSNameList, so the
        // service string must match an entry there exactly.
        FmWebStorageAccount.setCurrentAccount(context, FmWebStorageAccount.findAccountIndex(context, id,
                com.drameno.f.webstorage.WebStorageAPI.getInstance().WSNameList.indexOf(service)));
    }

    /** Runs until the operator reports a result, and returns it. */
    String result() throws Exception {
        // Waits for any result, while progress and download events may keep arriving in between.
        run.until(() -> events.stream().anyMatch(e -> e.startsWith("result")));
        String result = events.stream().filter(e -> e.startsWith("result")).findFirst().get();
        // Only the first result is removed. Other events stay, so tests can check progress and
        // download entries afterwards, and a later call picks the next result.
        events.remove(result);
        return result;
    }

    /** Lists the cloud folder through the operator, which must report success. */
    FmFileListData list(String id, String path) throws Exception {
        FmFileListData list = new FmFileListData();
        assertTrue(operator.getFileList(context, id, path, list, false));
        // Callback 1 with mode 17 and error 0 is a successful listing.
        assertEquals("result:1:17:0", result());
        return list;
    }

    FmFileItem find(FmFileListData list, String name) {
        for (FmFileItem item : list.getFileList())
            if (item.getFullFileName().equals(name))
                return item;
        // Returns null when no item has that full name.
        return null;
    }

    public static File write(File f, String text) throws Exception {
        // Creates any missing parent folders so callers can write nested paths such as
        // "docs/a.txt".
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Override
    public void onResult(int callback, int mode, int error) {
        events.add("result:" + callback + ":" + mode + ":" + error);
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDownload(String path) {
        events.add("download:" + path);
    }

    @Override
    public void onDownloadProgress(long size) {
        events.add("progress:" + size);
    }
}
