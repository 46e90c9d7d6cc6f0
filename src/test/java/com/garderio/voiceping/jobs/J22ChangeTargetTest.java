/*
 * Checks PTT target switching through broadcasts handled by VoicePingServices. After TextToSpeech
 * languages are made available and the app is hosted and signed in, the service is created and
 * started. Next, previous and select-channel intents are then sent to the application. Each step
 * is awaited by polling UserDataHelper's composed PTT target id, and the spoken name is read from
 * the last TextToSpeech shadow. The @After hook sets the manual-exit flag, destroys the service if
 * one was built, and stops the server.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.services.VoicePingServices;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.StubServer;

/**
 * J22: the hardware next/previous channel intents, received by the PTT service, step the PTT
 * target through the favourites and speak its name; the select-channel intent picks one by name
 * and the new target's channel_info goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class J22ChangeTargetTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        UserDataHelper.setExitManually(true);
        if (service != null) service.destroy();
        SignedIn.stop(server);
    }

    @Test
    public void keysAndIntentsChangeTheTarget() throws Exception {
        // Both the default locale and English are registered as available, so speech works
        // whichever of the two is asked for.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass"); // favourites: channels acme and night-shift
        Application app = RuntimeEnvironment.getApplication();
        // Creates the service, then delivers onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(VoicePingServices.class).create().startCommand(0, 1);

        // The target before the intent is kept so the wait can detect any change, not a specific
        // channel.
        String before = UserDataHelper.getPTTTargetComposedID();
        app.sendBroadcast(new Intent("android.intent.action.CHANNELDOWN.up")); // next channel
        // Waits for both the target change and the spoken name.
        SignedIn.await(() -> !before.equals(UserDataHelper.getPTTTargetComposedID()) && spoken() != null);
        assertEquals(ChannelType.Group_type.getType(), CurrentChannelManager.INSTANCE.getPttTargetChannelType());
        String name = new DBChannelAdapter(app).getChannelById(CurrentChannelManager.INSTANCE.getPttTargetId()).getName();
        // Name and speech are reduced to lowercase letters before comparing, e.g. "Night-Shift"
        // becomes "nightshift".
        assertEquals(letters(name), letters(spoken()));

        String next = UserDataHelper.getPTTTargetComposedID();
        app.sendBroadcast(new Intent("android.intent.action.CHANNELUP.up")); // previous channel
        SignedIn.await(() -> !next.equals(UserDataHelper.getPTTTargetComposedID()));
        // Previous must leave the channel that next reached, so its name differs.
        assertNotEquals(name, new DBChannelAdapter(app).getChannelById(CurrentChannelManager.INSTANCE.getPttTargetId()).getName());

        // The intent carries only "night", which must resolve to group channel 2, night-shift.
        app.sendBroadcast(new Intent("android.led.ptt.select_channel").putExtra("name", "night"));
        String nightShift = CurrentChannelManager.INSTANCE.composeId(ChannelType.Group_type.getType(), 2);
        SignedIn.await(() -> nightShift.equals(UserDataHelper.getPTTTargetComposedID()));
        // The shadow keeps every sent broadcast, so any channel_info broadcast with the full name
        // "night-shift" satisfies the wait.
        SignedIn.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "android.led.ptt.channel_info".equals(i.getAction()) && "night-shift".equals(i.getStringExtra("display_name"))));
    }

    /**
     * Returns null while no TextToSpeech instance exists or nothing has been spoken, which lets
     * await poll it.
     */
    private static String spoken() {
        ShadowTextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        return tts == null ? null : tts.getLastSpokenText();
    }

    /**
     * Lowercases with Locale.ROOT and strips everything but a to z.
     */
    private static String letters(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
    }
}
