/*
 * Exercises transfers on Google Drive and Dropbox folders prepared by CloudOps: listing, download,
 * upload, update, copy and cancel. Each is checked by its result event and by the files on disk.
 * The Drive test runs its steps in sequence on one folder, reusing the listed items and the ID the
 * upload produced. The other two show a busy refusal during a slowed download and that a cancelled
 * account can still list.
 */
package com.drameno.f;

import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.service.WebStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Downloads, uploads, updates, copies and cancels against the cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CloudTransferTest extends CloudTestBase {
    @Test
    public void googleDriveTransfers() throws Exception {
        File root = tmp.newFolder("drive");
        CloudOps.write(new File(root, "docs/a.txt"), "hello");
        server = ops.google(root);
        // The root holds only docs, so item 0 is that folder, and its file ID is what the next
        // listing uses to open /docs.
        FmFileItem docs = ops.list(null, "/").getFileList().get(0);
        FmFileItem a = ops.list(docs.m_strFileId, "/docs").getFileList().get(0);

        File local = tmp.newFolder("local");
        assertTrue(ops.operator.download(ops.context, a, local.getPath()));
        assertEquals("result:1:12:0", ops.result());
        // "hello" is 5 bytes, so one progress event for 5 comes before the download event naming
        // the target folder.
        assertEquals("[progress:5, download:" + local.getPath() + "]", ops.events.toString());
        assertEquals("hello", CloudOps.read(new File(local, "a.txt")));

        FmFileItem upload = FmFileItem.fromFile(CloudOps.write(new File(local, "up.txt"), "first"));
        assertTrue(ops.operator.upload(ops.context, docs, new ArrayList<>(Collections.singletonList(upload))));
        assertEquals("result:1:11:0", ops.result());
        assertEquals("first", CloudOps.read(new File(root, "docs/up.txt")));
        // Read from the static upload item after the upload completes; the update below must keep
        // this ID.
        String uploadedId = WebStorageAPI.uploadFileItem.m_strFileId;

        // An edited copy of the cloud file overwrites it where it is.
        upload.m_strFileId = uploadedId;
        CloudOps.write(new File(local, "up.txt"), "second");
        // Given the uploaded file's ID, update overwrites that file under mode 49 instead of
        // adding another.
        assertTrue(ops.operator.update(ops.context, docs, new ArrayList<>(Collections.singletonList(upload))));
        assertEquals("result:1:49:0", ops.result());
        assertEquals("second", CloudOps.read(new File(root, "docs/up.txt")));
        assertEquals(uploadedId, WebStorageAPI.uploadFileItem.m_strFileId);

        // Drive has no copy or move through this service.
        assertTrue(ops.operator.copy(ops.context, docs, new ArrayList<>(Collections.singletonList(a))));
        // Copying a Drive item reports callback 2 with ERR_IO under mode 1.
        assertEquals("result:2:1:" + FmFileOperatorStatus.ERR_IO, ops.result());
    }

    @Test
    public void cancelStopsAGoogleDownload() throws Exception {
        File root = tmp.newFolder("drive");
        // 200000 characters, with the server delay set below, keep the download running long
        // enough to try an upload and cancel it midway.
        CloudOps.write(new File(root, "big.txt"), new String(new char[200000]).replace('\0', 'x'));
        server = ops.google(root);
        server.setDelay(50);
        FmFileItem big = ops.list(null, "/").getFileList().get(0);

        assertTrue(ops.operator.download(ops.context, big, tmp.newFolder("local").getPath()));
        ops.run.until(() -> ops.events.stream().anyMatch(e -> e.startsWith("progress")));
        // One transfer at a time: an upload now is refused as busy, under its own mode.
        assertTrue(!ops.operator.upload(ops.context, big, new ArrayList<FmFileItem>()));
        assertEquals("result:2:11:" + FmFileOperatorStatus.ERR_BUSY, ops.result());
        // Cancelling through the Drive account data ends the running download, reported as
        // callback 3 under the download's mode 12.
        WebStorage.getInstance().getData(0, CloudOps.GOOGLE).cancelAction(ops.context);
        assertEquals("result:3:12:" + 4001, ops.result());
    }

    @Test
    public void dropboxDownloadReportsProgressAndCancelKeepsTheToken() throws Exception {
        File root = tmp.newFolder("dropbox");
        CloudOps.write(new File(root, "r.txt"), new String(new char[10000]).replace('\0', 'r'));
        ops.dropbox(root);
        FmFileItem r = ops.list(null, "/").getFileList().get(0);

        File local = tmp.newFolder("local");
        assertTrue(ops.operator.download(ops.context, r, local.getPath()));
        assertEquals("result:1:12:0", ops.result());
        // A progress reply per 4 KB block, then the downloaded folder.
        assertEquals(3, ops.events.stream().filter(e -> e.startsWith("progress:")).count());
        // result() removed the result event, so index 3 is the entry after the three progress
        // events.
        assertEquals("download:" + local.getPath(), ops.events.get(3));
        assertEquals(10000, new File(local, "r.txt").length());

        ops.events.clear();
        // The cancel comes with no download running; the stepping below lets any work it started
        // finish.
        WebStorage.getInstance().getData(1, "Dana").cancelAction(ops.context);
        for (int i = 0; i < 20; i++) {
            ops.run.step();
            Thread.sleep(10);
        }
        // list asserts a successful listing, which shows the Dropbox token still works after the
        // cancel.
        ops.list(null, "/");
    }
}
