/*
 * Bob sends carol texts, and the test reads their ids from the acks bob receives. First a group
 * text to channel 1 must be stored and counted unread; clearing that channel from its profile and
 * confirming must zero its unread count, send bob a read receipt naming the text, and leave at
 * most one visible record. Then a group text and a private text arrive, and clearing all from
 * Settings must empty the private history and zero both unread counts. Another read receipt must
 * follow.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garderio.voiceping.ProfileActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.constant.MessageType;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/**
 * J36: clearing one channel from its profile, then all conversations from Settings, empties the
 * history, zeroes the unread counts and sends read receipts for what was unread.
 */
@RunWith(RobolectricTestRunner.class)
public class J36ClearConversationsTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();
    private static final int GROUP = ChannelType.Group_type.getType();

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void channelThenAllConversationsAreCleared() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        App.openConversation(bob.userId, PRIVATE); // the channel's texts stay unread meanwhile
        DBRecordAdapter records = DBRecordAdapter.getInstance();

        String first = send(GROUP, 1, "gate 3 open");
        // Both conditions are required: the record must be stored and counted unread, or the clear
        // would have nothing unread to receipt.
        assertTrue(App.await(() -> records.getRecordbyId(first) != null && records.getUnreadCount(1, GROUP) > 0));
        Intent profile = new Intent(App.context, ProfileActivity.class).putExtra("extra_chat_type", GROUP).putExtra("extra_id", 1);
        Activity channelProfile = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        channelProfile.findViewById(R.id.btnClear).performClick();
        confirm();
        assertTrue(App.await(() -> records.getUnreadCount(1, GROUP) == 0));
        Message read = bob.next(MessageType.read_message, 10000);
        assertNotNull(read);
        assertTrue(read.ackIds, read.ackIds.contains(first));
        // The channel's history may keep at most one record that is not hidden after the clear.
        assertTrue(visible(records.getlistRecord(1, GROUP)) <= 1);

        String second = send(GROUP, 1, "gate 3 closed");
        String privately = send(PRIVATE, 3, "call me");
        // Both texts must be stored before clearing all; one arriving afterwards would remain and
        // fail the emptiness check.
        assertTrue(App.await(() -> records.getRecordbyId(second) != null && records.getRecordbyId(privately) != null));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tvClearAllContainer).performClick();
        confirm();
        // Emptiness is checked only for the private history; the group channel is checked through
        // its unread count alone.
        assertTrue(App.await(() -> visible(records.getlistRecord(bob.userId, PRIVATE)) == 0
                && records.getUnreadCount(1, GROUP) == 0 && records.getUnreadCount(bob.userId, PRIVATE) == 0));
        // Only the arrival of a read receipt is checked here, not the ids it carries.
        read = bob.next(MessageType.read_message, 10000);
        assertNotNull(read);
    }

    /**
     * Confirms the most recent alert dialog through its positive button; fails if no alert dialog
     * was shown.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Counts records not marked hidden; a null list counts as 0.
     */
    private static int visible(List<RecordModel> list) {
        int n = 0;
        if (list != null) for (RecordModel r : list) if (!r.isHidden()) n++;
        return n;
    }

    /** Bob sends a text; returns the id the router gave it, as carol's app stores it. */
    private String send(int channelType, int to, String text) throws Exception {
        Message m = new Message();
        m.messageType = MessageType.Text.getType();
        m.channelType = channelType;
        m.senderUserId = bob.userId;
        m.receiveChannelId = to;
        m.content = text;
        bob.send(m);
        // The id is taken from the `ack_text` bob receives, so the test fails if no ack arrives
        // within the wait given to `next`.
        Message ack = bob.next(MessageType.ack_text, 10000);
        assertNotNull(ack);
        return ack.ackIds;
    }
}
