package com.garderio.voiceping.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Hands out the process-wide DatabaseHelper, which ORMLite's OpenHelperManager creates once and
 * shares.
 */
public class DatabaseManager {

    public DatabaseHelper getHelper(Context context) {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
}
