/*
 * Keeps the last known connection state. On each connectivity broadcast it re-reads that state and
 * notifies listeners only when it has flipped. Callers register the receiver with the filter from
 * getIntentFilter themselves.
 */
package com.drameno.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the network goes on or off.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(boolean isConnected);
    }

    private final List<NetworkStatusListener> mListeners = new ArrayList<>();
    private boolean mConnected;

    public NetworkStatusReceiver(Context context) {
        // Seeding from the current state means a broadcast that repeats this state notifies no
        // one.
        mConnected = DeviceUtil.isNetworkEnable(context);
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void addNetworkStatusListener(NetworkStatusListener listener) {
        // Duplicates are ignored, so a listener registered twice is still called once per change.
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeNetworkStatusListener(NetworkStatusListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = DeviceUtil.isNetworkEnable(context);
        if (connected == mConnected) return;
        mConnected = connected;
        // The loop runs over a copy, so a listener may add or remove listeners during its
        // callback.
        for (NetworkStatusListener l : new ArrayList<>(mListeners)) l.onNetworkStatusChanged(connected);
    }
}
