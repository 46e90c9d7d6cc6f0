/*
 * Forwards the call state from phone-state broadcasts to the shared PhoneCallHelper.
 * getIntentFilter gives the filter for registering this receiver in code.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.garderio.voiceping.helper.PhoneCallHelper;

/**
 * Passes phone call states (idle, ringing, off-hook) to PhoneCallHelper, which announces each
 * change with a PhoneCallEvent.
 */
public class PhoneCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any other action that reaches the receiver, is ignored.
        if (intent == null || !TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A broadcast without the state extra is dropped rather than passed on as null.
        if (state != null) {
            PhoneCallHelper.getInstance().setPhoneState(state);
        }
    }

    /**
     * Matches only the phone-state action, so onReceive's action check passes for every broadcast
     * this filter lets through.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        return filter;
    }
}
