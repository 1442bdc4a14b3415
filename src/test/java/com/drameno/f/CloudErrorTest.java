/*
 * Covers the failures that cloud sign-in and file jobs report: a refused Dropbox sign-in, an
 * oversized upload, a folder-name clash, a missing download, a Google account gone from the
 * device, listing during storage selection, and a listing nobody answers. Each job call returns
 * true once accepted. The outcome arrives later as a result event read through ops.result(), and
 * the failures here carry callback 2.
 */
package com.drameno.f;

import android.app.Activity;

import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.login.CloudLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The error paths the cloud jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CloudErrorTest extends CloudTestBase {

    // runs before the base class's tearDown
    @After
    public void clearGrant() {
        // CloudOps.dropbox also clears this property, but the refused sign-in test sets it without
        // that helper, so it is cleared here too for whatever test runs next.
        System.clearProperty("dbx.standin.grant");
    }

    @Test
    public void refusedDropboxSignInAddsNoAccount() throws Exception {
        System.setProperty("dbx.standin.root", tmp.newFolder("dropbox").getPath());
        // With the grant property set to "false" the sign-in is refused, so the listener gets
        // onLoginFail and never OnLoginNotify.
        System.setProperty("dbx.standin.grant", "false");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudLoginManager manager = new CloudLoginManager(activity);
        List<String> notes = new ArrayList<>();
        manager.setOnLoginNotifyListener(new CloudLoginManager.OnLoginNotifyListener() {
            public boolean OnLoginNotify(String wsName, int type, String name) { notes.add("added"); return true; }
            public boolean OnGoogleLoginNotify(String name) { return true; }
            public void onLoginFail() { notes.add("fail"); }
        });
        // The sign-in runs through the services and sign-in activities that ops.run.until starts,
        // so the wait below is what drives it.
        manager.checkAccount("Dropbox", new Account(-1, ""), false);
        ops.run.until(() -> !notes.isEmpty());
        manager.onDestroy();

        assertEquals("[fail]", notes.toString());
        assertTrue(FmWebStorageAccount.loadAccountList(activity).isEmpty());
    }

    @Test
    public void dropboxRefusesUploadsOver150MBAndFolderNameClashes() throws Exception {
        File root = tmp.newFolder("dropbox");
        new File(root, "Work").mkdir();
        ops.dropbox(root);
        FmFileItem folder = new FmFileItem();
        folder.m_bIsFolder = true;
        folder.m_strPath = "/";

        File big = new File(tmp.getRoot(), "big.bin");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 150 * 1048576 + 1 = 157286401 bytes, one byte past 150 MiB.
            f.setLength(150L * 1048576 + 1);
        }
        // upload accepts the job and returns true; the refusal arrives later as callback 2 under
        // upload's mode 11.
        assertTrue(ops.operator.upload(ops.context, folder, new ArrayList<>(Collections.singletonList(FmFileItem.fromFile(big)))));
        assertEquals("result:2:11:4006", ops.result());

        // A folder named Work already exists at the root, so creating it again fails under mode
        // 13.
        assertTrue(ops.operator.makeNewFolder(ops.context, "/", "Work", null));
        assertEquals("result:2:13:4001", ops.result());
    }

    @Test
    public void failedDropboxDownloadIsReportedAsFailure() throws Exception {
        File root = tmp.newFolder("dropbox");
        ops.dropbox(root);
        FmFileItem gone = new FmFileItem();
        gone.m_strPath = "/";
        gone.setName("gone.txt", "txt");

        // gone.txt was never written to the Dropbox folder, so the download fails under mode 12.
        assertTrue(ops.operator.download(ops.context, gone, tmp.newFolder("local").getPath()));
        assertEquals("result:2:12:4001", ops.result());
    }

    @Test
    public void googleAccountNoLongerOnTheDeviceIsInvalid() throws Exception {
        server = ops.google(tmp.newFolder("drive"));
        // Only the account added by ops.google is on the device, so making another ID current
        // leaves the Drive listing without a usable account.
        FmWebStorageAccount.m_strCurrentID = "gone@example.com";

        assertTrue(ops.operator.getFileList(ops.context, null, "/", new FmFileListData(), false));
        assertEquals("result:2:17:" + FmFileOperatorStatus.ERR_INVALID_ACCOUNT, ops.result());
    }

    @Test
    public void listingWhileChoosingAStorageUsesThePreviousAccount() throws Exception {
        File drive = tmp.newFolder("drive");
        CloudOps.write(new File(drive, "g.txt"), "g");
        server = ops.google(drive);
        ops.dropbox(tmp.newFolder("dropbox"));
        // Dropbox was made current last, yet with storage selection on, the listing returns the
        // Drive file, so the account current before the switch is the one used.
        FmWebStorageAccount.m_isStorageTypeSelect = true;

        assertEquals("g.txt", ops.list(null, "/").getFileList().get(0).getFullFileName());
    }

    @Test
    public void unansweredListingTimesOut() throws Exception {
        ops.dropbox(tmp.newFolder("dropbox"));
        // Started services are drained but never run, so no reply to the listing ever arrives and
        // the error must come from the operator itself.
        ops.run.runServices = false;

        assertTrue(ops.operator.getFileList(ops.context, null, "/", new FmFileListData(), false));
        // The 60-second limit replaces the default 20-second wait.
        ops.run.until(() -> !ops.events.isEmpty(), 60000);
        assertEquals("result:2:17:" + FmFileOperatorStatus.ERR_NETWORK, ops.result());
    }
}
