package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.view.View;
import android.widget.TextView;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.host.StartApp;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/**
 * J41 (the main screen's Bluetooth icon): with a Seecode button paired over SPP in the settings,
 * the icon opens SeecodeDeviceDialog, whose "Upgrade" unpairs SPP and pairs the button over BLE.
 */
@RunWith(RobolectricTestRunner.class)
public class J41UpgradeToBleTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    @Test
    public void dialogUpgradesTheButtonToBle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice button = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(button).setName("SHM-7"); // bonded, and advertising over BLE
        shadowOf(adapter).setBondedDevices(Set.of(button));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(button, null, -50, 0));
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        SignedIn.connect();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.gotoMapHardware();
        SignedIn.idle(500);
        settings.findViewById(R.id.button_seecode_mapping).performClick(); // SPP, the first type
        Robolectric.buildService(App.serviceClass(App.nextService("BluetoothSppService"))).create().startCommand(0, 1);
        TextView settingsStatus = settings.findViewById(R.id.tv_seecode_status);
        SignedIn.await(() -> "Status: CONNECTED".equals(settingsStatus.getText().toString()), 45);

        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        View icon = main.findViewById(R.id.layout_bluetooth_audio);
        SignedIn.await(() -> icon.getVisibility() == View.VISIBLE, 45);
        SignedIn.idle(500); // the click debounce
        icon.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView type = dialog.findViewById(R.id.tv_connection_type);
        assertEquals("You are using SPP connection", type.getText().toString());

        SignedIn.idle(500);
        dialog.findViewById(R.id.button_upgrade).performClick();
        Robolectric.buildService(App.serviceClass(App.nextService("BluetoothLeService"))).create().startCommand(0, 1);
        SignedIn.await(() -> !shadowOf(button).getBluetoothGatts().isEmpty(), 45);
        shadowOf(button).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        TextView status = dialog.findViewById(R.id.tv_seecode_status);
        SignedIn.await(() -> "CONNECTED".equals(status.getText().toString()) && type.getText().toString().contains("BLE"), 45);
        assertEquals("You are using BLE connection", type.getText().toString());
        assertEquals("CONNECTED", status.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_upgrade).getVisibility());
    }
}
