/*
 * Drives rugged-phone hardware buttons as broadcast actions against a signed-in app with the main
 * screen open. Each step waits for an effect it can see. PTT down and up start and stop recording
 * on the processor. The channel keys change the composed PTT target and then restore it. The
 * speaker key flips the speaker mode, and three SOS releases give the "SOS sent" toast. A FUNC
 * press starts SplashActivity. The steps run in order on shared app state, so each one starts from
 * what the one before it left.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.SplashActivity;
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
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J39: the hardware buttons of rugged phones, sent as broadcast intents to the receivers the PTT
 * service registers: PTT down/up, next/previous channel, speaker (the main screen open), SOS and
 * FUNC.
 */
@RunWith(RobolectricTestRunner.class)
public class J39HardwareButtonsTest {

    private StubServer server;

    @After
    public void stop() throws Exception {
        SignedIn.stop(server);
    }

    /**
     * Unlike a send that idles after the broadcast, this one returns at once; each step waits
     * through SignedIn.await instead.
     */
    private static void send(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
    }

    @Test
    public void pttChannelSpeakerAndSosIntents() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        SignedIn.connect();
        // The main screen is built and stays open for every step below, the speaker key included.
        Robolectric.buildActivity(FavoriteActivity.class).setup();
        VoicePingProcessor processor = VoiceOverApplication.getVoicePingProcessor();

        send("android.intent.action.PTT.down");
        SignedIn.await(processor::isRecording, 45);
        assertTrue(processor.isRecording());
        send("android.intent.action.PTT.up");
        SignedIn.await(() -> !processor.isRecording(), 45);
        assertFalse(processor.isRecording());

        // Captured before "next" so that "previous" can be checked to bring back exactly this
        // target, making the two keys a round trip.
        String first = UserDataHelper.getPTTTargetComposedID();
        send("android.intent.action.CHANNELDOWN.up"); // next
        // Any change counts; the test does not name which channel "next" moves to.
        SignedIn.await(() -> !first.equals(UserDataHelper.getPTTTargetComposedID()), 45);
        assertNotEquals(first, UserDataHelper.getPTTTargetComposedID());
        send("unipro.hotkey.volumedown.up"); // previous
        SignedIn.await(() -> first.equals(UserDataHelper.getPTTTargetComposedID()), 45);
        assertEquals(first, UserDataHelper.getPTTTargetComposedID());

        // Only a change is checked, so the step passes whichever way the mode was set before.
        int mode = UserDataHelper.getSpeakerMode();
        send("android.intent.action.SPK.up");
        SignedIn.await(() -> UserDataHelper.getSpeakerMode() != mode, 45);
        assertNotEquals(mode, UserDataHelper.getSpeakerMode());

        // Three releases in a row, as the other SOS tests press it.
        for (int i = 0; i < 3; i++) send("android.intent.action.SOS.up");
        SignedIn.await(() -> "SOS sent".equals(ShadowToast.getTextOfLatestToast()), 45);
        assertEquals("SOS sent", ShadowToast.getTextOfLatestToast());

        send("android.intent.action.FUNC.down");
        send("android.intent.action.FUNC.up"); // a short press opens the app
        SignedIn.await(() -> opened(SplashActivity.class), 45); // fails if the launcher screen never opens
    }

    /**
     * Drains the queue of started activities until one targets the given class, skipping implicit
     * intents with no component. Each call removes the intents it looks at, so a match that was
     * read once and missed is gone, but repeated polling still sees each newly started screen
     * once.
     */
    private static boolean opened(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) return true;
        }
        return false;
    }
}
