/*
 * An IntentService that handles each queued intent by either trying to reconnect a Bluetooth
 * headset-profile device or disconnecting the one currently connected. Callers build intents with
 * the two static factories, and onHandleIntent checks Bluetooth permission before routing on the
 * reconnect extra. Reconnecting first checks a time window taken from BluetoothHelper timestamps
 * and skips if the application already reports a connection. It then prefers the last connected
 * device, or else the first matching bonded device. Both connect and disconnect go through the
 * headset profile proxy, call hidden BluetoothHeadset methods by reflection, and close the proxy
 * afterwards.
 */
package com.garderio.voiceping.services;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.BluetoothHelper;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.PermissionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

public class BluetoothConnectService extends IntentService {
    private static final String TAG = "BluetoothConnectService";
    private static final String EXTRAS_IS_TO_RECONNECT_DEVICE = "com.garderio.voiceping.services.BluetoothConnectService.EXTRAS_IS_TO_RECONNECT_DEVICE";
    private static final String EXTRAS_NEED_TO_CHECK_TIMESTAMP_FOR_CONNECTING = "com.garderio.voiceping.services.BluetoothConnectService.EXTRAS_NEED_TO_CHECK_TIMESTAMP_FOR_CONNECTING";

    /**
     * Passing false for needToCheckTimeStamp skips the time-window check, so a reconnect is tried
     * however long ago auto-reconnect started.
     */
    public static Intent generateConnectIntent(Context context, boolean needToCheckTimeStamp) {
        Intent intent = new Intent(context, BluetoothConnectService.class);
        intent.putExtra(EXTRAS_IS_TO_RECONNECT_DEVICE, true);
        intent.putExtra(EXTRAS_NEED_TO_CHECK_TIMESTAMP_FOR_CONNECTING, needToCheckTimeStamp);
        return intent;
    }

    /**
     * The timestamp extra is left unset because the disconnect path never reads it.
     */
    public static Intent generateDisconnectIntent(Context context) {
        Intent intent = new Intent(context, BluetoothConnectService.class);
        intent.putExtra(EXTRAS_IS_TO_RECONNECT_DEVICE, false);
        return intent;
    }

    public BluetoothConnectService() {
        super("BluetoothConnectService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without Bluetooth permission the intent is dropped silently, and neither the reconnect
        // nor the disconnect path runs.
        if (!PermissionHelper.INSTANCE.isBluetoothPermissionGranted(this)) return;
        // The default of true means an intent carrying no extra is treated as a reconnect request.
        boolean isToReconnectDevice = intent.getBooleanExtra(EXTRAS_IS_TO_RECONNECT_DEVICE, true);
        /* -------- Reconnect stage ------------*/
        if (isToReconnectDevice) {
            reconnectDevice(intent);

        } else { /* -------- Disconnect stage ------------*/
            disconnectDevice();

        }
    }

    private void reconnectDevice(Intent intent) {
        BluetoothHelper helper = BluetoothHelper.getInstance();
        // Absent this key, the time-window check runs.
        boolean needToCheckTimeStamp = intent.getBooleanExtra(EXTRAS_NEED_TO_CHECK_TIMESTAMP_FOR_CONNECTING, true);

        long currentTimestamp = System.currentTimeMillis();
        long lastUpdatedTimestamp = helper.getLastStartAutoReconnectTimestamp();
        // Both values come from System.currentTimeMillis-style clocks, so the distance is in
        // milliseconds; the logs divide by 1000 to show seconds.
        long timeStampDistance = currentTimestamp - lastUpdatedTimestamp;
        // Example: with an interval of 30000 and a limit of 120000, the window is 150000 ms, so a
        // start 200000 ms ago fails the check.
        long timeWindowAllowedTimestamp = helper.getBluetoothAutoReconnectInterval() + helper.getBluetoothAutoReconnectLimit();
        // A distance exactly equal to the window already counts as expired.
        if (needToCheckTimeStamp && timeStampDistance >= timeWindowAllowedTimestamp) {
            LogUtils.LOGI(TAG, "BluetoothConnectService onHandleIntent needToCheckTimeStamp: " + needToCheckTimeStamp + " distance: " + timeStampDistance / 1000 + " sec -> failed, need to stop alarm");
            // Once the window has passed, the helper is told to stop the auto-reconnect task, and
            // no connection is attempted.
            helper.stopAutoReconnectTask();
            return;
        }

        LogUtils.LOGI(TAG, "BluetoothConnectService onHandleIntent needToCheckTimestamp: " + needToCheckTimeStamp + " distance: " + timeStampDistance / 1000 + " sec -> passed");
        // prevent reconnect when btConnected (-1 means no bluetooth device connected)
        if (VoiceOverApplication.getInstance().getConnectedBT() != -1) {
            LogUtils.LOGI(TAG, "onHandleIntent bluetooth connected alr, do nothing");
            return;
        }
        LogUtils.LOGI(TAG, "BluetoothConnectService onHandleIntent bluetooth not connected");


        BluetoothDevice lastConnectedBTDevice = helper.getLastConnectedDevice();
        // If the last connected device is supported, only it is tried, and the bonded set is not
        // scanned even if that connection later fails.
        if (Utils.isSupportedBluetoothDevice(lastConnectedBTDevice)) {
            connectToDevice(lastConnectedBTDevice);
            return;
        }

        Set<BluetoothDevice> bluetoothDeviceSet = helper.getBondedDevices();
        // A null or empty bonded set ends the attempt with nothing done.
        if (bluetoothDeviceSet == null || bluetoothDeviceSet.isEmpty()) {
            return;
        }
        VPLog.getInstance().logDefault(TAG, "Bonded bluetooth devices: " + bluetoothDeviceSet.size());
        // The scan stops at the first match in the set's iteration order, and devices with a null
        // name are skipped whatever else they report.
        for (BluetoothDevice bluetoothDevice : bluetoothDeviceSet) {
            // Check device

            if ((bluetoothDevice.getName() != null
                    && (Utils.isDelkingPttDevice(bluetoothDevice.getName())
                    || Utils.isSupportedBluetoothDevice(bluetoothDevice)))) {
                connectToDevice(bluetoothDevice);
                return;
            }
        }
    }

    private void disconnectDevice() {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // This only starts the proxy request; the actual disconnect happens later in
        // BluetoothServiceListener.onServiceConnected, after this method has returned.
        if (VoiceOverApplication.getInstance().getConnectedBT() != -1) {
            VPLog.getInstance().logDefault(TAG, "Bluetooth service trigger disconnect");
            mAdapter.getProfileProxy(VoiceOverApplication.getInstance(), new BluetoothServiceListener(), BluetoothProfile.HEADSET);
        }
    }

    // Return method to disconnect
    public Method getDisconnectMethod() {
        Method method = null;
        try {
            // getDeclaredMethod looks only at methods declared on BluetoothHeadset itself,
            // including non-public ones, which is why the caller calls setAccessible. A null
            // result makes the listener return without disconnecting.
            method = BluetoothHeadset.class.getDeclaredMethod("disconnect", new Class[]{BluetoothDevice.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.LOGI(TAG, "BluetoothConnectService getDisconnectMethod Can not find disconnect method");
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtils.LOGI(TAG, "BluetoothConnectService getDisconnectMethod NullPointerException");
        }
        return method;
    }


    /* ========= Connect Bluetooth to PTT ====================*/
    private void connectToDevice(final BluetoothDevice bluetoothDevice) {
        VPLog.getInstance().logDefault(TAG, "Try to reconnect to: " + bluetoothDevice.getName());
        // On KitKat and later, createBond is tried first. Only when it returns false does the code
        // fall back to a profile-proxy connect; when bonding starts, no proxy connect is made
        // here.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            boolean isPaired = bluetoothDevice.createBond();
            if (!isPaired)
                connectUsingProxy(bluetoothDevice);
        } else
            connectUsingProxy(bluetoothDevice);
    }

    // connect to the device through the headset profile proxy
    private void connectUsingProxy(final BluetoothDevice bluetoothDevice) {
        // getProfileProxy is asynchronous, so the listener below runs after onHandleIntent has
        // already finished.
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(VoiceOverApplication.getInstance(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                try {
                    LogUtils.LOGI(TAG, "onServiceConnected");
                    Method connect = getConnectMethod();
                    if (connect == null) {
                        return;
                    }
                    connect.setAccessible(true);
                    // The cast holds because the proxy is requested for BluetoothProfile.HEADSET.
                    connect.invoke((BluetoothHeadset) proxy, bluetoothDevice);
                } catch (InvocationTargetException e) {
                    LogUtils.LOGE(TAG, "Unable to invoke connect(BluetoothDevice) method on proxy. " + e.toString());
                } catch (IllegalAccessException e) {
                    LogUtils.LOGE(TAG, "Illegal Access! " + e.toString());
                } finally {
                    // The finally block closes the proxy on every path, including the early return
                    // when no connect method is found.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                LogUtils.LOGI(TAG, "onServiceDisconnected");
            }

        }, BluetoothProfile.HEADSET);
    }


    /**
     * Unlike the disconnect lookup, getMethod finds only public methods, inherited ones included,
     * and returns null when the lookup fails.
     */
    public Method getConnectMethod() {
        Method method = null;

        try {
            method = BluetoothHeadset.class.getMethod("connect", BluetoothDevice.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.LOGI(TAG, "Can not find connect method");

        }
        return method;
    }

    /**
     * Performs the disconnect once the headset proxy is bound, as requested by disconnectDevice.
     */
    public class BluetoothServiceListener implements BluetoothProfile.ServiceListener {

        @Override
        public void onServiceDisconnected(int profile) {
            LogUtils.LOGE(TAG, "BluetoothConnectService disconnect device onServiceDisconnected profile: " + profile);
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Callbacks for any profile other than the headset are ignored.
            if (BluetoothProfile.HEADSET == profile) {
                try {
                    BluetoothHeadset h = (BluetoothHeadset) proxy;
                    List<BluetoothDevice> btList = h.getConnectedDevices();
                    if (btList != null && !btList.isEmpty()) {
                        // Only the first connected headset device is disconnected; any others stay
                        // connected.
                        BluetoothDevice device = btList.get(0);
                        Method invokeBluetoothConnection = getDisconnectMethod();
                        if (invokeBluetoothConnection == null) {
                            return;
                        }
                        invokeBluetoothConnection.setAccessible(true);
                        LogUtils.LOGI(TAG, "BluetoothConnectService disconnect device onServiceConnected invoke disconnect");

                        invokeBluetoothConnection.invoke(h, device);
                    }
                } catch (InvocationTargetException e) {
                    LogUtils.LOGE(TAG, "BluetoothConnectService Unable to invoke disconnect(BluetoothDevice) method on proxy. " + e.toString());
                } catch (IllegalAccessException e) {
                    LogUtils.LOGE(TAG, "BluetoothConnectService Illegal Access! " + e.toString());
                } finally {
                    // The proxy is closed whether the disconnect succeeded, threw, or was skipped
                    // because the list was empty or the method was missing.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                }
            }
        }
    }
}
