/*
 * Checks that the hardware key's long-press broadcast replays the last stored talk. hearLiveTalk
 * first lets a live private talk from the peer be stored and heard, then zeroes the shared
 * counter. Any loud samples counted after the key broadcast therefore come from the replay alone.
 * The PTT service is created before the broadcast is sent.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.services.VoicePingServices;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;

import server.StubServer;

/**
 * J28: the hardware key's long press (intent unipro.hotkey.p1.long, taken by the PTT service)
 * plays the last message of the PTT target again.
 */
@RunWith(RobolectricTestRunner.class)
public class J28ReplayTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;
    private ServiceController<VoicePingServices> service;
    private final AtomicLong loudSamples = new AtomicLong();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = J26ReceiveVoiceTest.countLoudSamples(loudSamples);

    @After
    public void end() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        if (bob != null) bob.closeBlocking();
        App.end(server, service);
    }

    /** Bob's live private talk reaches the speaker and ends; the count of loud samples starts again. */
    static void hearLiveTalk(Peer bob, AtomicLong loudSamples) throws Exception {
        J26ReceiveVoiceTest.talk(bob, 3, PRIVATE, 25, null);
        assertTrue(App.await(() -> J26ReceiveVoiceTest.receivedTalk(bob.userId, PRIVATE) != null));
        // Half a second of loud samples, the same bar the replay assertion uses below.
        assertTrue(App.await(() -> loudSamples.get() > AudioParams.SAMPLE_RATE / 2));
        App.idle(2000); // the live talk ends
        // Reset only after the idle, so trailing live audio is not counted toward the replay.
        loudSamples.set(0);
    }

    @Test
    public void hotkeyLongPressPlaysTheLastMessageAgain() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        ShadowAudioTrack.addAudioDataListener(speaker);
        App.openConversation(bob.userId, PRIVATE);
        service = Robolectric.buildService(VoicePingServices.class).create();

        hearLiveTalk(bob, loudSamples);

        // Goes through the normal broadcast path, so the service created above must receive it.
        App.context.sendBroadcast(new Intent("unipro.hotkey.p1.long"));
        assertTrue("the stored talk plays again", App.await(() -> loudSamples.get() > AudioParams.SAMPLE_RATE / 2));
    }
}
