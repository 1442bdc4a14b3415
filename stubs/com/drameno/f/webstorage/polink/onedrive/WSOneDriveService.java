// Stand-in for the OneDrive web-storage service, whose class the first commit registers but does
// not hold: it answers every request with the failure reply (4001) that the other services send.
package com.drameno.f.webstorage.polink.onedrive;

import android.app.IntentService;
import android.content.Intent;

public class WSOneDriveService extends IntentService {

    public WSOneDriveService() {
        super("WSOneDriveService");
    }

    /**
     * Handled at once on the main thread, not on IntentService's worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent response = new Intent();
        response.putExtra("com.drameno.f.webstorage.REQUEST", intent == null ? -1 : intent.getIntExtra("com.drameno.f.webstorage.REQUEST", 0));
        response.putExtra("com.drameno.f.webstorage.RESPONSE", 4001);
        if (intent != null) {
            response.putExtra("com.drameno.f.webstorage.SERVICE", intent.getIntExtra("com.drameno.f.webstorage.SERVICE", -1));
            response.putExtra("com.drameno.f.webstorage.LOGINID", intent.getStringExtra("com.drameno.f.webstorage.LOGINID"));
            response.setPackage(intent.getStringExtra("com.drameno.f.webstorage.FM_PACKAGE"));
            response.setAction(intent.getStringExtra("com.drameno.f.webstorage.FM_ACTION"));
        }
        sendBroadcast(response);
    }
}
