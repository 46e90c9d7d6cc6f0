package com.garderio.voiceping.jobs.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.vp.VoicePingProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J39: the hardware buttons of rugged phones, sent as broadcast intents to the receivers the PTT
 * service registers, with the main screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class J39HardwareButtonsTest {

    private SignedIn app;

    @Before
    public void signIn() throws Exception {
        app = new SignedIn("alice", "acme", "alice-pass");
    }

    @After
    public void signOut() throws Exception {
        app.close();
    }

    private static void send(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
    }

    @Test
    public void pttChannelSpeakerAndSosIntents() throws Exception {
        VoicePingProcessor processor = VoiceOverApplication.getVoicePingProcessor();
        assertEquals("0_1", UserDataHelper.getPTTTargetComposedID()); // channel acme

        send("android.intent.action.PTT.down");
        SignedIn.await(processor::isRecording);
        assertTrue(processor.isRecording());
        send("android.intent.action.PTT.up");
        SignedIn.await(() -> !processor.isRecording());
        assertFalse(processor.isRecording());

        send("android.intent.action.CHANNELDOWN.up");
        SignedIn.await(() -> "0_2".equals(UserDataHelper.getPTTTargetComposedID()));
        assertEquals("0_2", UserDataHelper.getPTTTargetComposedID()); // next: night-shift
        send("unipro.hotkey.volumedown.up");
        SignedIn.await(() -> "0_1".equals(UserDataHelper.getPTTTargetComposedID()));
        assertEquals("0_1", UserDataHelper.getPTTTargetComposedID()); // previous: acme

        assertEquals(1, UserDataHelper.getSpeakerMode());
        send("android.intent.action.SPK.up");
        SignedIn.await(() -> UserDataHelper.getSpeakerMode() == 2);
        assertEquals(2, UserDataHelper.getSpeakerMode());

        for (int i = 0; i < 3; i++) send("android.intent.action.SOS.up");
        SignedIn.await(() -> "SOS sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SOS sent", ShadowToast.getTextOfLatestToast());
    }
}
