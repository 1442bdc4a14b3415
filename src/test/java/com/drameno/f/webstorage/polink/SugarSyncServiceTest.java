/*
 * Checks the SugarSync service through ServiceCalls against a LocalSugarSyncServer over a temp
 * folder, bound through the sugarsync.server property. Login is a password request with the
 * server's username as the login ID, and after it only the first token is sent. The tests list
 * nested folders by the IDs that listings return, upload and download files, and check the codes
 * for a bad password and a missing file. They also check that request 1012 leaves the named file
 * in place.
 */
package com.drameno.f.webstorage.polink;

import android.app.Application;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.polink.sugarsync.LocalSugarSyncServer;
import com.drameno.f.webstorage.polink.sugarsync.WSSugarSyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static com.drameno.f.webstorage.polink.ServiceCalls.WS;
import static com.drameno.f.webstorage.polink.ServiceCalls.read;
import static com.drameno.f.webstorage.polink.ServiceCalls.response;
import static com.drameno.f.webstorage.polink.ServiceCalls.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SugarSyncServiceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LocalSugarSyncServer server;
    private File root;
    /**
     * Service type 5 goes into each request.
     */
    private final ServiceCalls sugarsync = new ServiceCalls(WSSugarSyncService.class, 5);

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("sugarsync");
        server = sugarsync.serve(new LocalSugarSyncServer(root), "sugarsync.server");
        // The server's username is set once as the login ID that every request carries.
        sugarsync.loginId = server.username;
    }

    @After
    public void tearDown() {
        sugarsync.stop();
    }

    @Test
    public void loginListUploadDownload() throws Exception {
        // The file sits in a subfolder, so the root listing shows one folder, and listing that
        // folder needs the ID the root listing gave.
        new File(root, "docs").mkdir();
        write(new File(root, "docs/a.txt"), "sugar file");
        assertEquals(4000, response(sugarsync.login("secret")));

        // The only item in the root is docs.
        FileInfo docs = sugarsync.files(null, "/").get(0).getFileInfo();
        assertEquals("docs", docs.name);
        assertTrue(docs.isFolder);

        // The folder is listed by its ID, with its path alongside.
        FileInfo file = sugarsync.files(docs.id, "/docs").get(0).getFileInfo();
        assertEquals("a.txt", file.name);
        // 10 is the byte length of "sugar file".
        assertEquals(10, file.size);

        File local = write(tmp.newFile("up.txt"), "uploaded");
        // Uploading to the docs ID puts the file in the docs subfolder of the root.
        assertEquals(4000, response(sugarsync.upload(docs.id, "/docs", local)));
        assertEquals("uploaded", read(new File(root, "docs/up.txt")));

        assertEquals("sugar file", sugarsync.downloadText(file.id, new File(tmp.getRoot(), "down.txt")));
    }

    @Test
    public void badPasswordAndMissingFileFail() throws Exception {
        // A wrong password gets 4001, and the right password after it still gets 4000.
        assertEquals(4001, response(sugarsync.login("wrong")));

        assertEquals(4000, response(sugarsync.login("secret")));
        File down = new File(tmp.getRoot(), "none.txt");
        // The ID is a file URL on the server, and the root is empty in this test, so it names
        // nothing; the reply is 4009 and no local file is made.
        Intent reply = sugarsync.download(server.url() + "/file/6e6f6e65", down);
        assertEquals(4009, response(reply));
        assertTrue(!down.exists());
    }

    // the cancel request cancels; it used to delete the item named in the request
    @Test
    public void cancelKeepsTheFile() throws Exception {
        File kept = write(new File(root, "kept.txt"), "kept");
        assertEquals(4000, response(sugarsync.login("secret")));
        // server.ref gives the reference for kept.txt; request 1012 with it must reply 4020 and
        // leave the file in the root.
        Intent reply = sugarsync.call(sugarsync.request(1012).putExtra(WS + "FILEID", server.ref(kept)));
        assertEquals(4020, response(reply));
        assertTrue(kept.exists());
    }
}
