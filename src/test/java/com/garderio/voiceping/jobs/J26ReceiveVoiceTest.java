/*
 * Drives a peer's private talk into the signed-in app and checks three results on the receiving
 * side: the talker indicator with the peer's display name, decoded audio reaching the speaker, and
 * a stored record addressed to user 3. The static helpers are shared with the offline, replay and
 * history tests. countLoudSamples builds a Robolectric audio listener that feeds a shared counter,
 * talk sends the StartTalking, Audio and StopTalking sequence from a Peer, and receivedTalk looks
 * the result up in the record database. The speaker listener is registered only for the test's
 * duration and removed in end.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.AudioTrack;
import android.view.View;
import android.widget.TextView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.codec.Opus;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.constant.MessageType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import server.StubServer;

/**
 * J26: a talk relayed by the router from another member is decoded and written to the
 * AudioTrack, the talker's name shows on the conversation screen, and the talk is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class J26ReceiveVoiceTest {
    /**
     * Numeric channel type, used both in outgoing messages and when matching stored records.
     */
    static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;
    private final AtomicLong loudSamples = new AtomicLong();
    /**
     * One listener per test instance, kept in a field so end can remove the same object it
     * registered.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = countLoudSamples(loudSamples);

    /** A speaker that counts the loud 16-bit samples written to any AudioTrack. */
    static ShadowAudioTrack.OnAudioDataWrittenListener countLoudSamples(AtomicLong loudSamples) {
        return (AudioTrack track, byte[] pcm, android.media.AudioFormat format) -> {
            // PCM arrives as 16-bit little-endian samples; the remaining() >= 2 guard leaves a
            // trailing odd byte unread.
            ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
            while (samples.remaining() >= 2) {
                // Counts only samples whose magnitude exceeds 1000, so silence and low-level noise
                // are not counted; the 8000-amplitude tone from talk lies above this for most of
                // each cycle.
                if (Math.abs(samples.getShort()) > 1000) loudSamples.incrementAndGet();
            }
        };
    }

    @After
    public void end() throws Exception {
        // ShadowAudioTrack keeps its listeners statically, so a listener left attached would keep
        // counting audio written in later tests.
        ShadowAudioTrack.removeAudioDataListener(speaker);
        // bob stays null when sign-in failed before the peer connected.
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    /**
     * The peer's talk to the user: StartTalking, packages of five Opus frames of a 440 Hz tone at
     * the pace they are recorded, StopTalking. Calls during() after each package.
     */
    static void talk(Peer peer, int to, int channelType, int packages, Runnable during) {
        // Mono encoder at AudioParams.SAMPLE_RATE, the same rate used to generate the tone below.
        Opus codec = Opus.getCodec(AudioParams.SAMPLE_RATE, 1);
        Message start = new Message();
        start.messageType = MessageType.StartTalking.getType();
        start.channelType = channelType;
        start.senderUserId = peer.userId;
        start.receiveChannelId = to;
        start.timeStamp = System.currentTimeMillis();
        peer.send(start);
        int frames = 5;
        // The sample index runs across all frames and packages, so the sine keeps its phase from
        // one frame to the next instead of restarting at zero.
        long sample = 0;
        for (int p = 0; p < packages; p++) {
            // The payload is a row of fixed ENCODER_SIZE slots, one per encoded frame, laid end to
            // end.
            byte[] payload = new byte[frames * AudioParams.ENCODER_SIZE];
            for (int f = 0; f < frames; f++) {
                ByteBuffer pcm = ByteBuffer.allocate(AudioParams.FRAME_SIZE * 2).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < AudioParams.FRAME_SIZE; i++, sample++) {
                    // A 440 Hz sine at amplitude 8000, well above the 1000 loudness threshold that
                    // countLoudSamples uses.
                    pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * sample / AudioParams.SAMPLE_RATE)));
                }
                byte[] encoded = new byte[AudioParams.FRAME_SIZE * 2];
                codec.encode(pcm.array(), encoded);
                // Only the first ENCODER_SIZE bytes of each encoding are copied, into the frame's
                // slot at f * ENCODER_SIZE; for f = 2 the slot starts at 2 * ENCODER_SIZE.
                System.arraycopy(encoded, 0, payload, f * AudioParams.ENCODER_SIZE, AudioParams.ENCODER_SIZE);
            }
            Message audio = new Message();
            audio.messageType = MessageType.Audio.getType();
            audio.channelType = channelType;
            audio.senderUserId = peer.userId;
            audio.receiveChannelId = to;
            audio.payload = payload;
            peer.send(audio);
            // Waits one package's playing time before sending the next, so packages arrive at
            // recording pace; with 20 ms frames that is 100 ms per package and 2.5 s for 25
            // packages.
            App.idle(frames * AudioParams.MILLISECOND_PER_FRAME);
            // Runs after each package, so the caller can sample UI state while the talk is still
            // in progress.
            if (during != null) during.run();
        }
        Message stop = new Message();
        stop.messageType = MessageType.StopTalking.getType();
        stop.channelType = channelType;
        stop.senderUserId = peer.userId;
        stop.receiveChannelId = to;
        peer.send(stop);
    }

    /** The stored talk received from this sender. */
    static RecordModel receivedTalk(int from, int channelType) {
        for (RecordModel record : DBRecordAdapter.getInstance().getAllRecord()) {
            // Returns the first record matching both sender and channel type, or null when none is
            // stored yet; the await loops poll it until it appears.
            if (record.getFromUser() == from && record.getType() == channelType) return record;
        }
        return null;
    }

    @Test
    public void talkOfAnotherMemberIsHeardShownAndStored() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        ShadowAudioTrack.addAudioDataListener(speaker);
        Activity screen = App.openConversation(bob.userId, PRIVATE);
        View talking = screen.findViewById(R.id.ll_currently_talking);
        TextView talker = screen.findViewById(R.id.tv_user_talking_display_name);
        boolean[] shown = new boolean[1];

        // The |= keeps shown true once the indicator with the expected name has been seen after
        // any package, even if it hides again before the talk ends.
        talk(bob, 3, PRIVATE, 25, () -> shown[0] |= talking.getVisibility() == View.VISIBLE && "Bob Driver".equals(talker.getText().toString()));

        // Falls back to waiting in case the indicator only became visible after the last package.
        assertTrue("the talker's name shows while the talk plays", shown[0] || App.await(() -> talking.getVisibility() == View.VISIBLE
                && "Bob Driver".equals(talker.getText().toString())));
        // Requires more than half a second's worth of loud samples (SAMPLE_RATE / 2), so a few
        // stray writes cannot pass.
        assertTrue("the tone reaches the speaker", App.await(() -> loudSamples.get() > AudioParams.SAMPLE_RATE / 2));
        assertTrue("the talk is stored", App.await(() -> receivedTalk(bob.userId, PRIVATE) != null));
        // The stored talk's recipient must be user 3, the id the talk was addressed to.
        assertEquals(3, receivedTalk(bob.userId, PRIVATE).getToUser());
    }
}
