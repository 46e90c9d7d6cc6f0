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
 * J39: a rugged phone's replay button (intent com.android.extKey.one.down, taken by the PTT
 * service's VpCustomIntentReceiver, posted as a ReplayEvent) plays the last received talk of the
 * PTT target again.
 */
@RunWith(RobolectricTestRunner.class)
public class J39ReplayButtonTest {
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

    @Test
    public void replayButtonPlaysTheLastTalkAgain() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        ShadowAudioTrack.addAudioDataListener(speaker);
        App.openConversation(bob.userId, PRIVATE);
        service = Robolectric.buildService(VoicePingServices.class).create();

        J28ReplayTest.hearLiveTalk(bob, loudSamples);

        // Nothing sets the processor idle when a live talk ends: the first press finds it still
        // playing and stops it, the second replays.
        App.context.sendBroadcast(new Intent("com.android.extKey.one.down"));
        App.idle(500);
        App.context.sendBroadcast(new Intent("com.android.extKey.one.down"));
        assertTrue("the stored talk plays again", App.await(() -> loudSamples.get() > AudioParams.SAMPLE_RATE / 2));
    }
}
