/*
 * Types a text into the conversation screen and follows it through the router. The peer must
 * receive it with the typed content and sender 3. The app must store it under the id the router
 * placed in ackIds, with send step 2. The peer's delivered and read receipts, built by receipt,
 * must move that record to steps 3 and 4, and the first record listed for the peer must hold the
 * typed content.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.constant.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * J30: a text typed in the conversation screen is acknowledged by the router, reaches the other
 * member and stays in history with its delivery status.
 */
@RunWith(RobolectricTestRunner.class)
public class J30SendTextTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void textIsAcknowledgedDeliveredAndKeptWithItsStatus() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity toBob = App.openConversation(bob.userId, PRIVATE);

        ((EditText) toBob.findViewById(R.id.fm_voice_et_input)).setText("hello bob");
        toBob.findViewById(R.id.fm_voice_iv_send_text).performClick();

        Message text = bob.next(MessageType.Text, 10000);
        assertNotNull(text);
        assertEquals("hello bob", text.content);
        assertEquals(3, text.senderUserId);
        DBRecordAdapter records = DBRecordAdapter.getInstance();
        // The Text the peer receives carries the router's message id in ackIds, and the local
        // record must be findable by that id.
        assertTrue(App.await(() -> records.getRecordbyId(text.ackIds) != null));
        assertEquals(2, records.getRecordbyId(text.ackIds).getSendStep()); // acknowledged, under the router's id

        bob.send(receipt(MessageType.AckReceive, text)); // bob's device got it
        assertTrue(App.await(() -> records.getRecordbyId(text.ackIds).getSendStep() == 3));
        bob.send(receipt(MessageType.read_message, text));
        assertTrue(App.await(() -> records.getRecordbyId(text.ackIds).getSendStep() == 4));
        // Expects the sent text to be the first record listed for this peer and channel type.
        RecordModel kept = records.getlistRecord(bob.userId, PRIVATE).get(0);
        assertEquals("hello bob", kept.getContent());
    }

    private Message receipt(MessageType type, Message text) {
        Message m = new Message();
        m.messageType = type.getType();
        m.channelType = PRIVATE;
        m.senderUserId = bob.userId;
        // Addressed back to the text's sender and naming it by the same ackIds, so the app can
        // match the receipt to the stored record.
        m.receiveChannelId = text.senderUserId;
        m.ackIds = text.ackIds;
        return m;
    }
}
