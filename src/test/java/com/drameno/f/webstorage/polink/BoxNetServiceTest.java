/*
 * Drives the Box web-storage service end to end through ServiceCalls against a LocalBoxServer over
 * a temp folder, whose URL the service gets through the box.server property for the length of each
 * test. Login runs the real sign-in screens under Robolectric. The login request leads to an
 * activity start, whose intent is replayed into BoxActivity, which opens OAuthActivity. The page
 * that OAuthActivity's WebView was asked to load is fetched directly, and its redirect is handed
 * back to the web view client. Tokens from the login reply then go with the list, upload and
 * download requests, whose results are checked against the files in the folder.
 */
package com.drameno.f.webstorage.polink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.box.boxandroidlibv2.activities.OAuthActivity;
import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.polink.boxnet.BoxActivity;
import com.drameno.f.webstorage.polink.boxnet.LocalBoxServer;
import com.drameno.f.webstorage.polink.boxnet.WSBoxnetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static com.drameno.f.webstorage.polink.ServiceCalls.WS;
import static com.drameno.f.webstorage.polink.ServiceCalls.read;
import static com.drameno.f.webstorage.polink.ServiceCalls.response;
import static com.drameno.f.webstorage.polink.ServiceCalls.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxNetServiceTest {
    /**
     * A new temp folder for each test holds the served root and the local upload and download
     * files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LocalBoxServer server;
    private File root;
    /**
     * Service type 3 goes into the SERVICE extra of each request this helper builds.
     */
    private final ServiceCalls box = new ServiceCalls(WSBoxnetService.class, 3);

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("box");
        // serve sets box.server to the server's URL before any request starts the service.
        server = box.serve(new LocalBoxServer(root), "box.server");
    }

    @After
    public void tearDown() {
        // Stops the server and clears the property, so the next test binds its own server.
        box.stop();
    }

    // Login through BoxActivity and the OAuth screen; code null takes the code the server gives.
    private Intent login(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity started for the login may show up only later, so the queue is polled every
        // 10 ms, up to 500 times (about 5 s); if nothing appears, started stays null.
        box.start(box.request(1000));
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        // setup() takes the activity through create, start and resume, after which BoxActivity has
        // started the OAuth screen for a result.
        Activity boxActivity = Robolectric.buildActivity(BoxActivity.class, started).setup().get();
        Intent oauthIntent = shadowOf(boxActivity).getNextStartedActivityForResult().intent;
        Activity oauth = Robolectric.buildActivity(OAuthActivity.class, oauthIntent).setup().get();
        // The OAuth screen's content view must hold the WebView as its first child.
        WebView webView = (WebView) ((ViewGroup) oauth.findViewById(android.R.id.content)).getChildAt(0);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // With redirects off, the server's Location header can be read instead of followed; it
        // holds the code= parameter the next line edits.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        // A given code replaces the code value, so a redirect ending in code=abc&x=1 becomes
        // code=bogus&x=1 and the token exchange gets a code the server never issued.
        if (code != null) redirect = redirect.replaceAll("code=[^&]*", "code=" + code);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        // The main looper is idled until OAuthActivity finishes, again bounded at about 5 s.
        for (int i = 0; i < 500 && !oauth.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity shadowOauth = shadowOf(oauth);
        // OAuthActivity's result code and intent go to BoxActivity as the result of the activity
        // it started; the service's reply to request 1000 is then awaited.
        shadowOf(boxActivity).receiveResult(oauthIntent, shadowOauth.getResultCode(), shadowOauth.getResultIntent());
        return box.reply(1000);
    }

    @Test
    public void loginListUploadDownload() throws Exception {
        // Written before login, so the first listing has exactly this one item.
        write(new File(root, "a.txt"), "box file");
        Intent reply = login(null);
        assertEquals(4000, response(reply));
        assertEquals("user@localhost", reply.getStringExtra(WS + "LOGINID"));
        // Both tokens from this reply go out with every later request.
        box.useTokens(reply);
        assertNotNull(box.token1);

        // A null file ID with path / lists the served root.
        ArrayList<FileInfoParcel> list = box.files(null, "/");
        assertEquals(1, list.size());
        FileInfo info = list.get(0).getFileInfo();
        assertEquals("a.txt", info.name);
        // 8 is the byte length of "box file".
        assertEquals(8, info.size);

        File local = write(tmp.newFile("up.txt"), "uploaded");
        reply = box.upload(null, "/", local);
        assertEquals(4000, response(reply));
        // The upload lands in the served root under the local file's name.
        assertEquals("uploaded", read(new File(root, "up.txt")));
        assertEquals("up.txt", ((FileInfoParcel) reply.getParcelableExtra(WS.replace("storage", "stroage") + "FILE_INFO")).getFileInfo().name);

        assertEquals("box file", box.downloadText(info.id, new File(tmp.getRoot(), "down.txt")));
    }

    @Test
    public void badCodeAndMissingFileFail() throws Exception {
        // A replaced authorization code makes the login reply 4001.
        assertEquals(4001, response(login("bogus")));

        // Made-up tokens make a listing reply 4001 as well.
        box.token1 = "bad-refresh";
        box.token2 = "bad-access";
        assertEquals(4001, response(box.list(null, "/")));

        // A real login comes first, so the download below fails because of the file and not
        // because of the tokens.
        box.useTokens(login(null));
        File down = new File(tmp.getRoot(), "none.txt");
        // server.id builds an ID for a path that does not exist in the root.
        Intent reply = box.download(server.id(new File(root, "none.txt")), down);
        assertEquals(4001, response(reply));
        // After the failed download the local file is allowed to exist only if it is empty.
        assertTrue(!down.exists() || down.length() == 0);
    }
}
