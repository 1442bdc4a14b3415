/*
 * Builds request intents for a web-storage service, starts the service on them under Robolectric
 * and waits for its broadcast reply, keeping the login ID and tokens from one call to the next.
 * Each call clears the app's recorded broadcasts and starts a new service instance with the
 * intent. It then idles the main looper and scans the broadcasts until one matches the request
 * number and is final. serve and stop bracket a test: serve records the server and sets a System
 * property to its URL, and stop shuts the server down and clears the property. login and useTokens
 * store reply tokens that each later request carries.
 */
package com.drameno.f.webstorage.polink;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.drameno.f.webstorage.parcel.FileInfoParcel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a web-storage service by intent, as WebStorageData does, and waits for its reply; the
 * service may be pointed at a local stand-in server.
 */
class ServiceCalls {
    /**
     * Prefix of every extra name and action string put into or read from the intents.
     */
    static final String WS = "com.drameno.f.webstorage.";

    final Class<? extends Service> service;
    final int serviceType;
    /**
     * loginId, token1 and token2 are copied into each request built after they are set; a null
     * value is put as a null extra.
     */
    String loginId;
    String token1;
    String token2;
    /**
     * Set by serve and used by stop, so stop needs serve to have run first.
     */
    private LocalFolderServer server;
    private String setting;

    ServiceCalls(Class<? extends Service> service, int serviceType) {
        this.service = service;
        this.serviceType = serviceType;
    }

    Intent request(int request) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, service);
        intent.putExtra(WS + "FM_PACKAGE", app.getPackageName());
        // Requests below 1002 are account actions and the rest are file actions: login's 1000 gets
        // FM_ACCOUNT_ACTION, while list's 1002 and download's 1005 get FM_FILE_ACTION.
        intent.putExtra(WS + "FM_ACTION", request < 1002 ? WS + "FM_ACCOUNT_ACTION" : WS + "FM_FILE_ACTION");
        intent.putExtra(WS + "SERVICE", serviceType);
        intent.putExtra(WS + "LOGINID", loginId);
        intent.putExtra(WS + "AUTHTOKEN1", token1);
        intent.putExtra(WS + "AUTHTOKEN2", token2);
        intent.putExtra(WS + "REQUEST", request);
        return intent;
    }

    void start(Intent intent) {
        // Broadcasts left from earlier calls are dropped first, so reply only sees those sent
        // after this start.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // A new service instance is created for each call and given one start command with start
        // ID 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** The final reply (not a progress one) to the request. */
    Intent reply(int request) throws InterruptedException {
        // Gives up after 20 s and fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling runs work posted to the main thread, so broadcasts posted there can be sent
            // before the list is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // A snapshot of the list is scanned, and the first matching intent is returned, so an
            // earlier final reply wins over a later one.
            for (Intent i : sent.toArray(new Intent[0])) {
                // A reply counts when its REQUEST equals the one asked for, its RESPONSE is not
                // 4010 and HASMORE is absent or false; a missing REQUEST reads as -1 and matches
                // no real request.
                if (i.getIntExtra(WS + "REQUEST", -1) == request && i.getIntExtra(WS + "RESPONSE", -1) != 4010
                        && !i.getBooleanExtra(WS + "HASMORE", false)) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        // fail throws, so the return below is never reached.
        fail("no reply to " + request);
        return null;
    }

    Intent call(Intent intent) throws InterruptedException {
        start(intent);
        // The request number is read back from the intent, so the wait is for the reply to the
        // request just started.
        return reply(intent.getIntExtra(WS + "REQUEST", -1));
    }

    /** Points the service at the server through its setting (a System property) until stop(). */
    <S extends LocalFolderServer> S serve(S server, String setting) {
        this.server = server;
        this.setting = setting;
        // The property holds this URL until stop clears it.
        System.setProperty(setting, server.url());
        return server;
    }

    void stop() {
        server.stop();
        System.clearProperty(setting);
    }

    /** Signs in with the password; the reply's first token is sent from then on. */
    Intent login(String password) throws InterruptedException {
        // Only the first token is taken from the reply; token2 keeps whatever it held.
        Intent reply = call(request(1000).putExtra(WS + "PASSWORD", password));
        token1 = reply.getStringExtra(WS + "AUTHTOKEN1");
        return reply;
    }

    /** The reply's two tokens are sent from then on. */
    void useTokens(Intent reply) {
        // A token missing from the reply becomes null here.
        token1 = reply.getStringExtra(WS + "AUTHTOKEN1");
        token2 = reply.getStringExtra(WS + "AUTHTOKEN2");
    }

    Intent list(String fileId, String path) throws InterruptedException {
        return call(request(1002).putExtra(WS + "FILEID", fileId).putExtra(WS + "PATH", path));
    }

    /** The folder's items; the listing must succeed. */
    ArrayList<FileInfoParcel> files(String fileId, String path) throws InterruptedException {
        Intent reply = list(fileId, path);
        // A listing that does not reply 4000 fails the test here instead of returning a list.
        assertEquals(4000, response(reply));
        return reply.getParcelableArrayListExtra(WS + "FILE_LIST");
    }

    Intent upload(String fileId, String path, File local) throws InterruptedException {
        return call(request(1006).putExtra(WS + "FILEID", fileId).putExtra(WS + "PATH", path).putExtra(WS + "FILE_PATH", local.getPath()));
    }

    Intent download(String fileId, File local) throws InterruptedException {
        return call(request(1005).putExtra(WS + "FILEID", fileId).putExtra(WS + "FILE_PATH", local.getPath()));
    }

    /** The text of the file downloaded into local; the download must succeed. */
    String downloadText(String fileId, File local) throws Exception {
        // read runs only after a 4000 reply.
        assertEquals(4000, response(download(fileId, local)));
        return read(local);
    }

    static int response(Intent reply) {
        return reply.getIntExtra(WS + "RESPONSE", -1);
    }

    static String read(File f) throws Exception {
        // Decodes as UTF-8, the same encoding write uses.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    static File write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }
}
