/*
 * Logs each broadcast it receives, then constructs a ServerTimeSynchronizer and calls its static
 * start. The intent's action and extras are never read.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.services.ServerTimeSynchronizer;

public class TimeChangedReceiver extends BroadcastReceiver {

    public static final String TAG = TimeChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        VPLog.getInstance().logDefault(TAG, "Time changed.");

        new ServerTimeSynchronizer();
        ServerTimeSynchronizer.start();
    }
}
