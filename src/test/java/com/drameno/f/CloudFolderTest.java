/*
 * Exercises folder operations on Google Drive and Dropbox accounts whose files live in temporary
 * folders, so each step can be checked twice: through ops.result() and by looking at the files on
 * disk. Each test writes a tree under tmp, hands the folder to ops.google or ops.dropbox, lists
 * it, then calls operator methods and compares the result string after each one. WebStorageData
 * requests block until they are answered, so call() runs them on a second thread while
 * ops.run.until keeps this thread going. The two-account test does the same by hand with two
 * threads.
 */
package com.drameno.f;

import android.accounts.AccountManager;

import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Working on a cloud folder, against the Drive and Dropbox stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CloudFolderTest extends CloudTestBase {
    @Test
    public void googleDriveFolderOperations() throws Exception {
        // The tree holds a.txt (5 bytes), docs/b.docx (10 bytes) and docs/sub/c.txt (3 bytes), so
        // the root listing has exactly two entries, a.txt and docs.
        File root = tmp.newFolder("drive");
        CloudOps.write(new File(root, "a.txt"), "hello");
        CloudOps.write(new File(root, "docs/b.docx"), "0123456789");
        CloudOps.write(new File(root, "docs/sub/c.txt"), "abc");
        server = ops.google(root);

        FmFileListData list = ops.list(null, "/");
        FmFileItem a = ops.find(list, "a.txt"), docs = ops.find(list, "docs");
        assertEquals(2, list.getFileList().size());
        assertEquals(5, a.m_nSize);
        assertTrue(docs.isFolder());

        // The new folder is given both the parent path and the parent's file id taken from the
        // listing.
        assertTrue(ops.operator.makeNewFolder(ops.context, "/docs", "New", docs.m_strFileId));
        assertEquals("result:1:13:0", ops.result());
        assertTrue(new File(root, "docs/New").isDirectory());

        assertTrue(ops.operator.rename(ops.context, "/", "a.txt", "z.txt", false));
        assertEquals("result:1:4:0", ops.result());
        assertEquals("hello", CloudOps.read(new File(root, "z.txt")));

        // The list was loaded before the rename. Refreshing it in place is what lets find(list,
        // "z.txt") locate the renamed file for the delete.
        assertTrue(ops.operator.refresh(ops.context, null, "/", list, false));
        assertEquals("result:1:17:0", ops.result());
        assertTrue(ops.operator.delete(ops.context, Collections.singletonList(ops.find(list, "z.txt"))));
        assertEquals("result:1:3:0", ops.result());
        assertFalse(new File(root, "z.txt").exists());

        // The callback writes folder count, file count and byte size into the array. For docs
        // these are 3 folders (docs itself, sub and New), 2 files (b.docx and c.txt) and 10 + 3 =
        // 13 bytes.
        final int[] property = new int[3];
        assertTrue(ops.operator.getProperty(ops.context, new ArrayList<>(Arrays.asList(docs)),
                (folders, files, size) -> { property[0] = folders; property[1] = files; property[2] = (int) size; }));
        assertEquals("result:1:29:0", ops.result());
        assertEquals("[3, 2, 13]", Arrays.toString(property));

        // No screen asks whether a folder is empty or searches: WebStorageData is their entry.
        WebStorageData data = WebStorage.getInstance().getData(0, CloudOps.GOOGLE);
        // isEmpty takes an id as well as a path, so the new folder's id is read from a listing of
        // docs.
        String newId = ops.find(ops.list(docs.m_strFileId, "/docs"), "New").m_strFileId;
        call(() -> data.isEmpty(ops.context, newId, "/docs/New"));
        try {
            // docs holds files, so isEmpty throws a WebStorageException whose message is "4001",
            // and fail() is never reached.
            call(() -> data.isEmpty(ops.context, docs.m_strFileId, "/docs"));
            fail("docs is not empty");
        } catch (WebStorageException e) {
            assertEquals("4001", e.getMessage());
        }
        ArrayList<FmFileItem> found = new ArrayList<>();
        call(() -> data.search(ops.context, "b", "/", found));
        assertEquals(0, found.size());
    }

    @Test
    public void twoGoogleAccountsListingAtOnceEachUseTheirOwnToken() throws Exception {
        File root = tmp.newFolder("drive");
        CloudOps.write(new File(root, "a.txt"), "hello");
        server = ops.google(root);
        // Bob's token is not one the Drive stand-in takes.
        android.accounts.Account bob = new android.accounts.Account("bob@example.com", "com.google");
        shadowOf(AccountManager.get(ops.context)).addAccount(bob);
        // The token is stored under the Drive OAuth scope, so a token lookup for this account
        // returns "bob-token".
        AccountManager.get(ops.context).setAuthToken(bob, "oauth2:https://www.googleapis.com/auth/drive", "bob-token");
        WebStorageData ginaData = WebStorage.getInstance().createData(CloudOps.GOOGLE, "drive-token", "", 0);
        WebStorageData bobData = WebStorage.getInstance().createData(bob.name, "bob-token", "", 0);
        ArrayList<FmFileItem> ginaFiles = new ArrayList<>();
        String[] bobError = new String[1];
        Thread gina = new Thread(() -> {
            try {
                ginaData.getFileList(ops.context, null, "/", ginaFiles);
            } catch (WebStorageException e) {
                // Clearing on failure makes the size-1 assertion fail rather than pass on a
                // partial list.
                ginaFiles.clear();
            }
        });
        Thread bobs = new Thread(() -> {
            try {
                bobData.getFileList(ops.context, null, "/", new ArrayList<>());
            } catch (WebStorageException e) {
                bobError[0] = e.getMessage();
            }
        });
        gina.start();
        bobs.start();
        // Both requests reach the service together, and both ask for their token before either comes back.
        for (int i = 0; i < 400 && (gina.getState() != Thread.State.WAITING || bobs.getState() != Thread.State.WAITING); i++)
            Thread.sleep(5);
        ops.run.step();
        // The pause gives both threads time to send their listing requests before run.until
        // processes them and waits for both to end.
        Thread.sleep(300);
        ops.run.until(() -> !gina.isAlive() && !bobs.isAlive());

        // The first thread lists a.txt while the second fails with "6002", showing that each
        // request used its own account's token.
        assertEquals(1, ginaFiles.size());
        assertEquals("6002", bobError[0]);
    }

    @Test
    public void dropboxFolderOperations() throws Exception {
        File root = tmp.newFolder("dropbox");
        CloudOps.write(new File(root, "notes.txt"), "n");
        ops.dropbox(root);

        FmFileListData list = ops.list(null, "/");
        assertEquals("notes.txt", list.getFileList().get(0).getFullFileName());

        // The Dropbox folder is created with a null parent id and is addressed by its path alone.
        assertTrue(ops.operator.makeNewFolder(ops.context, "/", "Work", null));
        assertEquals("result:1:13:0", ops.result());
        assertTrue(new File(root, "Work").isDirectory());

        assertTrue(ops.operator.delete(ops.context, Collections.singletonList(list.getFileList().get(0))));
        assertEquals("result:1:3:0", ops.result());
        assertFalse(new File(root, "notes.txt").exists());
    }

    /**
     * Works like Runnable but may throw WebStorageException, which call() carries back to the test
     * thread.
     */
    interface Request {
        void run() throws WebStorageException;
    }

    /** A blocking WebStorageData request on its own thread while Android's part runs here. */
    private void call(Request request) throws Exception {
        // A one-element array carries the exception out of the lambda, because captured locals
        // must be effectively final.
        WebStorageException[] error = new WebStorageException[1];
        Thread t = new Thread(() -> {
            try {
                request.run();
            } catch (WebStorageException e) {
                error[0] = e;
            }
        });
        t.start();
        ops.run.until(() -> !t.isAlive());
        // Rethrowing on the test thread lets callers catch the exception and check its message, as
        // the isEmpty check does.
        if (error[0] != null)
            throw error[0];
    }
}
