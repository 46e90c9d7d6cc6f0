package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.KeyEvent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.vp.VoicePingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * J42: on the hard-button settings a phone key is mapped to PTT and another to next channel; on
 * the main screen the first then talks while held and the second steps the PTT target.
 */
@RunWith(RobolectricTestRunner.class)
public class J42MapKeyTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void mappedKeysTalkAndChangeChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        SignedIn.connect();
        VoicePingProcessor processor = VoiceOverApplication.getVoicePingProcessor();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.gotoMapHardware();
        SignedIn.idle(500);
        int deviceDefault = UserDataHelper.getKeyMapHardware_PTT(); // volume down on some devices (device.xml)
        if (deviceDefault != -1) settings.findViewById(R.id.fm_map_hardware_btn_map_ptt).performClick(); // "Clear PTT"
        settings.findViewById(R.id.fm_map_hardware_btn_map_ptt).performClick();
        press(settings, KeyEvent.KEYCODE_CAMERA);
        settings.findViewById(R.id.fm_map_hardware_btn_map_next_channel).performClick();
        press(settings, KeyEvent.KEYCODE_F2);
        assertEquals(KeyEvent.KEYCODE_CAMERA, UserDataHelper.getKeyMapHardware_PTT());
        assertEquals(KeyEvent.KEYCODE_F2, UserDataHelper.getKeyMapHardware_NextChannel());
        settings.finish();

        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
        SignedIn.await(processor::isRecording, 45);
        assertTrue(processor.isRecording());
        SignedIn.idle(1000);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA));
        SignedIn.await(() -> !processor.isRecording(), 45);
        assertFalse(processor.isRecording());

        String before = UserDataHelper.getPTTTargetComposedID();
        press(main, KeyEvent.KEYCODE_F2);
        SignedIn.await(() -> !before.equals(UserDataHelper.getPTTTargetComposedID()), 45);
        assertNotEquals(before, UserDataHelper.getPTTTargetComposedID());
    }
}
