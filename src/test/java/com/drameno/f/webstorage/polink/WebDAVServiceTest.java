/*
 * Runs the WebDAV service through ServiceCalls against a real apache2 process configured for each
 * test under the temp folder and reached at /dav on a free loopback port. setUp writes an htpasswd
 * file and an httpd.conf, starts apache in a session of its own and waits until the port accepts
 * connections; tearDown destroys the process and waits for it to exit. The login ID carries the
 * user and the DAV URL, and the password travels as the first token. The tests cover listing,
 * upload, download, a refused rename, a failed login, a missing file and a search request.
 */
package com.drameno.f.webstorage.polink;

import android.app.Application;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.polink.webdav.WSWebDAVService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;

import static com.drameno.f.webstorage.polink.ServiceCalls.WS;
import static com.drameno.f.webstorage.polink.ServiceCalls.read;
import static com.drameno.f.webstorage.polink.ServiceCalls.response;
import static com.drameno.f.webstorage.polink.ServiceCalls.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Against Debian's apache2 with mod_dav, started on a free port with its own config under a temp dir. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebDAVServiceTest {
    /**
     * Each module m in the config is loaded from mod_m.so in this directory.
     */
    private static final String MODULES = "/usr/lib/apache2/modules/";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Process apache;
    private File dav;
    private String url;
    /**
     * Service type 6 goes into each request.
     */
    private final ServiceCalls webdav = new ServiceCalls(WSWebDAVService.class, 6);

    @Before
    public void setUp() throws Exception {
        File dir = tmp.getRoot();
        // apache2 signals its whole process group when it stops, so it gets a session of its own
        dav = tmp.newFolder("dav");
        // the server's workers run as www-data when started by root
        for (File f : new File[] {dir, dav}) {
            // Read, write and search rights for all users let the www-data workers reach the
            // config directory and write into the DAV folder.
            f.setReadable(true, false);
            f.setExecutable(true, false);
            f.setWritable(true, false);
        }
        int port;
        // Binding port 0 lets the OS pick a free port, which is released again here so apache can
        // bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The {SHA} htpasswd form is the Base64 of the raw SHA-1 digest, so the user logs in with
        // "secret".
        String sha = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest("secret".getBytes("UTF-8")));
        write(new File(dir, "htpasswd"), "user:{SHA}" + sha + "\n").setReadable(true, false);
        StringBuilder conf = new StringBuilder();
        // Only these modules are loaded: the prefork MPM, the core and file-based Basic
        // authentication modules, user authorization, alias and the two DAV modules.
        for (String m : new String[] {"mpm_prefork", "authz_core", "authn_core", "authn_file", "auth_basic", "authz_user", "alias", "dav", "dav_fs"}) {
            conf.append("LoadModule ").append(m).append("_module ").append(MODULES).append("mod_").append(m).append(".so\n");
        }
        // Apache listens on loopback only; the DAV folder is aliased at /dav, and each request
        // under it needs a valid user from htpasswd.
        conf.append("Listen 127.0.0.1:").append(port).append("\nServerName 127.0.0.1\nUser www-data\nGroup www-data\n")
                .append("PidFile ").append(dir).append("/httpd.pid\nErrorLog ").append(dir).append("/error.log\n")
                .append("DocumentRoot ").append(dir).append("\nDavLockDB ").append(dir).append("/DavLock\n")
                .append("Alias /dav ").append(dav).append("\n<Directory ").append(dav).append(">\n  Dav On\n  AuthType Basic\n")
                .append("  AuthName dav\n  AuthUserFile ").append(dir).append("/htpasswd\n  Require valid-user\n</Directory>\n");
        write(new File(dir, "httpd.conf"), conf.toString());
        // -DFOREGROUND keeps apache running as this child process, so destroy reaches it, and its
        // output goes to the test's own output.
        apache = new ProcessBuilder("setsid", "/usr/sbin/apache2", "-f", dir + "/httpd.conf", "-DFOREGROUND").inheritIO().start();
        // Tries to connect up to 200 times, 50 ms apart (about 10 s); if no attempt succeeds,
        // setUp goes on anyway and the test fails at its first call.
        for (int i = 0; i < 200; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        url = "http://127.0.0.1:" + port + "/dav";
        // The login ID is the user name and the DAV URL joined by <!!>.
        webdav.loginId = "user<!!>" + url;
    }

    @After
    public void tearDown() throws Exception {
        // waitFor blocks until apache has exited, so the port and files are released before the
        // temp folder is removed.
        apache.destroy();
        apache.waitFor();
    }

    @Test
    public void loginListUploadDownload() throws Exception {
        // The name has a space, and the item's ID is expected as its path from the DAV root, /a
        // b.txt, without escaping.
        write(new File(dav, "a b.txt"), "dav file").setWritable(true, false);
        // login keeps the reply's first token for the calls that follow.
        assertEquals(4000, response(webdav.login("secret")));

        ArrayList<FileInfoParcel> list = webdav.files(null, "/");
        assertEquals(1, list.size());
        FileInfo info = list.get(0).getFileInfo();
        assertEquals("a b.txt", info.name);
        assertEquals("/a b.txt", info.id);
        // 8 is the byte length of "dav file".
        assertEquals(8, info.size);

        File local = write(tmp.newFile("up.txt"), "uploaded");
        assertEquals(4000, response(webdav.upload(null, "/", local)));
        assertEquals("uploaded", read(new File(dav, "up.txt")));

        assertEquals("dav file", webdav.downloadText(info.id, new File(tmp.getRoot(), "down.txt")));

        // a rename onto a name in use is refused and the item of that name stays
        Intent rename = webdav.request(1007).putExtra(WS + "PATH", "/up.txt").putExtra(WS + "PATH2", "a b.txt");
        // Request 1007 moves /up.txt onto the name "a b.txt", which is already in use; the reply
        // is 4001 and the existing file keeps its text.
        assertEquals(4001, response(webdav.call(rename)));
        assertEquals("dav file", read(new File(dav, "a b.txt")));
    }

    @Test
    public void badPasswordAndMissingFileFail() throws Exception {
        assertEquals(4001, response(webdav.login("wrong")));

        // The password is put straight into token1 in place of a login.
        webdav.token1 = "secret";
        File down = new File(tmp.getRoot(), "none.txt");
        Intent reply = webdav.download("/none.txt", down);
        // A missing file gets 4009, and no local file is created.
        assertEquals(4009, response(reply));
        assertFalse(down.exists());
    }

    // the search request is answered (as not offered) instead of leaving the caller waiting
    @Test
    public void searchIsAnswered() throws Exception {
        webdav.token1 = "secret";
        // The search for "a" (request 1008) must get a reply, here 4001, within the 20 s that
        // reply waits.
        assertEquals(4001, response(webdav.call(webdav.request(1008).putExtra(WS + "SEARCH_TEXT", "a"))));
    }
}
