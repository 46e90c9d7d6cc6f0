/*
 * Sends a talk by holding the PTT control, then plays the peer's receipts back to the app. After
 * each receipt, the test checks that the stored send step and the icon on the history's last row
 * follow it. The message id comes from the ackIds JSON of the StopTalking the peer receives, and
 * receipt builds delivered and read messages carrying that id. lastRowStatus rebinds the last row
 * on demand, and shows compares the icon's source drawable resource.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;
import com.google.gson.JsonParser;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * J29: the conversation screen's history lists the sent talk, and its ticks follow the other
 * member's delivered and read receipts relayed by the router.
 */
@RunWith(RobolectricTestRunner.class)
public class J29HistoryTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    /**
     * A receipt from the peer to user 3 that names the sent talk by id in ackIds.
     */
    private Message receipt(MessageType type, String id) {
        Message m = new Message();
        m.messageType = type.getType();
        m.channelType = PRIVATE;
        m.senderUserId = bob.userId;
        m.receiveChannelId = 3;
        m.ackIds = id;
        return m;
    }

    /** The status icon of the history's last row, as the list's adapter draws it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ImageView lastRowStatus(Activity screen) {
        RecyclerView list = screen.findViewById(android.R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A missing adapter and an empty list both give -1, so the caller gets null and keeps
        // waiting.
        int last = adapter == null ? -1 : adapter.getItemCount() - 1;
        if (last < 0) return null;
        // Creates and binds a fresh holder for the last position instead of looking up a laid-out
        // one, so the result reflects current data even before the list is laid out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(row, last);
        return row.itemView.findViewById(R.id.imgstatus);
    }

    private static boolean shows(ImageView status, int drawable) {
        // getCreatedFromResId identifies the drawable resource the ImageView shows; a null status
        // or a hidden icon counts as not shown.
        return status != null && status.getVisibility() == View.VISIBLE
                && shadowOf(status.getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void sentTalkIsListedAndItsTicksFollowDeliveredAndRead() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity screen = App.openConversation(bob.userId, PRIVATE);

        J25PushToTalkTest.holdPtt(screen, 1000);
        Message stop = bob.next(MessageType.StopTalking, 10000);
        assertNotNull(stop);
        // StopTalking carries ackIds as a JSON object whose message_id field is the stored
        // record's id.
        String id = JsonParser.parseString(stop.ackIds).getAsJsonObject().get("message_id").getAsString();
        DBRecordAdapter records = DBRecordAdapter.getInstance();
        // Send step 2 is reached once the talk has been sent; the receipts below move it to 3 and
        // then 4.
        assertTrue(App.await(() -> records.getRecordbyId(id) != null && records.getRecordbyId(id).getSendStep() == 2));
        assertTrue("the sent talk is listed", App.await(() -> lastRowStatus(screen) != null));

        bob.send(receipt(MessageType.AckReceive, id)); // the router tells carol it was delivered
        // AckReceive moves the step from 2 to 3, and the last row must then show the single tick.
        assertTrue(App.await(() -> records.getRecordbyId(id).getSendStep() == 3));
        assertTrue("one tick", App.await(() -> shows(lastRowStatus(screen), R.drawable.one_ticks_black)));

        bob.send(receipt(MessageType.read_message, id));
        // read_message moves the step to 4 and the icon to two ticks.
        assertTrue(App.await(() -> records.getRecordbyId(id).getSendStep() == 4));
        assertTrue("two ticks", App.await(() -> shows(lastRowStatus(screen), R.drawable.two_tick_black)));
    }
}
