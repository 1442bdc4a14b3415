/*
 * Sends two kinds of events to registered clients, each client holding a bitmask of the kinds it
 * wants. StartObserving registers a receiver for the Wi-Fi display action and notifies clients
 * whose mask has the NOTIFY_ALLSHARECAST_CONNECTED bit. orientationChanged does the same for
 * NOTIFY_ORIENTATION_CHANGED and passes the Configuration it receives. addObserver sets bits and
 * removeObserver clears them, dropping the client once nothing is left. StopObserving unregisters
 * the receiver and sets the map to null, after which add, remove and orientationChanged return
 * without effect.
 */
package com.drameno;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

public class NotificationApp {

    public static final int NOTIFY_ORIENTATION_CHANGED = 1;
    public static final int NOTIFY_ALLSHARECAST_CONNECTED = 2;
    /**
     * Equals 1 | 2, so passing it to addObserver subscribes to both kinds and passing it to
     * removeObserver clears both.
     */
    public static final int NOTIFY_ALL = 3;

    public static final int PUSH_NOTIFICATION_NOTICE_ID = -10000;
    public static final int PUSH_NOTIFICATION_COWORK_ID = -10001;
    public static final int DOCUMET_RECORDER_TIME_ID = -10002;

    /**
     * This class leaves it at the int default 0; removeObserver drops a client whose mask equals
     * it.
     */
    protected static int NOTIFY_NONE;

    private BroadcastReceiver mAllShareCastReceiver;
    /**
     * One entry per client object, so repeated addObserver calls merge into a single mask rather
     * than adding duplicates.
     */
    private Map<OnNotiFromNotiCenter, ObserverItem>    mObservers    = new HashMap<OnNotiFromNotiCenter, ObserverItem>();

    protected class ObserverItem {
        int    mWhat;

        public ObserverItem(int what) {
            mWhat = what;
        }
    }

    public interface OnNotiFromNotiCenter {
        void onNotiFromNotiCenter(int what, Object... extras);
    }

    public void StartObserving(Context context) {
        IntentFilter    filter    = new IntentFilter();

        filter.addAction("android.intent.action.WIFI_DISPLAY");
        mAllShareCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if("android.intent.action.WIFI_DISPLAY".equals(intent.getAction())) {
                    // Wi-Fi 디스플레이 상태 (1: 연결, 0: 연결 해제)
                    int status = intent.getIntExtra("state", -1);

                    if(status == 1 || status == 0) {
                        if(mObservers != null) {
                            for(OnNotiFromNotiCenter client : mObservers.keySet()) {
                                ObserverItem    item    = mObservers.get(client);

                                if((item.mWhat & NOTIFY_ALLSHARECAST_CONNECTED) != 0) {
                                    // The single extra is a Boolean: true for state 1 and false
                                    // for state 0.
                                    client.onNotiFromNotiCenter(NOTIFY_ALLSHARECAST_CONNECTED, status == 1);
                                }
                            }
                        }
                    }
                }
            }
        };
        context.registerReceiver(mAllShareCastReceiver, filter);
    }

    public void StopObserving(Context context) {

        context.unregisterReceiver(mAllShareCastReceiver);
        mObservers.clear();
        // Setting the map to null is what turns later add, remove and orientationChanged calls
        // into no-ops.
        mObservers = null;
    }

    public void addObserver(int what, OnNotiFromNotiCenter client) {
        if(mObservers == null || client == null) {
            return;
        }

        ObserverItem item = mObservers.get(client);
        if(item == null) {
            mObservers.put(client, new ObserverItem(what));
        } else {
            // For example, a client registered with 1 that is then added with 2 ends up with mask
            // 3 and gets both kinds.
            item.mWhat = item.mWhat | what;
        }
    }

    public void removeObserver(int what, OnNotiFromNotiCenter client) {
        if(mObservers == null || client == null) {
            return;
        }

        ObserverItem item = mObservers.get(client);
        if(item != null) {
            // For example, removing 1 from mask 3 leaves 2 and keeps the client; removing 2 then
            // leaves 0 and the entry is deleted.
            item.mWhat = item.mWhat & ~what;
            if(item.mWhat == NOTIFY_NONE) {
                mObservers.remove(client);
            }
        }
    }

    public void orientationChanged(Configuration newConfig) {
        if(mObservers == null) {
            return;
        }

        for(OnNotiFromNotiCenter client : mObservers.keySet()) {
            ObserverItem    item    = mObservers.get(client);

            if((item.mWhat & NOTIFY_ORIENTATION_CHANGED) != 0) {
                client.onNotiFromNotiCenter(NOTIFY_ORIENTATION_CHANGED, newConfig);
            }
        }
    }
}
