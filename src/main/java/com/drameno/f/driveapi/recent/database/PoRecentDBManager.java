package com.drameno.f.driveapi.recent.database;

import android.content.Context;

/**
 * The files the app opened, the last opened first.
 */
public class PoRecentDBManager extends PoFileDBManager {

    public PoRecentDBManager(Context context) {
        // The time column only orders this list.
        super(context, "recent");
    }
}
