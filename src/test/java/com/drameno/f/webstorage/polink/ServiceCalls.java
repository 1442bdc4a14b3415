package com.drameno.f.webstorage.polink;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts a web-storage service by intent, as WebStorageData does, and waits for its reply. */
class ServiceCalls {
    static final String WS = "com.drameno.f.webstorage.";

    final Class<? extends Service> service;
    final int serviceType;
    String loginId;
    String token1;
    String token2;

    ServiceCalls(Class<? extends Service> service, int serviceType) {
        this.service = service;
        this.serviceType = serviceType;
    }

    Intent request(int request) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, service);
        intent.putExtra(WS + "FM_PACKAGE", app.getPackageName());
        intent.putExtra(WS + "FM_ACTION", request < 1002 ? WS + "FM_ACCOUNT_ACTION" : WS + "FM_FILE_ACTION");
        intent.putExtra(WS + "SERVICE", serviceType);
        intent.putExtra(WS + "LOGINID", loginId);
        intent.putExtra(WS + "AUTHTOKEN1", token1);
        intent.putExtra(WS + "AUTHTOKEN2", token2);
        intent.putExtra(WS + "REQUEST", request);
        return intent;
    }

    void start(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** The final reply (not a progress one) to the request. */
    Intent reply(int request) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            for (Intent i : sent.toArray(new Intent[0])) {
                if (i.getIntExtra(WS + "REQUEST", -1) == request && i.getIntExtra(WS + "RESPONSE", -1) != 4010
                        && !i.getBooleanExtra(WS + "HASMORE", false)) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        fail("no reply to " + request);
        return null;
    }

    Intent call(Intent intent) throws InterruptedException {
        start(intent);
        return reply(intent.getIntExtra(WS + "REQUEST", -1));
    }

    static int response(Intent reply) {
        return reply.getIntExtra(WS + "RESPONSE", -1);
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    static File write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }
}
