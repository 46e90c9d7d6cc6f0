/*
 * Defines a request code, an action string and a filter that matches only that action. The
 * onReceive shown takes no action on the broadcasts it receives.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DefaultChannelReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 1002;
    public static final String INTENT_ACTION = "com.garderio.voiceping.receiver.DefaultChannelReceiver.INTENT_ACTION";
    private static final String TAG = "DefaultChannelReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION);
        return filter;
    }
}
