/*
 * Reacts to Bluetooth headset connection broadcasts and adapter on/off broadcasts, and passes them
 * on to the shared BluetoothHelper. On connect, the helper is told unless the device is a VoisChat
 * device without the Seecode SPP option, and a BluetoothEvent is posted to EventBus in every case.
 * On disconnect, the helper is updated and an event posted only when the device's address matches
 * the helper's last connected device. Adapter state changes go straight to the helper.
 * getIntentFilter builds the filter for both actions.
 */
package com.garderio.voiceping.receiver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.event.BluetoothEvent;
import com.garderio.voiceping.event.BluetoothHeadsetEvent;
import com.garderio.voiceping.helper.BluetoothHelper;
import com.garderio.voiceping.helper.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

public class BluetoothHeadsetReceiver extends BroadcastReceiver {

    public static final String TAG = "BluetoothHeadsetReceiver";

    public BluetoothHeadsetReceiver() {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        log("action: " + action);

        BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // A missing state extra is read as disconnected, so it takes the disconnect path and
            // its address check.
            final int state =
                    intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);

            // Can be null; the connect path passes it on to isVoisChatDevice as is, and the
            // disconnect path treats null as no match.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                log("Bluetooth device name: " + device.getName() + ", address: " + device.getAddress());
            } else {
                log("Bluetooth device is null");
            }

            // Only connected and disconnected are handled; the connecting and disconnecting states
            // match no case and do nothing beyond the log line above.
            switch (state) {
                case BluetoothHeadset.STATE_CONNECTED:
                    log("Bluetooth headset: Connected");
                    // True for any device that is not a VoisChat device, and for a VoisChat device
                    // only when the Seecode SPP option is set.
                    boolean shouldSendEvent = !Utils.isVoisChatDevice(device) || UserDataHelper.isSeecodeSppType();
                    if (shouldSendEvent) {
                        // Update bluetooth helper only if device is not vc-bt
                        // or using seecode spp option
                        BluetoothHeadsetEvent bluetoothHeadsetEvent = new BluetoothHeadsetEvent(BluetoothHeadsetEvent.BluetoothState.CONNECTED);
                        bluetoothHelper.handleBluetoothHeadsetEvent(bluetoothHeadsetEvent);
                    }
                    // Posted outside the if, so EventBus listeners hear of every connect, even
                    // when the helper was not updated.
                    EventBus.getDefault().post(new BluetoothEvent(9));
                    break;
                case BluetoothHeadset.STATE_DISCONNECTED:
                    log("Bluetooth headset: Disconnected");
                    BluetoothDevice lastConnectedDevice = bluetoothHelper.getLastConnectedDevice();
                    // Prevents a second device dropping from resetting the helper's state while
                    // the last connected headset is still linked.
                    if (areBluetoothDevicesSame(device, lastConnectedDevice)) {
                        log("Send bluetooth headset event, received device is equal to last connected device");
                        BluetoothHeadsetEvent bluetoothHeadsetEvent = new BluetoothHeadsetEvent(BluetoothHeadsetEvent.BluetoothState.DISCONNECTED);
                        bluetoothHelper.handleBluetoothHeadsetEvent(bluetoothHeadsetEvent);
                        EventBus.getDefault().post(new BluetoothEvent(10));
                    } else {
                        log("NOT send bluetooth headset event, received device is NOT equal to last connected device");
                    }
                    break;
            }

        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Falls back to BluetoothAdapter.ERROR when the extra is missing, which the name
            // lookup logs as UNKNOWN with the raw number.
            final int bluetoothAdapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            log("Bluetooth adapter state change: " + getBluetoothAdapterStateName(bluetoothAdapterState));
            bluetoothHelper.onBluetoothStateChanged(bluetoothAdapterState);
        }
    }

    /**
     * Compares by hardware address, not by object identity. A null device or null address on
     * either side gives false, so nothing is sent.
     */
    private boolean areBluetoothDevicesSame(BluetoothDevice first, BluetoothDevice second) {
        if (first == null || second == null || first.getAddress() == null || second.getAddress() == null) {
            return false;
        }
        return first.getAddress().equals(second.getAddress());
    }

    /**
     * Used only for logging; an unknown value keeps its number, for example "UNKNOWN: -2147483648"
     * for ERROR.
     */
    public String getBluetoothAdapterStateName(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return "STATE_OFF";
            case BluetoothAdapter.STATE_ON:
                return "STATE_ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "STATE_TURNING_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "STATE_TURNING_ON";
            default:
                return "UNKNOWN: " + state;
        }
    }

    /**
     * Covers both actions that onReceive branches on; priority 999 asks for early delivery among
     * ordered receivers of the same broadcast.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(999);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return intentFilter;
    }

    private void log(String message) {
        // Prefixes every line with "onReceive:" under this class's tag.
        VPLog.getInstance().logDefault(TAG, "onReceive: " + message);
    }

}
