/*
 * Sends push-to-talk audio as carol and checks what a connected Peer for bob receives and what
 * DBRecordAdapter stores. holdPtt synthesises a touch down and up on the PTT area with a wait
 * between, and Peer.next waits for a message of one type with a timeout. The night-shift
 * conversation must refuse the talk with a toast, the conversation with bob sends start, audio and
 * stop to his private channel, and the last one sends to group channel 1. sentRecord then finds
 * the stored record of each sent talk.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garderio.voiceping.R;
import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.constant.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J25: holding the PTT button of the conversation screen records, encodes and sends a talk that
 * the router acknowledges and relays to the other member, and the app keeps it in its history.
 */
@RunWith(RobolectricTestRunner.class)
public class J25PushToTalkTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();
    private static final int GROUP = ChannelType.Group_type.getType();

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    /** Holds the button for the given time, as a finger would. */
    static void holdPtt(Activity activity, long ms) {
        View button = activity.findViewById(R.id.fm_voice_rl_voice_input);
        // Both events share one down time, so they form a single gesture; the point 10,10 lies
        // inside the button.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The hold time passes between down and up, so recording runs while the button is pressed.
        App.idle(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void talkReachesTheUserAndTheChannelAndIsKeptInHistoryWhereTheUserMayTalk() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        DBRecordAdapter records = DBRecordAdapter.getInstance();

        // carol only listens in night-shift: the app refuses before anything is sent
        Activity nightShift = App.openConversation(2, GROUP);
        // 500 ms is enough, since the app refuses before anything is sent.
        holdPtt(nightShift, 500);
        assertEquals(nightShift.getString(R.string.only_broadcaster_can_send_message_to_this_channel), ShadowToast.getTextOfLatestToast());
        nightShift.finish();

        Activity toBob = App.openConversation(bob.userId, PRIVATE);
        holdPtt(toBob, 1500);
        // Each next waits up to 10000 ms for a message of the given type.
        Message start = bob.next(MessageType.StartTalking, 10000);
        assertNotNull(start);
        // Carol's user id is 3.
        assertEquals(3, start.senderUserId);
        assertEquals(bob.userId, start.receiveChannelId);
        Message audio = bob.next(MessageType.Audio, 10000);
        assertNotNull(audio);
        // The payload is a whole number of encoder frames, e.g. three frames give 3 × ENCODER_SIZE
        // bytes and remainder 0.
        assertEquals(0, audio.payload.length % AudioParams.ENCODER_SIZE);
        Message stop = bob.next(MessageType.StopTalking, 10000);
        assertNotNull(stop);
        // The ack ids must name message_id; the ids themselves are the failure message.
        assertTrue(stop.ackIds, stop.ackIds.contains("message_id"));
        // Waits for the sent record, printing every record if none appears.
        assertTrue(String.valueOf(records.getAllRecord()), App.await(() -> sentRecord(records, bob.userId, PRIVATE) != null));
        assertEquals(2, sentRecord(records, bob.userId, PRIVATE).getSendStep()); // sent
        toBob.finish();

        // Group channel 1 is one where carol may talk.
        Activity toChannel = App.openConversation(1, GROUP);
        holdPtt(toChannel, 1000);
        start = bob.next(MessageType.StartTalking, 10000);
        assertNotNull(start);
        assertEquals(GROUP, start.channelType);
        assertEquals(1, start.receiveChannelId);
        assertNotNull(bob.next(MessageType.StopTalking, 10000));
        assertTrue(App.await(() -> sentRecord(records, 1, GROUP) != null));
        // Nothing may be stored for night-shift, where the talk was refused.
        assertNull(sentRecord(records, 2, GROUP));
    }

    /** The record of the talk sent to the target, once the router's AckEnd has re-keyed it. */
    static RecordModel sentRecord(DBRecordAdapter records, int targetId, int channelType) {
        // A sent talk is recognised by matching type and target and an id ending in "ms.opus"; the
        // first match wins, else null.
        for (RecordModel record : records.getAllRecord()) {
            if (record.getType() == channelType && record.getToUser() == targetId && record.getId().endsWith("ms.opus")) return record;
        }
        return null;
    }
}
