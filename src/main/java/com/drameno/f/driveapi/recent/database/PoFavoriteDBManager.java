package com.drameno.f.driveapi.recent.database;

import android.content.Context;

import com.drameno.f.FmFileItem;

/**
 * The starred files; each loads with starredTime set to when it was starred.
 */
public class PoFavoriteDBManager extends PoFileDBManager {

    public PoFavoriteDBManager(Context context) {
        super(context, "favorite");
    }

    @Override
    void onLoadItem(FmFileItem item, long time) {
        // Other lists leave starredTime at 0.
        item.starredTime = time;
    }
}
