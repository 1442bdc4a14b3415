package com.drameno.f.driveapi.recent.database;

import android.content.Context;

/**
 * The files the app shared, the last shared first.
 */
public class PoShareDBManager extends PoFileDBManager {

    public PoShareDBManager(Context context) {
        // The time column only orders this list.
        super(context, "share");
    }
}
