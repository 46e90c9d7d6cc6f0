/*
 * Checks two history behaviours in one run. First, three talks of 15, 10 and 25 packages are
 * received. The speaker listener is attached only after live playback ends, so its bursts come
 * from a tap on the middle row, which must play that talk and the last one as two separate bursts.
 * Then the router is cut and a PTT talk is recorded; it must sit at row 3 with an offline icon and
 * send step 5. Once the router is back, the icon's dialog resends it, the peer must receive its
 * whole audio, and a new sent record with a different id must appear.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioTrack;
import android.view.View;

import com.garderio.voiceping.R;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.adapter.HistoryListAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.constant.MessageType;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;

import server.StubServer;

/**
 * J29: a tap on a talk in the history plays it and then the talks below it, each written whole
 * to the AudioTrack in turn; a talk recorded while the router is cut off stays unsent (the other
 * member's rows show no offline icon), and the row's resend, once the router is back, sends it to
 * the other member and the row shows it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class J29PlayAndResendTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;
    /** Frames written to the AudioTrack, in bursts: a new one after a pause of half a second. */
    private final List<Integer> bursts = new ArrayList<>();
    /**
     * Time of the previous write; starting at 0 makes the first write always open a new burst.
     */
    private long lastWrite;
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (AudioTrack track, byte[] pcm, android.media.AudioFormat format) -> {
        // Audio writes and the test's reads of bursts may happen on different threads, so both
        // sides lock the list.
        synchronized (bursts) {
            // A gap above 500 ms starts a new burst; each write then adds one to the newest
            // burst's count.
            if (System.currentTimeMillis() - lastWrite > 500) bursts.add(0);
            bursts.set(bursts.size() - 1, bursts.get(bursts.size() - 1) + 1);
            lastWrite = System.currentTimeMillis();
        }
    };

    @After
    public void end() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    /** The laid-out row of the history at this position. */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(android.R.id.list);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Polls until the RecyclerView has laid out a holder for this position; the one-element
        // array lets the lambda pass the holder out.
        assertTrue(App.await(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        return holder[0].itemView;
    }

    @Test
    public void tappedTalkAndTheOnesBelowPlayInTurnAndAnUnsentTalkIsResent() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity screen = App.openConversation(bob.userId, PRIVATE);
        // In frames that is 75, 50 and 125, stored in this order at rows 0, 1 and 2.
        int[] packages = {15, 10, 25}; // five 20 ms frames each
        for (int p : packages) {
            J26ReceiveVoiceTest.talk(bob, 3, PRIVATE, p, null);
            // Half a second between talks keeps them as separate received talks.
            App.idle(500);
        }
        RecyclerView list = screen.findViewById(android.R.id.list);
        assertTrue(App.await(() -> list.getAdapter().getItemCount() == 3));
        // Waits for live playback to finish, then idles another second so none of it reaches the
        // listener attached next.
        assertTrue(App.await(() -> !VoiceOverApplication.getVoicePingProcessor().isPlayingLiveMessage()));
        App.idle(1000);
        ShadowAudioTrack.addAudioDataListener(speaker);

        // Tapping row 1 should play rows 1 and 2 but not row 0.
        row(screen, 1).findViewById(R.id.layoutContent).performClick();
        App.idle(8000);
        synchronized (bursts) {
            assertEquals(String.valueOf(bursts), 2, bursts.size());
            // assertEquals with a delta: the 10-package talk must give 50 writes give or take 10,
            // and the 25-package one 125 give or take 25.
            assertEquals(String.valueOf(bursts), 5 * packages[1], bursts.get(0), packages[1]);
            assertEquals(String.valueOf(bursts), 5 * packages[2], bursts.get(1), packages[2]);
        }

        // With the router cut, the PTT talk below cannot reach the peer.
        server.cutRouter(true);
        J25PushToTalkTest.holdPtt(screen, 1000);
        DBRecordAdapter records = DBRecordAdapter.getInstance();
        assertTrue("the talk stays unsent", App.await(() -> list.getAdapter().getItemCount() == 4
                && row(screen, 3).findViewById(R.id.offline).getVisibility() == View.VISIBLE));
        assertEquals("bob's talk shows no offline icon", View.GONE, row(screen, 2).findViewById(R.id.offline).getVisibility());
        RecordModel unsent = ((HistoryListAdapter) list.getAdapter()).getRecorModel(3);
        // Send step 5 marks the unsent talk, and its stored payload must still hold the recorded
        // audio for a later resend.
        assertEquals(5, records.getRecordbyId(unsent.getId()).getSendStep());
        assertTrue(unsent.toMessage(false).payload.length > 0);
        // No StartTalking may reach the peer within a second while the router is cut.
        assertNull(bob.next(MessageType.StartTalking, 1000));

        server.cutRouter(false);
        row(screen, 3).findViewById(R.id.offline).performClick();
        assertTrue(App.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Message start = bob.next(MessageType.StartTalking, 10000);
        assertNotNull(start);
        // Sender 3 is the signed-in user, resending to the peer.
        assertEquals(3, start.senderUserId);
        int audio = 0;
        // Sums Audio payload bytes until three seconds pass without another Audio message.
        for (Message m; (m = bob.next(MessageType.Audio, 3000)) != null; ) audio += m.payload.length;
        assertEquals("the whole talk is relayed", unsent.toMessage(false).payload.length, audio);
        assertTrue("the row shows it sent", App.await(() -> {
            RecordModel sent = J25PushToTalkTest.sentRecord(records, bob.userId, PRIVATE);
            // The resend is stored as a new record with step 2 and an id different from the unsent
            // one, and row 3 loses its offline icon.
            return sent != null && sent.getSendStep() == 2 && !sent.getId().equals(unsent.getId())
                    && row(screen, 3).findViewById(R.id.offline).getVisibility() == View.GONE;
        }));
    }
}
