/*
 * Runs as a started Android service that scans for a BLE peripheral, connects to it over GATT,
 * enables notifications on one characteristic and turns each notified value into a PTT press or
 * release event. Control enters through onStartCommand and through BluetoothEvent posts on the
 * event bus, which start a scan, reconnect, unpair or re-pair. A scan result that passes the
 * device checks is stored as paired and gets a GATT connection; the GATT callback then discovers
 * services, writes the notification descriptor and, once that write completes, writes a two-byte
 * value to the characteristic. Every status change goes through updateStatus, which sets the
 * shared BluetoothStatus, starts or stops the connection keeper, posts a UI update and sets the
 * voice processor's external-BT flag. A scan timeout with no GATT object, or a drop while both
 * Bluetooth flags are true, switches the stored connection type to SPP and posts
 * BluetoothEvent(6).
 */
package com.garderio.voiceping.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.BluetoothEvent;
import com.garderio.voiceping.event.BluetoothHeadsetEvent;
import com.garderio.voiceping.event.BluetoothStatusUpdateEvent;
import com.garderio.voiceping.helper.BluetoothConnectionKeeper;
import com.garderio.voiceping.helper.BluetoothHelper;
import com.garderio.voiceping.helper.BluetoothPttEventSender;
import com.garderio.voiceping.helper.BluetoothStatus;
import com.garderio.voiceping.helper.PermissionHelper;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.BluetoothType;
import com.garderio.voiceping.receiver.VpCustomIntentReceiver;
import com.garderio.voiceping.vp.VoiceProcessorState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds at most one GATT object in mBluetoothGatt; the timeout runnable, onEvent and onScanResult
 * all branch on whether it is null.
 */
public class BluetoothLeService extends Service {

    private final static String TAG = "BluetoothLeService";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBleScanner;
    private ScanSettings mScanSettings;
    private BluetoothGatt mBluetoothGatt;

    private Handler mMainHandler;
    private Runnable mStopScanningRunnable;
    /**
     * 60 * 1000 ms is 60 seconds, after which mStopScanningRunnable ends a scan that found nothing
     * usable.
     */
    private final long SCAN_TIMEOUT = 60*1000;

    // UUID for the Seecode data service
    private final UUID SEECODE_SERVICE_UUID = getUuidFromInteger(0xFFA0);

    // UUID for the data characteristics of Seecode data
    private final UUID SEECODE_CHARACTERISTIC_UUID = getUuidFromInteger(0xFFA8);

    // UUID for the UART service of VoisChat BLE device
    private final UUID VOISCHAT_SERVICE_UUID = getUuidFromInteger(0x00004100);

    // UUID for the RX characteristic, which is used to receive NUS data from BLE device
    private final UUID VOISCHAT_CHARACTERISTIC_UUID = getUuidFromInteger(0x00004101);

    // UUID for the UART READ Client Characteristic Configuration Descriptor
    private final UUID DESCRIPTOR_UUID = getUuidFromInteger(0x2902);

    /**
     * Stays null until setStatusPaired runs in this service instance, even when a pairing is
     * already stored; updateStatus reads it to decide whether the connection keeper runs.
     */
    private BluetoothDevice mPairedDevice;

    private BluetoothPttEventSender mPttEventSender;
    private BluetoothConnectionKeeper mBluetoothConnectionKeeper;

    /**
     * Both flags are read when the delayed disconnect runnable fires, not when it is posted; codes
     * 2 and 10 set them false.
     */
    private boolean isBluetoothOn;
    private boolean isBluetoothHeadsetConnected;

    /**
     * All setup is done in onCreate, where the service has a context for getSystemService.
     */
    public BluetoothLeService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEvent receive BluetoothEvent posts; onDestroy undoes it before
        // anything else.
        EventBus.getDefault().register(this);
        initialize();
        mPttEventSender = new BluetoothPttEventSender();
        mBluetoothConnectionKeeper = new BluetoothConnectionKeeper();
        // Both flags start true, so a GATT disconnect before any Bluetooth-off or
        // headset-disconnect event leads to the delayed SPP fallback.
        isBluetoothOn = true;
        isBluetoothHeadsetConnected = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("onStartCommand");
        // Each start command tries a scan; startScanning refuses it while BluetoothStatus still
        // reports scanning. START_STICKY asks the system to recreate the service if it is killed.
        startScanning();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start the service.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from starting new scans during teardown.
        EventBus.getDefault().unregister(this);
        stopScanning();
        disconnectFromGatt();
        // Drops any pending timeout or delayed SPP-fallback runnables, so none of them fire after
        // the service is gone.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * This returns at the first missing system component and leaves the later Bluetooth fields null.
     * startScanning repeats the manager, adapter and scanner lookups.
     */
    private void initialize(){

        // Default scan settings; the filter list is built per scan in startScanning.
        mScanSettings = new ScanSettings.Builder()
                .build();

        mMainHandler = new Handler(Looper.getMainLooper());

        // If no GATT object exists when the minute runs out, status goes to 0 and SPP is restored
        // 1.5 seconds later; otherwise only the UI is refreshed, because the GATT callback owns
        // the connection state.
        mStopScanningRunnable = new Runnable() {
            @Override
            public void run() {
                log("BLE Scan Timeout! Will stop scanning BLE device.");
                stopScanning();
                if (mBluetoothGatt == null) {
                    updateStatus(0);
                    // Wait a little before switching back to SPP
                    mMainHandler.postDelayed(new Runnable() {
                        public void run() {
                            switchBackToSpp();
                        }
                    }, 1500);
                }
                else {
                    sendUpdateUiEvent();
                }
            }
        };

        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        if (mBluetoothManager == null) {
            log("BluetoothManager is not available!");
            return;
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            log("BluetoothAdapter is not available!");
            return;
        }

        mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();

        if (mBleScanner == null) {
            log("BluetoothLeScanner is not available!");
            return;
        }

    }

    // As Bluetooth SIG defines UUIDs in this format, we need to use this method to convert Seecode BLE device's UUIDs
    private UUID getUuidFromInteger(int integerUuid) {
        long base = 0x1000;
        // The cast to long must come before the shift, since an int shifted by 32 in Java is not
        // moved at all. For 0xFFA0 the high half is 0x0000FFA000001000 and the result reads
        // 0000ffa0-0000-1000-8000-00805f9b34fb.
        long mostSigBits = (((long) integerUuid) << 32) | base;
        long leastSigBits = 0x800000805F9B34FBl;
        return new UUID(mostSigBits, leastSigBits);
    }

    /**
     * Null or empty input gives an empty string; otherwise each byte becomes two lowercase hex
     * digits. For example {0x01, (byte) 0xA0} with spaces gives "01 a0", the final space removed
     * by trim.
     */
    public String formatHexString(byte[] data, boolean includeSpaceAfterEachHex) {
        if (data == null || data.length < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns the signed byte -96 into 160, so the text is "a0" rather
            // than "ffffffa0".
            String str = Integer.toHexString((data[i]) & 0xFF);
            if (str.length() == 1) {
                str = "0" + str;
            }
            sb.append(str);
            if (includeSpaceAfterEachHex) {
                sb.append(" ");
            }
        }
        return sb.toString().trim();
    }

    /**
     * Handles Bluetooth events while the connection type is BLE.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BluetoothEvent event) {
        // A null stored type, or any value other than the BLE enum name, makes the handler ignore
        // every event.
        String connectionType = UserDataHelper.getSeecodeConnectionType();

        // Only handle events when the connection type is BLE
        if (connectionType == null) {
            return;
        }
        if (!connectionType.equals(BluetoothType.BLE.name())) {
            return;
        }

        log("onEvent, BluetoothEvent: " + event.getEventInString());

        // Cases 1 and 9 have no break: code 1 sets both flags, code 9 sets only the headset flag,
        // and both fall into the scan-or-reconnect branch that code 11 runs alone. Codes not
        // listed are ignored.
        switch (event.getEvent()) {
            case 1:
                isBluetoothOn = true;
            case 9:
                isBluetoothHeadsetConnected = true;
            case 11:
                // In BLE/GATT case, we will scan first to find the matched Seecode/VoisChat BLE device.
                // When the scanned BLE is found, it will call connectToGatt() and then GATT connection will be established.
                if (UserDataHelper.isSeecodePaired()) {
                    if (mBluetoothGatt == null) {
                        // If there's no existing GATT connection, start scanning for the BLE device
                        startScanning();
                    }
                    else {
                        // If there's existing GATT connection, reconnect to it
                        reconnectToGatt();
                    }
                }
                break;
            // Bluetooth turned off stops scanning and reports status 0, but leaves any GATT object
            // in place for a later reconnect.
            case 2:
                isBluetoothOn = false;
                stopScanning();
                updateStatus(0);
                break;
            // Scans whether or not a device is paired; startScanning picks the generic or address
            // filter.
            case 3:
                startScanning();
                break;
            case 4:
                unpairConnection();
                break;
            case 5:
                repairConnection();
                break;
            case 10:
                isBluetoothHeadsetConnected = false;
                updateStatus(0);
                break;
        }
    }

    public boolean isBluetoothEnabled() {
        // False when either system component is missing, so callers never touch a null adapter.
        if (mBluetoothManager == null || mBluetoothAdapter == null) {
            return false;
        } else {
            return mBluetoothAdapter.isEnabled();
        }
    }

    /**
     * Fills in any system component that initialize could not get, then refuses to scan if one is
     * still missing, Bluetooth is off, a scan is already flagged, or permission is not granted.
     */
    public void startScanning() {

        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        }

        if (mBluetoothManager != null) {
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = mBluetoothManager.getAdapter();
            }
        }

        if (mBluetoothAdapter != null) {
            if (mBleScanner == null) {
                mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
        }

        if (mBluetoothManager == null || mBluetoothAdapter == null || mBleScanner == null) {
            log("Failed to start BLE scanner. Something is null.");
            return;
        }

        if (!isBluetoothEnabled()) {
            log("Your bluetooth is off. Please turn it on.");
            return;
        }

        if (BluetoothStatus.getScanning()) {
            log("Starting LE Scan FAILED: The scanning is already started.");
            return;
        }

        if (!PermissionHelper.INSTANCE.isBluetoothPermissionGranted(this)) {
            log("Start LE scan: FAILED. Bluetooth permission is not granted.");
            return;
        }

        String seecodeDeviceAddress = UserDataHelper.getSeecodeId();

        ScanFilter scanFilter;

        // An empty ScanFilter matches every advertiser, so device selection is left to
        // onScanResult; an empty stored address counts the same as no address.
        if (!UserDataHelper.isSeecodePaired() || seecodeDeviceAddress == null || seecodeDeviceAddress.isEmpty()) {
            // Generic scanning
            log("Start LE scan: General");
            scanFilter = new ScanFilter.Builder().build();
        }
        else {
            // Specific scanning
            log("Start LE scan: Specific Address: " + seecodeDeviceAddress);
             scanFilter = new ScanFilter.Builder().setDeviceAddress(UserDataHelper.getSeecodeId()).build();
        }

        List<ScanFilter> scanFilterList = Collections.singletonList(scanFilter);

        // The timeout is removed before being posted so only one is ever pending; the scanning
        // flag and status 1 are set only after startScan returns, so an IllegalArgumentException
        // leaves both unchanged.
        try {
            mBleScanner.startScan(scanFilterList, mScanSettings, mScanCallback);

            mMainHandler.removeCallbacks(mStopScanningRunnable);
            mMainHandler.postDelayed(mStopScanningRunnable, SCAN_TIMEOUT);

            BluetoothStatus.setScanning(true);
            updateStatus(1);
        } catch (IllegalArgumentException e) {
            log(e.getMessage());
        }
    }

    /**
     * Unlike startScanning, this does no lazy lookup and returns when a component is missing.
     */
    public void stopScanning() {

        if (mBluetoothManager == null || mBluetoothAdapter == null || mBleScanner == null) {
            log("Failed to stop BLE scanner. Something is null.");
            return;
        }

        log("Stop LE scan");

        // An exception from stopScan is only logged; the timeout is still removed and the scanning
        // flag still cleared below.
        try {
            mBleScanner.stopScan(mScanCallback);
        } catch (IllegalStateException e) {
            log(e.getMessage());
        }

        mMainHandler.removeCallbacks(mStopScanningRunnable);

        BluetoothStatus.setScanning(false);
    }

    /**
     * Results are rejected for a null device, a device with neither name nor address, or one that
     * is neither Seecode nor VoisChat, and those leave the scan running. Any result that passes
     * these checks stops the scan, even when it does not lead to a connection.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackTypes, ScanResult result) {
            log("onScanResult: cbType: " + callbackTypes + ", " + result.toString());

            if (result.getScanRecord() != null) {
                log("onScanResult: " + result.getScanRecord().toString());
            }

            BluetoothDevice device = result.getDevice();
            if (device == null) {
                log("onScanResult: device is null");
                return;
            }

            if (device.getName() == null && device.getAddress() == null) {
                log("onScanResult: device's name and address are null, unidentified BLE device");
                return;
            }

            BluetoothClass bluetoothClass = device.getBluetoothClass();
            int deviceClass = bluetoothClass != null? bluetoothClass.getDeviceClass() : 0;
            int majorDeviceClass = bluetoothClass != null? bluetoothClass.getMajorDeviceClass() : 0;

            log("onScanResult: device: " + device.getName()
                    + ", address: " + device.getAddress()
                    + ", class: " + deviceClass
                    + ", major class: " + majorDeviceClass
            );

            // This is a check to filter BLE devices that are neither Seecode nor VoisChat peripheral
            if (!Utils.isSeecodeDevice(device) && !Utils.isVoisChatDevice(device)) {
                log("onScanResult: Not Seecode nor VoisChat device, not connecting to GATT");
                return;
            }

            if (mBluetoothGatt != null) {
                log("onScanResult: GATT connection is already initialized");
            }
            else if (UserDataHelper.isSeecodePaired()
                    && !device.getAddress().equalsIgnoreCase(UserDataHelper.getSeecodeId())) {
                log("onScanResult: Another Seecode is already registered to this device. Please reset the connection to pair a new Seecode.");
            }
            else {
                // Pairing is stored before connectGatt, so the GATT callback sees a stored pairing
                // and does not pair again.
                setStatusPaired(device);
                updateStatus(1);
                connectToGatt(device);
            }

            stopScanning();
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are only counted in the log; pairing happens only in onScanResult.
            log("onBatchScanResults: results: " + results.size());
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failure is only logged; the pending timeout still calls stopScanning, which clears
            // the scanning flag.
            log("onScanFailed: " + errorCode);
        }
    };

    /**
     * autoConnect true lets Android complete the connection when the device becomes available. The
     * GATT object is stored at once, so non-null means an object exists, not that a link is up.
     */
    private void connectToGatt(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        log("Connect to GATT, device: " + device.getName());

        // From API 23 the transport is forced to LE, which matters for dual-mode devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(VoiceOverApplication.getContext(), true, mGattCallback,
                    BluetoothDevice.TRANSPORT_LE);
        }
        else {
            mBluetoothGatt = device.connectGatt(VoiceOverApplication.getContext(), true, mGattCallback);
        }
    }

    private void reconnectToGatt() {
        if (mBluetoothGatt == null) {
            return;
        }
        try {
            // A false result from connect triggers a full repair: drop GATT, clear pairing and
            // rescan. Exceptions are only logged.
            boolean isConnecting = mBluetoothGatt.connect();
            log("Reconnect to GATT, isConnecting: " + isConnecting);
            if (!isConnecting) {
                repairConnection();
            }
        } catch (Exception e) {
            log("Reconnect to GATT, error: " + e.getMessage());
        }
    }

    /**
     * Pairing is cleared before scanning, so startScanning uses the generic filter and the next
     * matching device is paired. stopScanning runs first so the scanning flag does not block the
     * new scan.
     */
    private void repairConnection() {
        log("Repair BLE connection");

        stopScanning();
        disconnectFromGatt();
        setStatusUnpaired();

        startScanning();
    }

    /**
     * Same teardown as repair but without a rescan, ending at status 0.
     */
    private void unpairConnection() {
        stopScanning();
        disconnectFromGatt();
        setStatusUnpaired();
        updateStatus(0);
    }

    /**
     * close releases the GATT client after disconnect; nulling the field lets a later scan result
     * connect again, since onScanResult refuses while it is set.
     */
    private void disconnectFromGatt() {
        if (mBluetoothGatt != null) {
            log("Disconnect from GATT, device: " + mBluetoothGatt.getDevice().getName());
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    private void setStatusPaired(BluetoothDevice device) {
        UserDataHelper.setSeecodeName(device.getName());
        UserDataHelper.setSeecodeId(device.getAddress());
        UserDataHelper.setSeecodePaired(true);
        UserDataHelper.setSeecodeUpgradingToBle(false);
        mPairedDevice = device;
        log("Paired to BLE device: " + device.getName());
    }

    private void setStatusUnpaired() {
        // The name is read before being cleared so it can still be logged; the empty id left
        // behind makes startScanning use the generic filter.
        String name = UserDataHelper.getSeecodeName();
        UserDataHelper.setSeecodeName("");
        UserDataHelper.setSeecodeId("");
        UserDataHelper.setSeecodePaired(false);
        UserDataHelper.setSeecodeUpgradingToBle(false);
        mPairedDevice = null;
        log("Unpaired from BLE device: " + name);
    }

    /**
     * Once the type is SPP, onEvent in this service ignores every later event until the type is
     * BLE again; event 6 is not handled here.
     */
    private void switchBackToSpp() {
        log("Switch back to SPP from BLE");

        UserDataHelper.setSeecodeUpgradingToBle(false);
        UserDataHelper.setSeecodeConnectionType(BluetoothType.SPP.name());
        EventBus.getDefault().post(new BluetoothEvent(6));
    }

    private void updateStatus(int status) {
        // The status is stored first, because BluetoothStatus.isConnected below reads it. Codes
        // used in this service are 0, 1 and 2, and only 2 sets the external-BT flag.
        BluetoothStatus.setStatus(status);

        log("Update status: " + BluetoothStatus.getStatusText());

        if (mBluetoothConnectionKeeper != null) {
            // The keeper runs only for a VoisChat paired device while connected, and is stopped on
            // every other status.
            if (Utils.isVoisChatDevice(mPairedDevice) && BluetoothStatus.isConnected()) {
                mBluetoothConnectionKeeper.start();
            } else {
                mBluetoothConnectionKeeper.stop();
            }
        }

        sendUpdateUiEvent();

        if (status == 2) {
            VoiceProcessorState.getInstance().setExternalBTConnected(true);
        } else {
            VoiceProcessorState.getInstance().setExternalBTConnected(false);
        }
    }

    private void sendUpdateUiEvent() {
        EventBus.getDefault().post(new BluetoothStatusUpdateEvent());
    }

    /**
     * Seecode devices use the SEECODE service and characteristic UUIDs, every other device the
     * VOISCHAT ones, in both onServicesDiscovered and onDescriptorWrite.
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt == null) {
                return;
            }
            boolean isSeecode = Utils.isSeecodeDevice(gatt.getDevice());
            UUID serviceUuid = isSeecode? SEECODE_SERVICE_UUID : VOISCHAT_SERVICE_UUID;
            UUID characteristicUuid = isSeecode? SEECODE_CHARACTERISTIC_UUID : VOISCHAT_CHARACTERISTIC_UUID;

            log("onServicesDiscovered, status: " + status + ", isSeecode: " + isSeecode);
            log("onServicesDiscovered, service UUID: " + serviceUuid + ", characteristic UUID: " + characteristicUuid);

            BluetoothGattService service = gatt.getService(serviceUuid);

            // A missing service, characteristic or descriptor ends setup with a log only, so
            // notifications stay off and no PTT events arrive.
            if (service == null) {
                log("Error: GATT service is null");
                return;
            }

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
            if (characteristic == null) {
                log("Error: GATT characteristic is null");
                return;
            }

            // Local notification enabling alone is not enough; the descriptor write below asks the
            // peripheral to send them, and its completion arrives in onDescriptorWrite.
            gatt.setCharacteristicNotification(characteristic, true);

            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
            if (descriptor == null) {
                log("Error: GATT descriptor is null");
                return;
            }

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);

            // Every service and characteristic the device exposes is logged, after the
            // notification write has been queued.
            for (BluetoothGattService bleService : gatt.getServices()) {
                log("Info, service UUID: " + bleService.getUuid());
                for (BluetoothGattCharacteristic bleChar : bleService.getCharacteristics()) {
                    log("Info, characteristic UUID: " + bleChar.getUuid());
                }
            }

            super.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String stateName = "";

            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    stateName = "Connected";

                    // Pairs on connect only when nothing is stored yet, leaving an existing stored
                    // pairing unchanged.
                    if (!UserDataHelper.isSeecodePaired()) {
                        setStatusPaired(gatt.getDevice());
                    }

                    // Status 2 is reported right after starting discovery, before notifications
                    // are enabled.
                    gatt.discoverServices();
                    updateStatus(2);

                    if (Utils.isVoisChatDevice(gatt.getDevice())) {
                        // Notify that the Bluetooth headset is connected, so the VoisChat BLE device can be used for recording/playback
                        BluetoothHelper.getInstance().handleBluetoothHeadsetEvent(
                                new BluetoothHeadsetEvent(BluetoothHeadsetEvent.BluetoothState.CONNECTED));
                    }

                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    stateName = "Connecting";
                    updateStatus(1);
                    break;
                // Both flags are checked when the runnable runs, 3 seconds later, so a code 2 or
                // 10 event inside that window stops the fallback to SPP.
                case BluetoothProfile.STATE_DISCONNECTED:
                    stateName = "Disconnected";
                    updateStatus(0);

                    // After a delay, fall back to SPP if Bluetooth is on and a headset is connected
                    mMainHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (isBluetoothOn && isBluetoothHeadsetConnected) {
                                log("Disconnected, but bluetooth is ON and bluetooth headset is connected, probably the BLE device is far from the Android device");
                                switchBackToSpp();
                            }
                        }
                    }, 3000);

                    break;
                // Disconnecting is only logged; status changes when the disconnected state
                // arrives.
                case BluetoothProfile.STATE_DISCONNECTING:
                    stateName = "Disconnecting";
                    break;
                default:
                    stateName = "Unknown";
                    break;
            }

            log("onConnectionStateChange, state: " + stateName + ", status: " + status);

            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The value is decoded as a string from offset 0 and only logged.
            String data = characteristic.getStringValue(0);
            log("onCharacteristicRead, characteristic UUID: " + characteristic.getUuid() + ", data: " + data);

            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            log("onCharacteristicWrite, characteristic UUID: "
                    + ", data: " + Arrays.toString(characteristic.getValue()));

            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Spaces keep a match from spanning two bytes, so pressed is true only when some byte
            // equals 0x01. For example {0x00, 0x01} gives "00 01" and is pressed, {0x10, 0x10}
            // gives "10 10" and is released, and a null value gives "" and is released.
            String hexString = formatHexString(characteristic.getValue(), true);
            boolean pressed = hexString.contains("01") ? true : false;
            log("onCharacteristicChanged, hexString: " + hexString + ", PTT intent " + (pressed? "pressed" : "released"));
            if (pressed) {
                // The timestamp is stored in the receiver's static field before the event is sent.
                VpCustomIntentReceiver.pttPressTimestamp = System.currentTimeMillis();
                if (mPttEventSender != null) mPttEventSender.sendPttPressedEvent();
            }
            else {
                VpCustomIntentReceiver.pttReleaseTimestamp = System.currentTimeMillis();
                if (mPttEventSender != null) mPttEventSender.sendPttReleasedEvent();
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            log("onDescriptorRead");
            super.onDescriptorRead(gatt, descriptor, status);
        }

        // The characteristic write is started here, after the descriptor write completes, because
        // Android GATT runs one operation at a time per connection; the two 0x01 bytes go to the
        // same characteristic that notifies.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            log("onDescriptorWrite");

            boolean isSeecode = Utils.isSeecodeDevice(gatt.getDevice());
            UUID serviceUuid = isSeecode? SEECODE_SERVICE_UUID : VOISCHAT_SERVICE_UUID;
            UUID characteristicUuid = isSeecode? SEECODE_CHARACTERISTIC_UUID : VOISCHAT_CHARACTERISTIC_UUID;

            BluetoothGattService service = gatt.getService(serviceUuid);
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);

            byte[] b = new byte[2];
            b[0] = 0x01;
            b[1] = 0x01;
            characteristic.setValue(b);
            gatt.writeCharacteristic(characteristic);

            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    private void log(String message) {
        // Every message from this service is logged under the same TAG.
        VPLog.getInstance().logDefault(TAG, message);
    }
}
