/*
 * Turns vendor-specific Bluetooth headset AT events into push-to-talk events on EventBus. A
 * "+XEVENT" set command with arguments ("TALK", 1) posts the start event; "TALK" with any other
 * integer posts the stop event. Malformed commands are logged with the checks they failed. Events
 * are dropped when the last connected device matches the device check in onReceive, and a press
 * within 500 ms of the last release is ignored.
 */
package com.garderio.voiceping.receiver;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.event.EarphoneEvent;
import com.garderio.voiceping.helper.BluetoothHelper;

import org.greenrobot.eventbus.EventBus;

// Handles vendor-specific headset PTT events (+XEVENT TALK)
public class VendorSpecificHeadsetEventReceiver extends BroadcastReceiver {

    private static final String TAG = "VendorSpecificHeadsetEvent";
    public static final String PARAMS_TALK = "TALK";
    public static final String EVENT_CMD = "+XEVENT";
    public static final int PARAMS_TALK_PRESS = 1;
    public static final int PARAMS_TALK_RELEASE = 0;
    public static final long SPAM_INTERVAL_IN_MILLIS = 500;

    /**
     * Time of the last release. It is static, so it persists across receiver instances in the
     * process; starting at 0 means the first press always passes the spam check.
     */
    private static long mLastStopRecordTimestamp;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        Utils.showBluetoothDeviceTypeForDebugging(context);
        log("Handle intent: " + intent);
        // Events from devices matching this check are not handled here at all.
        if (Utils.isInricoBluetoothDevice(BluetoothHelper.getInstance().getLastConnectedDevice())) {
            log("Inrico bluetooth device is connected, do nothing");
            return;
        }
        handleVendorSpecificHeadsetEvent(intent);
    }

    private void handleVendorSpecificHeadsetEvent(Intent intent) {
        String command = intent.getStringExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD);
        int type = intent.getIntExtra(
                BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE,
                -1);
        Object[] args = (Object[]) intent.getExtras().get(
                BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
        // All of these conditions must hold; otherwise the else branch logs which argument checks
        // failed.
        if (EVENT_CMD.equals(command) && type == BluetoothHeadset.AT_CMD_TYPE_SET && args != null &&
                args.length == 2 && args[0] instanceof String && args[1] instanceof Integer) {
            String param = (String) args[0];
            int value = (Integer) args[1];
            log("Param: " + param + " | value: " + value);
            if (PARAMS_TALK.equals(param)) {
                if (value == PARAMS_TALK_PRESS) {
                    // Example: a release at 10,000 ms and a press at 10,300 give 300, which is not
                    // above 500, so the press is ignored; a press at 10,600 gives 600 and posts
                    // the start event.
                    long distance = System.currentTimeMillis() - mLastStopRecordTimestamp;
                    if (distance > SPAM_INTERVAL_IN_MILLIS) {
                        log("Start talking, distance: " + distance);
                        EventBus.getDefault().post(new EarphoneEvent(4));
                    } else {
                        log("Distance: " + distance + " ms, spam -> ignore");
                    }
                } else {
                    // Any value other than 1 counts as a release. Its time is recorded so the next
                    // press is measured from it.
                    log("Stop talking");
                    mLastStopRecordTimestamp = System.currentTimeMillis();
                    EventBus.getDefault().post(new EarphoneEvent(5));
                }
            } else {
                log("Not TALK, do nothing");
            }
        } else {
            // An intent with none of these extras yields "Cmd: null type: -1 Objs null", since the
            // type defaults to -1.
            String msg = "Cmd: " + command + " type: " + type + " Objs ";
            if (args == null) {
                msg += "null";
            } else {
                msg += "not null + size: " + args.length;
            }
            if (args != null && args.length == 2) {
                msg += (args[0] instanceof String ? " [0] String" : " [0] not string");
                msg += (args[1] instanceof Integer ? " [1] Integer" : " [1] not Integer");
            }
            log("Error: " + msg);
        }
    }

    private void log(String message) {
        VPLog.getInstance().logDefault(TAG, message);
    }
}
