/*
 * Keeps the app's view of the Bluetooth headset connection, SCO audio routing, a repeating
 * reconnect alarm and a disable-then-enable adapter restart. The lazily created singleton
 * registers with EventBus and an adapter-state receiver in its constructor, then asks for the
 * headset profile proxy. Headset and adapter events lead to
 * BluetoothServiceListener.onServiceConnected, which reads the connected devices, updates
 * VoiceProcessorState and the app's connected-BT flag, and may start SCO. Once watchScoState has
 * run, SCO broadcasts update scoState. When SCO drops on a Bluetooth-mic device, the drop is
 * handled like a headset button press, which starts or stops recording and brings SCO back. Phone
 * call events turn SCO off during a call and restore it afterwards, based on the SCO state
 * captured when the call rang.
 */
package com.garderio.voiceping.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.garderio.voiceping.BaseActivity;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.audio.Player;
import com.garderio.voiceping.event.BluetoothEvent;
import com.garderio.voiceping.event.BluetoothHeadsetEvent;
import com.garderio.voiceping.event.BluetoothProblemEvent;
import com.garderio.voiceping.event.PTTTargetUpdateEvent;
import com.garderio.voiceping.event.PhoneCallEvent;
import com.garderio.voiceping.model.BluetoothType;
import com.garderio.voiceping.model.RecordingTrigger;
import com.garderio.voiceping.model.StopRecordingTrigger;
import com.garderio.voiceping.services.BluetoothConnectService;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.VoiceProcessorState;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manages the bluetooth headset connection, SCO audio and the bluetooth auto reconnect task.
 */
public class BluetoothHelper {
    /**
     * Intent extra key put on the BluetoothConnectService intent; forceToConnectDevice always sets
     * it to false.
     */
    public static final String INTENT_KEY_NEED_TO_CHECK_TIMESTAMP = "com.garderio.voiceping.helper.BluetoothHelper.INTENT_KEY_NEED_TO_CHECK_TIMESTAMP";
    private static final String TAG = "BluetoothHelper";

    /**
     * Message codes handled by BluetoothHelperHandler and queued through
     * sendHandlerEmptyMessageDelayed.
     */
    private static final int WHAT_SET_MAX_VOLUME = 0;
    private static final int WHAT_FORCE_CONNECT_BLUETOOTH = 1;
    private static final int WHAT_RETRY_SCO = 3;

    /**
     * restartBluetooth sets STARTED just before disabling the adapter, and the adapter-state
     * receiver sets COMPLETED once it has tried to re-enable it. While STARTED, a second restart
     * is refused, and in COMPLETED the receiver ignores every adapter change.
     */
    private static final int BLUETOOTH_RESTART_STATE_STARTED = 0;
    private static final int BLUETOOTH_RESTART_STATE_COMPLETED = 1;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BluetoothHelper sInstance;

    private final BluetoothAdapter mBluetoothAdapter;
    private final BluetoothServiceListener mBTListener;
    private final VoiceOverApplication mAppInstance;
    private final VoiceProcessorState mVoiceProcessorState;
    private final AlarmManager mAlarmManager;
    /**
     * Built once, so the alarm set in startAutoReconnectTask and the cancel in
     * stopAutoReconnectTask refer to the same PendingIntent, and cancel removes that alarm.
     */
    private final PendingIntent mPendingIntent;
    private final Handler mMainHandler;
    private BroadcastReceiver mAdapterStateReceiver;

    /**
     * 300000 ms is 5 minutes and 60000 ms is 1 minute; getBluetoothAutoReconnectInterval returns
     * only the 5-minute value.
     */
    public final int BLUETOOTH_RECONNECT_INTERVAL_IN_MILLIS_RELEASE = 300000;
    public final int BLUETOOTH_RECONNECT_INTERVAL_IN_MILLIS_DEBUG = 60000;

    /**
     * 600000 ms is 10 minutes and 3600000 ms is 1 hour; getBluetoothAutoReconnectLimit returns
     * only the 1-hour value.
     */
    public final long BLUETOOTH_RECONNECT_LIMIT_IN_MILLIS_DEBUG = 600000;
    public final long BLUETOOTH_RECONNECT_LIMIT_IN_MILLIS_RELEASE = 3600000;

    /**
     * safelyStopBluetoothSco skips a stop that comes within 2000 ms of the previous stop it
     * performed.
     */
    private final long SAFE_BLUETOOTH_STOP_RETRY_DURATION = 2000;
    private final long SAFE_BLUETOOTH_START_RETRY_DURATION = 15000;
    /**
     * Delay before SCO is re-enabled after a recording was stopped by an SCO drop.
     */
    private final long RECONNECT_USING_BUTTON_INTERVAL = 700;
    /**
     * Delay between the end of a phone call and the attempt to restore SCO.
     */
    private final long ENABLE_SCO_AFTER_PHONE_INTERVAL = 1500;

    private BluetoothHeadset mBluetoothHeadset;
    private Handler mBluetoothHandler;
    private AudioManager mAudioManager;
    private BluetoothDevice mLastConnectedDevice;
    private List<BluetoothDevice> mConnectedDevices = null;
    /**
     * Wall-clock time of the last stop done by safelyStopBluetoothSco. Its starting value of 0
     * lets the first stop pass the 2000 ms check.
     */
    private long mLastBluetoothScoStopTimeStamp;
    /**
     * Wall-clock time the reconnect alarm was last started. It is 0 whenever stopAutoReconnectTask
     * has run since then.
     */
    private long mTimestampLastStartAutoReconnect;
    /**
     * Last SCO audio state from the SCO receiver, or -1 if the broadcast had no state extra. It
     * starts at 0, the same value as SCO_AUDIO_STATE_DISCONNECTED, and
     * setBluetoothDeviceNotConnected resets it to that.
     */
    private int scoState;
    /**
     * Same broadcast value, but a missing extra reads as 0 rather than -1. Only shouldShowWarning
     * reads it.
     */
    private int bluetoothScoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
    /**
     * Last adapter state passed to onBluetoothStateChanged. The SCO receiver treats the starting
     * -1 the same as STATE_ON.
     */
    private int adapterState = -1;

    /**
     * SCO state saved when a call starts ringing; it decides whether SCO is restored once the call
     * ends.
     */
    private int scoStateBeforePhoneCall = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
    private int bluetoothRestartState = BLUETOOTH_RESTART_STATE_COMPLETED;

    /**
     * The first call runs the constructor, which registers an EventBus subscriber and a broadcast
     * receiver and asks for a profile proxy, so VoiceOverApplication must already be available.
     */
    public static BluetoothHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothHelper();
        }
        return sInstance;
    }

    /**
     * With the adapter enabled, a synthetic CONNECTED event reuses the normal path: pairing check,
     * then a fresh headset proxy whose callback reads the connected devices. Otherwise the cached
     * headset and device references are cleared.
     */
    public void checkBluetoothWhenApplicationCreated() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            log("checkBluetoothWhenApplicationCreated: Bluetooth is enabled");
            handleBluetoothHeadsetEvent(new BluetoothHeadsetEvent(BluetoothHeadsetEvent.BluetoothState.CONNECTED));
        } else {
            log("checkBluetoothWhenApplicationCreated: Bluetooth is disabled");
            mBluetoothHeadset = null;
            mConnectedDevices = null;
            mLastConnectedDevice = null;
            if (mBluetoothAdapter == null) {
                log("checkBluetoothWhenApplicationCreated: Bluetooth is not supported");
            } else {
                log("checkBluetoothWhenApplicationCreated: Bluetooth is turned off");
            }
        }
    }

    /**
     * CONNECTED only runs the pairing check and requests the headset proxy; the device list
     * arrives later, asynchronously, in BluetoothServiceListener.onServiceConnected. DISCONNECTED
     * clears the cached state, ends any recording, tells PTT-target subscribers, stops SCO and
     * lets the player re-pick its output.
     */
    public void handleBluetoothHeadsetEvent(BluetoothHeadsetEvent event) {
        BluetoothHeadsetEvent.BluetoothState btState = event.getState();
        log("handleBluetoothHeadsetEvent: " + event.getState());

        switch (btState) {
            case CONNECTED:
                pairToBluetoothDeviceIfNeeded();
                // Unlike the constructor, this call has no null check on mBluetoothAdapter.
                mBluetoothAdapter.getProfileProxy(mAppInstance, mBTListener, BluetoothProfile.HEADSET);
                break;
            case DISCONNECTED:
                mAppInstance.getConnectedBT();
                setBluetoothDeviceNotConnected();
                VoicePingProcessor voicePingProcessor = VoiceOverApplication.getVoicePingProcessor();
                // An ongoing recording is stopped with the BLUETOOTH_DISCONNECTED trigger before
                // SCO is torn down below.
                if (voicePingProcessor.isRecording()) voicePingProcessor.stopRecording(StopRecordingTrigger.BLUETOOTH_DISCONNECTED);

                EventBus.getDefault().post(new PTTTargetUpdateEvent());
                // This does nothing if SCO is already off or was stopped less than 2000 ms ago.
                safelyStopBluetoothSco();
                voicePingProcessor.getVoicePlayer().onSpeakerModeChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Takes a BluetoothAdapter state constant. Only STATE_ON and STATE_OFF lead to actions;
     * TURNING_ON and TURNING_OFF only update adapterState, which the SCO receiver later checks.
     */
    public void onBluetoothStateChanged(int bluetoothState) {
        this.adapterState = bluetoothState;
        switch (bluetoothState) {
            case BluetoothAdapter.STATE_ON:
                // Asks the connect service to connect at once, then arms the periodic alarm as a
                // fallback.
                forceToConnectDevice();
                startAutoReconnectTask();
                EventBus.getDefault().post(new BluetoothEvent(1));
                break;
            case BluetoothAdapter.STATE_OFF:
                stopAutoReconnectTask();
                setBluetoothDeviceNotConnected();
                EventBus.getDefault().post(new BluetoothEvent(2));
                break;
        }
    }

    /**
     * Starts BluetoothConnectService through Utils.safelyStartService, with the timestamp-check
     * extra set to false.
     */
    public void forceToConnectDevice() {
        log("forceToConnectDevice");
        Intent bluetoothIntent = BluetoothConnectService.generateConnectIntent(mAppInstance, false);
        bluetoothIntent.putExtra(INTENT_KEY_NEED_TO_CHECK_TIMESTAMP, false);
        Utils.safelyStartService(VoiceOverApplication.getContext(), bluetoothIntent);
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return mBluetoothAdapter.getBondedDevices();
    }

    public BluetoothDevice getLastConnectedDevice() {
        return mLastConnectedDevice;
    }

    /**
     * Both checks look at mLastConnectedDevice, which is null after a disconnect. The SCO receiver
     * uses this to keep such devices from starting a recording on an SCO drop.
     */
    public boolean isConnectedToVoisChatOrInricoBt() {
        return Utils.isVoisChatDevice(mLastConnectedDevice) || Utils.isInricoBluetoothDevice(mLastConnectedDevice);
    }

    /**
     * Returns early if the user exited manually, there is no user, pairing is already done or a
     * BLE upgrade is running. Otherwise, when the last connected device is supported, it records
     * SPP as the connection type and posts BluetoothEvent(6). From a CONNECTED event it sees the
     * previous device, because mLastConnectedDevice is refreshed only later in onServiceConnected.
     */
    private void pairToBluetoothDeviceIfNeeded() {
        if (UserDataHelper.isExitManually()) {
            return;
        }
        if (UserDataHelper.getUser() == null) {
            return;
        }
        if (UserDataHelper.isSeecodePaired()) {
            return;
        }
        if (UserDataHelper.isSeecodeUpgradingToBle()) {
            return;
        }

        if (Utils.isSupportedBluetoothDevice(mLastConnectedDevice)) {
            log("Gonna pair to bluetooth device via SPP, name: " + mLastConnectedDevice.getName());
            UserDataHelper.setSeecodeConnectionType(BluetoothType.SPP.name());        // Set bluetooth type to SPP
            EventBus.getDefault().post(new BluetoothEvent(6));
        }
    }

    /**
     * Always returns the release value, 300000 ms.
     */
    public int getBluetoothAutoReconnectInterval() {
        return BLUETOOTH_RECONNECT_INTERVAL_IN_MILLIS_RELEASE;
    }

    public long getBluetoothAutoReconnectLimit() {
         return BLUETOOTH_RECONNECT_LIMIT_IN_MILLIS_RELEASE;
    }

    /**
     * Stopping first clears any earlier alarm and the timestamp, so only one alarm exists. With
     * the 5-minute interval, the first fire comes 5 minutes after this call and then every 5
     * minutes. ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device. Since API
     * 19, repeating alarms are inexact.
     */
    public void startAutoReconnectTask() {
        int autoReconnectInterval = getBluetoothAutoReconnectInterval();
        log("startAutoReconnectTask call stop first");
        stopAutoReconnectTask();

        mTimestampLastStartAutoReconnect = System.currentTimeMillis();

        log("startAutoReconnectTask start new alarm");
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + autoReconnectInterval, autoReconnectInterval, mPendingIntent);
    }

    /**
     * Setting the timestamp to 0 is how getLastStartAutoReconnectTimestamp shows that no alarm is
     * armed.
     */
    public void stopAutoReconnectTask() {
        log("stopAutoReconnectTask");
        mTimestampLastStartAutoReconnect = 0;
        mAlarmManager.cancel(mPendingIntent);
    }

    public long getLastStartAutoReconnectTimestamp() {
        return mTimestampLastStartAutoReconnect;
    }

    /**
     * Undoes the constructor's alarm, handler messages, EventBus registration and adapter-state
     * receiver. Unregistering the SCO receiver and stopping SCO is done by release.
     */
    public void destroy() {
        log("destroy");
        stopAutoReconnectTask();
        mBluetoothHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mAdapterStateReceiver != null) {
            VoiceOverApplication.getContext().unregisterReceiver(mAdapterStateReceiver);
            mAdapterStateReceiver = null;
        }
    }

    /**
     * Registers with EventBus before mBluetoothHandler and mBluetoothAdapter are assigned. If the
     * adapter is null, the profile proxy request is skipped, but the adapter-state receiver is
     * still registered.
     */
    private BluetoothHelper() {
        mAppInstance = VoiceOverApplication.getInstance();
        mVoiceProcessorState = VoiceProcessorState.getInstance();
        mAudioManager = (AudioManager) mAppInstance.getSystemService(Context.AUDIO_SERVICE);
        mAlarmManager = (AlarmManager) mAppInstance.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with the Utils flags; the same Intent is used for the repeating alarm and
        // its cancel.
        mPendingIntent = PendingIntent.getService(mAppInstance, 0, new Intent(mAppInstance, BluetoothConnectService.class), Utils.getPendingIntentFlag());
        mTimestampLastStartAutoReconnect = 0;
        EventBus.getDefault().register(this);
        mMainHandler = new Handler(Utils.getDefaultLooper());
        mBluetoothHandler = new BluetoothHelperHandler(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBTListener = new BluetoothServiceListener();

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.getProfileProxy(mAppInstance, mBTListener, BluetoothProfile.HEADSET);
        }

        // Turns bluetooth back on once it has been switched off by restartBluetooth()
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Adapter changes that restartBluetooth did not start are ignored.
                if(bluetoothRestartState == BLUETOOTH_RESTART_STATE_COMPLETED)
                    return;

                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                log("Action state changed, new state: " + state);
                // Only the final STATE_OFF triggers enable(); TURNING_OFF and other states are
                // only logged.
                if(state == BluetoothAdapter.STATE_OFF){
                    log("Enabling bluetooth...");
                    try{
                        boolean enabled = mBluetoothAdapter.enable();
                        log("Enabling bluetooth: " +enabled);
                    }
                    catch (Exception ex){
                        log("Error while trying to re enable bluetooth. Exception:"+ex.getMessage());
                        // Posted as sticky, so subscribers that register later still get the
                        // failure.
                        EventBus.getDefault().postSticky(new BluetoothProblemEvent());
                    }
                    // Marks the restart COMPLETED after the enable attempt, whether it succeeded
                    // or not, so restartBluetooth can run again.
                    bluetoothRestartState = BLUETOOTH_RESTART_STATE_COMPLETED;
                }
            }
        };
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        VoiceOverApplication.getContext().registerReceiver(br, bluetoothFilter);
        mAdapterStateReceiver = br;
    }

    /**
     * A static class holding a WeakReference, so queued delayed messages don't keep the helper
     * strongly reachable.
     */
    private static class BluetoothHelperHandler extends Handler {
        private final WeakReference<BluetoothHelper> mHelper;

        public BluetoothHelperHandler(BluetoothHelper helper) {
            mHelper = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BluetoothHelper helper = mHelper.get();
            switch (msg.what) {
                case WHAT_SET_MAX_VOLUME:
                    helper.setMaxVolumeWhenBluetoothConnected();
                    break;
                case WHAT_FORCE_CONNECT_BLUETOOTH:
                    VPLog.getInstance().logDefault(TAG, "refreshBluetoothConnection forceToConnectDevice");
                    helper.forceToConnectDevice();
                    break;
                case WHAT_RETRY_SCO:
                    VPLog.getInstance().logDefault(TAG, "Rechecking sco state after phone call. SCO state:" + helper.getScoState());
                    // Runs 5000 ms after the post-call SCO attempt, and enables SCO again only if
                    // SCO is still disconnected and Bluetooth priority is on.
                    if (helper.getScoState() == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && UserDataHelper.isBluetoothPriority()) {
                        helper.enableScoMode(true);
                    }
                    break;
            }
        }
    }

    /**
     * Recreates the handler if it is null before queuing the message.
     */
    private void sendHandlerEmptyMessageDelayed(int what, long delay){
        if(mBluetoothHandler == null)
            mBluetoothHandler = new BluetoothHelperHandler(this);

        mBluetoothHandler.sendEmptyMessageDelayed(what, delay);
    }

    private void setMaxVolumeWhenBluetoothConnected() {
        // Acts only when the app's connected-BT flag is exactly 1.
        if (mAppInstance.getConnectedBT() == 1) {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) mAppInstance.getSystemService(Context.AUDIO_SERVICE);
            }

            try {
                // Sets both the music and voice-call streams to their maximum. Flags 0 means no
                // volume UI and no sound. setStreamVolume can throw SecurityException, which is
                // caught and logged.
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                log("BluetoothServiceListener onServiceConnected set STREAM_MUSIC to: " + maxVolume);

                maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, 0);
                log("BluetoothServiceListener onServiceConnected set STREAM_BLUETOOTH_SCO to: " + maxVolume);
            } catch (SecurityException e) {
                log("BluetoothServiceListener. Failed to set stream volume. SecurityException: " + e.getMessage());
            }
        }
    }

    /**
     * Resets every cached connection value to its disconnected form, then has the player re-pick
     * its output route.
     */
    private void setBluetoothDeviceNotConnected(){
        mAppInstance.setConnectedBT(-1);
        mVoiceProcessorState.setIsBluetoothHeadsetConnected(false);
        mVoiceProcessorState.setIsBluetoothHeadsetConnectedForRecording(false);
        scoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
        mLastConnectedDevice = null;
        mConnectedDevices = null;

        VoiceOverApplication.getVoicePingProcessor().getVoicePlayer().onSpeakerModeChanged();
    }

    /**
     * Gets the headset proxy asynchronously after each getProfileProxy call and reads the
     * connected devices from it.
     */
    public class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            log("onServiceConnected, profile: " + profile + " Headset: " + BluetoothProfile.HEADSET);
            if (BluetoothProfile.HEADSET == profile) {
                mBluetoothHeadset = (BluetoothHeadset) proxy;

                // If the permission check fails, mConnectedDevices is not reassigned here and
                // keeps its earlier value.
                if (PermissionHelper.INSTANCE.isBluetoothPermissionGranted(VoiceOverApplication.getContext())) {
                    mConnectedDevices = mBluetoothHeadset.getConnectedDevices();
                }

                if (mConnectedDevices != null && mConnectedDevices.size() > 0) {
                    log("onServiceConnected, device count: " + mConnectedDevices.size());

                    stopAutoReconnectTask();

                    mVoiceProcessorState.setIsBluetoothHeadsetConnected(true);

                    // Only the first connected device is used.
                    mLastConnectedDevice = mConnectedDevices.get(0);
                    String bluetoothDeviceName = mLastConnectedDevice.getName();

                    // Delking PTT devices: set the max volume after a delay
                    if (Utils.isDelkingPttDevice(bluetoothDeviceName)) {
                        // A 10000 ms delay through WHAT_SET_MAX_VOLUME; when it fires, the handler
                        // raises the volume only if the connected-BT flag is 1.
                        sendHandlerEmptyMessageDelayed(WHAT_SET_MAX_VOLUME, 10000);
                    }

                    // The connected-BT flag is set to 2 here.
                    mAppInstance.setConnectedBT(2);
                    // Try to pair to device if needed

                    pairToBluetoothDeviceIfNeeded();

                    log("onServiceConnected, device name: " + bluetoothDeviceName);
                    // The headset mic is used only if the device is not on the phone-mic list and
                    // Bluetooth priority is on. SCO then starts after 1000 ms on the main looper,
                    // and the preference is checked again at that time.
                    if ((!Utils.isBluetoothDeviceUsingPhoneMic(bluetoothDeviceName)) && UserDataHelper.isBluetoothPriority()) {
                        log("onServiceConnected, use bluetooth mic");
                        mVoiceProcessorState.setIsBluetoothHeadsetConnectedForRecording(true);
                        mMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isEnableAutoConnectSco()) {
                                    enableScoMode(true);
                                }
                            }
                        }, 1000L);
                    } else {
                        log("onServiceConnected, use phone mic");
                        mVoiceProcessorState.setIsBluetoothHeadsetConnectedForRecording(false);
                    }

                    EventBus.getDefault().post(new PTTTargetUpdateEvent());
                } else {
                    // With no connected device, the state is reset and the connect service is
                    // asked to reconnect right away.
                    setBluetoothDeviceNotConnected();

                    log("onServiceConnected, connected device count: 0");
                    EventBus.getDefault().post(new PTTTargetUpdateEvent());
                    forceToConnectDevice();
                }

                // The proxy is closed right after reading the device list, so every refresh
                // requests a new one through getProfileProxy.
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            log("onServiceDisconnected profile: " + profile + "Headset: " + BluetoothProfile.HEADSET);
            if (BluetoothProfile.HEADSET == profile) {
                // Clears the cached headset and device references when the headset profile service
                // goes away.
                mBluetoothHeadset = null;
                mConnectedDevices = null;
                mLastConnectedDevice = null;

            }
        }
    }

    /**
     * Returns true only when SCO is on and more than 2000 ms have passed since the last stop.
     * Example: stop at t=10000, request at t=11500, 1500 is not more than 2000, so it returns
     * false; a request at t=12001 gives 2001 and stops SCO.
     */
    public boolean safelyStopBluetoothSco() {
        if (mAudioManager.isBluetoothScoOn() && System.currentTimeMillis() - mLastBluetoothScoStopTimeStamp > SAFE_BLUETOOTH_STOP_RETRY_DURATION) {
            mAudioManager.stopBluetoothSco();
            mLastBluetoothScoStopTimeStamp = System.currentTimeMillis();
            log("stopBluetoothSco is called");
            return true;
        } else {
            log("stopBluetoothSco is NOT called");
            return false;
        }
    }

    public boolean safelyStartBluetoothSco() {
        log("safelyStartBluetoothSco");
        try {
            // One exact model string takes its own path: turn SCO on if it is off, and start SCO
            // only while scoState is DISCONNECTED.
            String currentPhoneModel = android.os.Build.MODEL;

            if("Smart-Ex02 ROW".equals(currentPhoneModel)){
                if(!mAudioManager.isBluetoothScoOn()){
                    mAudioManager.setBluetoothScoOn(true);
                }

                if(scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED){
                    mAudioManager.startBluetoothSco();
                    log("safelyStartBluetoothSco, startBluetoothSco is called");
                }
            }
            else{
                // reset SCO before starting it again
                if (!mAudioManager.isBluetoothScoOn() || scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    // For other models, when SCO is off or reported disconnected, it is stopped
                    // and toggled off then on before starting again. Any exception makes the
                    // method return false.
                    mAudioManager.stopBluetoothSco();
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.setBluetoothScoOn(true);
                }

                mAudioManager.startBluetoothSco();
                mAudioManager.setBluetoothScoOn(true);
                log("safelyStartBluetoothSco, startBluetoothSco is called");
            }
            return true;
        } catch (Exception e) {
            log("safelyStartBluetoothSco, error: " + e.getMessage());
            return false;
        }
    }

    /**
     * SCO starts only when enabling, the connected-BT flag is not -1 and no phone call is active,
     * and the audio mode then becomes IN_COMMUNICATION. Disabling, or having no device, runs the
     * guarded stop and returns the mode to NORMAL. During a call an enable request does nothing at
     * all.
     */
    public void enableScoMode(boolean enable) {
        log("enableScoMode, isEnabled: " + enable);

        if (enable && mAppInstance.getConnectedBT() != -1) {
            if (PhoneCallHelper.getInstance().havingPhoneCall()) {
                log("enableScoMode, SCO is NOT enabled, because phone is being used");
                return;
            }
            safelyStartBluetoothSco();
            Player.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            safelyStopBluetoothSco();
            Player.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Registered only by watchScoState and unregistered by release.
     */
    private final BroadcastReceiver bluetoothScoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            bluetoothScoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
            int bluetoothPreviousScoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);
            // Cleared on every SCO broadcast and set back to true only by CONNECTED.
            VoiceProcessorState.getInstance().setExternalBTConnected(false);

            switch (scoState) {
                case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                    log("SCO state is CONNECTING");
                    break;
                case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                    log("SCO state is CONNECTED");
                    // Sticky, so subscribers that register after the connect still get it.
                    EventBus.getDefault().postSticky(
                            new BluetoothHeadsetEvent(BluetoothHeadsetEvent.ScoState.CONNECTED));
                    VoiceOverApplication.getVoicePingProcessor().getVoicePlayer().onSpeakerModeChanged();
                    VoiceProcessorState.getInstance().setExternalBTConnected(true);
                    break;
                case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                    log("SCO state is DISCONNECTED");
                    if(bluetoothPreviousScoState == AudioManager.SCO_AUDIO_STATE_CONNECTING){
                        log("BEWARE: SCO state change: connecting -> disconnected. Probably, there will be a bluetooth connection issue.");
                    }
                    EventBus.getDefault().post(new BluetoothEvent(11));
                    VoicePingProcessor processor = VoiceOverApplication.getVoicePingProcessor();
                    // An SCO drop matters only when the headset mic is used for recording.
                    if (mVoiceProcessorState != null && mVoiceProcessorState.isBluetoothHeadsetConnectedForRecording()) {
                        if (isEnableAutoConnectSco()) {
                            // On API 19 through 25 the drop is not treated as a button press; SCO
                            // is simply enabled again at once.
                            if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT < 26) {
                                log("This OS is not supporting BT button action.");
                                processor.getVoicePlayer().onSpeakerModeChanged();
                                enableScoMode(true);
                            } else {
                                // On other API levels the drop is treated as a headset PTT press:
                                // an ongoing recording stops, and SCO comes back after 700 ms on a
                                // background thread.
                                if (processor.isRecording()) {
                                    processor.stopRecording(StopRecordingTrigger.BLUETOOTH_HEADSET_BUTTON);
                                    processor.getVoicePlayer().onSpeakerModeChanged();
                                    // make sure that we start again
                                    log("Enable SCO after 700 ms pending.");
                                    Utils.runOnDefaultBackgroundThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            enableScoMode(true);
                                        }
                                    }, RECONNECT_USING_BUTTON_INTERVAL);
                                } else {
                                    log("SCO disconnect, NOT recording.");
                                    // A headset PTT button press disconnects SCO: when not recording,
                                    // start recording now and re-enable SCO right away.
                                    if ( (adapterState == -1 || adapterState == BluetoothAdapter.STATE_ON) && UserDataHelper.isUsingBTButtonToPTT(context) && ! isConnectedToVoisChatOrInricoBt() && ! BaseActivity.Companion.isInCameraOrGallery() )
                                        VoiceOverApplication.getVoicePingProcessor().initiateRecording(RecordingTrigger.BLUETOOTH_HEADSET_BUTTON);

                                    processor.getVoicePlayer().onSpeakerModeChanged();
                                    log("Enable SCO right away");
                                    if (!BaseActivity.Companion.isInCameraOrGallery())
                                        enableScoMode(true);
                                }
                            }
                        } else {
                            // With auto-connect off, a drop still ends a recording, but SCO is not
                            // enabled again.
                            if (processor.isRecording()) {
                                processor.stopRecording(StopRecordingTrigger.BLUETOOTH_HEADSET_BUTTON);
                                processor.getVoicePlayer().onSpeakerModeChanged();
                            }
                        }
                    }
                    break;
                case AudioManager.SCO_AUDIO_STATE_ERROR:
                    log("SCO state is ERROR");
                    break;
            }
        }
    };

    /**
     * scoState and bluetoothScoState change only while this receiver is registered.
     */
    public void watchScoState() {
        log("watchScoState");
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        VoiceOverApplication.getContext().registerReceiver(bluetoothScoReceiver, intentFilter);
    }

    private void stopWatchScoState() {
        try{
            // Exceptions are ignored, for example the IllegalArgumentException thrown when the
            // receiver was never registered.
            VoiceOverApplication.getContext().unregisterReceiver(bluetoothScoReceiver);
        }
        catch (Exception e){
        }
    }

    public int getScoState() {
        return scoState;
    }

    /**
     * Stops watching SCO, then stops SCO directly without the 2000 ms guard, and sets
     * AudioManager's mode itself instead of calling Player.setMode.
     */
    public void release() {
        stopWatchScoState();
        try {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            VPLog.getInstance().logDefault(TAG, "Bluetooth SCO has been stopped");
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "Error stopping Bluetooth SCO. e:" + e.getMessage());
        }

        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Refuses to run without Bluetooth permission, while a restart is already in progress, or when
     * the adapter is not ON. Otherwise it marks the restart STARTED and calls disable(); the
     * adapter-state receiver calls enable() when it sees STATE_OFF.
     */
    public void restartBluetooth(){
        if (!PermissionHelper.INSTANCE.isBluetoothPermissionGranted(VoiceOverApplication.getContext())) {
            VPLog.getInstance().logDefault(TAG, "Bluetooth restart failed. Permission is not granted");
            return;
        }
        
        if(bluetoothRestartState == BLUETOOTH_RESTART_STATE_STARTED){
            VPLog.getInstance().logDefault(TAG, "Bluetooth restart failed. Already in restarting state");
            return;
        }

        int currentBluetoothState = mBluetoothAdapter.getState();
        VPLog.getInstance().logDefault(TAG, "Current Bluetooth state: "+currentBluetoothState);

        if(currentBluetoothState != BluetoothAdapter.STATE_ON){
            VPLog.getInstance().logDefault(TAG, "Bluetooth restart failed. It's not on state");
            return;
        }

        bluetoothRestartState = BLUETOOTH_RESTART_STATE_STARTED;
        log("Attempting bluetooth restart");
        mBluetoothAdapter.disable();
    }

    /**
     * Same value as the Bluetooth priority preference.
     */
    private boolean isEnableAutoConnectSco() {
        return UserDataHelper.isBluetoothPriority();
    }

    /**
     * True only when the layout flag is false, a headset is marked connected, and the last SCO
     * broadcast reported CONNECTED.
     */
    public boolean shouldShowWarning(boolean isSonimOneLayout) {
        return  !isSonimOneLayout
                && mVoiceProcessorState.isBluetoothHeadsetConnected()
                && bluetoothScoState == AudioManager.SCO_AUDIO_STATE_CONNECTED;
    }

    /**
     * POSTING mode runs this on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PhoneCallEvent event){
        if(event == null) return;

        log("PhoneCallEvent: "+event.getState() + " scoState:"+scoState);
        // The snapshot is taken only on RINGING; a call without a ringing event keeps the previous
        // snapshot.
        if(event.getState().equals(TelephonyManager.EXTRA_STATE_RINGING))
            scoStateBeforePhoneCall = scoState;

        // SCO is turned off while any call is active. After the call, if SCO was connected before
        // it and a device is still marked connected, SCO is enabled 1500 ms later, or disabled if
        // Bluetooth priority is off. A check 5000 ms after that can enable SCO again. Example:
        // call ends at t, SCO attempt at t+1.5 s, retry check at t+6.5 s.
        if(PhoneCallHelper.getInstance().havingPhoneCall()){
            enableScoMode(false);
        }
        else{
            if(scoStateBeforePhoneCall == AudioManager.SCO_AUDIO_STATE_CONNECTED && mAppInstance.getConnectedBT() != -1){
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        log("Attempt to enable sco:"+isEnableAutoConnectSco());

                        enableScoMode(isEnableAutoConnectSco());
                        sendHandlerEmptyMessageDelayed(WHAT_RETRY_SCO, 5000);
                    }
                }, ENABLE_SCO_AFTER_PHONE_INTERVAL);
            }
            else{
                log("Attempt to enable sco is terminated, because prevState is: "+scoStateBeforePhoneCall);
            }
        }
    }

    private void log(String message){
        VPLog.getInstance().logDefault(TAG, message);
    }
}
