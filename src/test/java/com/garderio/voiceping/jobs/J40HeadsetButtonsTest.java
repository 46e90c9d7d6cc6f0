/*
 * Checks that two headset paths start and then stop a talk on the processor. A wired-headset plug
 * broadcast with a microphone is sent first, and the test waits until the processor state reports
 * it. Each media-button HEADSETHOOK press then toggles recording. After that, a Bluetooth
 * vendor-specific "+XEVENT" TALK event starts recording with value 1 and stops it with value 0.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.VoiceProcessorState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * J40: with a wired headset with microphone plugged in, its button (a media-button key) starts and
 * then stops a talk; a Bluetooth headset's vendor TALK event does the same, pressed and released.
 */
@RunWith(RobolectricTestRunner.class)
public class J40HeadsetButtonsTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    /**
     * One call is a full press, down then up; the same press both starts a talk and, sent again,
     * stops it.
     */
    private static void hook(Application app) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)));
        }
    }

    /**
     * The value is the TALK argument: the test sends 1 for the press and 0 for the release.
     */
    private static void talk(Application app, int value) {
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
                .addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + ".85")
                .putExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD, "+XEVENT")
                .putExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE, BluetoothHeadset.AT_CMD_TYPE_SET)
                .putExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS, new Object[] {"TALK", value}));
    }

    @Test
    public void headsetButtonsStartAndStopTalking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        SignedIn.connect();
        VoicePingProcessor processor = VoiceOverApplication.getVoicePingProcessor();

        // In this standard broadcast, state 1 means plugged in and microphone 1 means the headset
        // has a microphone.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        // The hook press is sent only once the app treats the wired headset as usable for
        // recording.
        SignedIn.await(() -> VoiceProcessorState.getInstance().isWiredHeadsetConnectedForRecording(), 45);
        hook(app);
        SignedIn.await(processor::isRecording, 45);
        assertTrue(processor.isRecording());
        // A pause separates the start of the talk from the press that stops it.
        SignedIn.idle(1000);
        hook(app);
        SignedIn.await(() -> !processor.isRecording(), 45);
        assertFalse(processor.isRecording());

        // The same pause comes before the Bluetooth path, after the wired talk has stopped.
        SignedIn.idle(1000);
        talk(app, 1);
        SignedIn.await(processor::isRecording, 45);
        assertTrue(processor.isRecording());
        SignedIn.idle(1000);
        talk(app, 0);
        SignedIn.await(() -> !processor.isRecording(), 45);
        assertFalse(processor.isRecording());
    }
}
