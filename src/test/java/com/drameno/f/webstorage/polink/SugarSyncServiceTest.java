package com.drameno.f.webstorage.polink;

import android.app.Application;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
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
import java.util.ArrayList;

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
    private final ServiceCalls sugarsync = new ServiceCalls(WSSugarSyncService.class, 5);

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("sugarsync");
        server = new LocalSugarSyncServer(root);
        System.setProperty("sugarsync.server", server.url());
        sugarsync.loginId = server.username;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("sugarsync.server");
    }

    private Intent login(String password) throws Exception {
        Intent reply = sugarsync.call(sugarsync.request(1000).putExtra(WS + "PASSWORD", password));
        sugarsync.token1 = reply.getStringExtra(WS + "AUTHTOKEN1");
        return reply;
    }

    @Test
    public void loginListUploadDownload() throws Exception {
        new File(root, "docs").mkdir();
        write(new File(root, "docs/a.txt"), "sugar file");
        assertEquals(4000, response(login("secret")));

        Intent reply = sugarsync.call(sugarsync.request(1002).putExtra(WS + "PATH", "/"));
        assertEquals(4000, response(reply));
        ArrayList<FileInfoParcel> list = reply.getParcelableArrayListExtra(WS + "FILE_LIST");
        FileInfo docs = list.get(0).getFileInfo();
        assertEquals("docs", docs.name);
        assertTrue(docs.isFolder);

        reply = sugarsync.call(sugarsync.request(1002).putExtra(WS + "FILEID", docs.id).putExtra(WS + "PATH", "/docs"));
        list = reply.getParcelableArrayListExtra(WS + "FILE_LIST");
        FileInfo file = list.get(0).getFileInfo();
        assertEquals("a.txt", file.name);
        assertEquals(10, file.size);

        File local = write(tmp.newFile("up.txt"), "uploaded");
        reply = sugarsync.call(sugarsync.request(1006).putExtra(WS + "FILEID", docs.id).putExtra(WS + "PATH", "/docs")
                .putExtra(WS + "FILE_PATH", local.getPath()));
        assertEquals(4000, response(reply));
        assertEquals("uploaded", read(new File(root, "docs/up.txt")));

        File down = new File(tmp.getRoot(), "down.txt");
        reply = sugarsync.call(sugarsync.request(1005).putExtra(WS + "FILEID", file.id).putExtra(WS + "FILE_PATH", down.getPath()));
        assertEquals(4000, response(reply));
        assertEquals("sugar file", read(down));
    }

    @Test
    public void badPasswordAndMissingFileFail() throws Exception {
        assertEquals(4001, response(login("wrong")));

        assertEquals(4000, response(login("secret")));
        File down = new File(tmp.getRoot(), "none.txt");
        Intent reply = sugarsync.call(sugarsync.request(1005).putExtra(WS + "FILEID", server.url() + "/file/6e6f6e65")
                .putExtra(WS + "FILE_PATH", down.getPath()));
        assertEquals(4009, response(reply));
        assertTrue(!down.exists());
    }

    // the cancel request cancels; it used to delete the item named in the request
    @Test
    public void cancelKeepsTheFile() throws Exception {
        File kept = write(new File(root, "kept.txt"), "kept");
        assertEquals(4000, response(login("secret")));
        Intent reply = sugarsync.call(sugarsync.request(1012).putExtra(WS + "FILEID", server.ref(kept)));
        assertEquals(4020, response(reply));
        assertTrue(kept.exists());
    }
}
