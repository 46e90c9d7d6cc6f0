/*
 * Runs a signed-in app against Robolectric's Bluetooth shadows to show that a BLE push-to-talk
 * button can be paired from the hard-button settings and then start and stop a talk. The adapter
 * is enabled, and a named device is placed in the scanner's results before sign-in. The settings
 * click queues BluetoothLeService, which the test then starts itself. The test waits for that
 * service's GATT connection, gives the connection a PTT service and reports it connected. It then
 * writes the button's key values through the service's own GATT callback and watches the
 * processor's recording state follow them.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.widget.Spinner;
import android.widget.TextView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.vp.VoicePingProcessor;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * J41 (BLE): "Scan Seecode" on the hard-button settings, BLE chosen, starts BluetoothLeService,
 * which finds the button, connects to its GATT and enables its PTT notifications; the button's
 * notifications 01 and 00 then start and stop a talk.
 */
@RunWith(RobolectricTestRunner.class)
public class J41BleButtonTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    /**
     * Builds a full UUID from a 16-bit id on the Bluetooth base UUID, putting the id in the high
     * half's upper 32 bits; 0x2902 gives 00002902-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(int shortId) {
        return new UUID(((long) shortId << 32) | 0x1000, 0x800000805F9B34FBL);
    }

    @Test
    public void bleButtonPairsAndTalks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice button = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(button).setName("SHM-7"); // a Seecode button, in range
        // The scanner reports this device when a scan starts, at a signal of -50.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(button, null, -50, 0));
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        SignedIn.connect();
        VoicePingProcessor processor = VoiceOverApplication.getVoicePingProcessor();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.gotoMapHardware();
        SignedIn.idle(500);
        ((Spinner) settings.findViewById(R.id.spinner_connection_type)).setSelection(1); // BLE
        SignedIn.idle(500);
        settings.findViewById(R.id.button_seecode_mapping).performClick();
        // The test takes the service intent that the mapping click queued and starts the service
        // itself, which runs its scan.
        Robolectric.buildService(App.serviceClass(App.nextService("BluetoothLeService"))).create().startCommand(0, 1);
        // This waits until the service has opened a GATT connection to the scanned device.
        SignedIn.await(() -> !shadowOf(button).getBluetoothGatts().isEmpty(), 45);
        BluetoothGatt gatt = shadowOf(button).getBluetoothGatts().get(0);

        // The PTT service has one notify characteristic, and that characteristic carries the
        // 0x2902 client configuration descriptor that turning on notifications writes to.
        BluetoothGattService ptt = new BluetoothGattService(uuid(0xFFA0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic key = new BluetoothGattCharacteristic(uuid(0xFFA8),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        key.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        ptt.addCharacteristic(key);
        // The service is made discoverable before the connection change is simulated, so it is in
        // place when the app looks for it after connecting.
        shadowOf(gatt).addDiscoverableService(ptt);
        shadowOf(button).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        TextView status = settings.findViewById(R.id.tv_seecode_status);
        SignedIn.await(() -> "Status: CONNECTED".equals(status.getText().toString()), 45);
        assertEquals("Status: CONNECTED", status.getText().toString());

        // Robolectric cannot deliver a characteristic notification: the test hands it to the
        // service's own GATT callback, as Android does when the button sends one.
        key.setValue(new byte[] {0x01});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, key);
        SignedIn.await(processor::isRecording, 45);
        assertTrue(processor.isRecording());
        // This keeps the talk going for a moment before the release value 00 arrives.
        SignedIn.idle(1000);
        key.setValue(new byte[] {0x00});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, key);
        // Recording stops only after the 00 value reaches the same callback.
        SignedIn.await(() -> !processor.isRecording(), 45);
        assertFalse(processor.isRecording());
    }
}
