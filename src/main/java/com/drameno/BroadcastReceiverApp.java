/*
 * Keeps a list of the receivers registered against one context so that they can be unregistered
 * together.
 */
package com.drameno;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BroadcastReceiverApp {

    private final String TAG = BroadcastReceiverApp.class.getSimpleName();

    private Context mContext;
    private List<BroadcastReceiver> mRegistedBroadCastList;

    public BroadcastReceiverApp(Context context) {
        mContext = context;
        mRegistedBroadCastList = new ArrayList<>();
    }

    public void unregistGlobalBroadcastRecevier() {
        for (BroadcastReceiver receiver : mRegistedBroadCastList) {
            mContext.unregisterReceiver(receiver);
        }
        // Emptying the list keeps a second call from unregistering the same receivers again, which
        // Android rejects with IllegalArgumentException.
        mRegistedBroadCastList.clear();
    }

    public void registerGlobalBroadcastRecevier() {
    }

}
