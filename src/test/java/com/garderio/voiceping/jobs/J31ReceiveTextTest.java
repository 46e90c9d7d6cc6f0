/*
 * Sends two texts from the peer and checks both ways the app can announce them. With
 * text-to-speech on, the first text must be stored under the id the app returns in its
 * delivered_message receipt. It must also be spoken by the last TextToSpeech instance, after a
 * phrase containing "says:". After text-to-speech is turned off in the user preferences, the
 * second text must still be stored and receipted and must start a vibration pattern, but must not
 * be spoken. spoken reads the shadow of the newest TextToSpeech instance.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;

import com.google.gson.JsonParser;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.StubServer;

/**
 * J31: a text from another member is stored, its delivery is receipted, and it is read aloud by
 * the text-to-speech engine, or announced by a vibration and tone when text-to-speech is off.
 */
@RunWith(RobolectricTestRunner.class)
public class J31ReceiveTextTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void textIsStoredReceiptedAndSpokenOrAnnounced() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH); // the engine's installed voice
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        App.openConversation(bob.userId, PRIVATE);

        bob.send(text("good morning carol"));
        Message delivered = bob.next(MessageType.delivered_message, 10000);
        assertNotNull(delivered);
        DBRecordAdapter records = DBRecordAdapter.getInstance();
        String id = JsonParser.parseString(delivered.ackIds).getAsJsonArray().get(0).getAsString(); // ["id"]
        assertTrue(App.await(() -> records.getRecordbyId(id) != null));
        assertEquals("good morning carol", records.getRecordbyId(id).getContent());
        // Checks the instance first, since spoken reads from it; endsWith allows the announcement
        // prefix before the content.
        assertTrue(App.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && spoken() != null && spoken().endsWith("good morning carol")));
        assertTrue(spoken(), spoken().contains("says:"));

        UserDataHelper.setPrefEnableTts(false);
        // Cleared so that a later null shows the second text was not spoken.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        Vibrator vibrator = (Vibrator) App.context.getSystemService(Context.VIBRATOR_SERVICE);
        App.idle(3000); // the first text's turn ends
        bob.send(text("are you there"));
        delivered = bob.next(MessageType.delivered_message, 10000);
        assertNotNull(delivered);
        String second = JsonParser.parseString(delivered.ackIds).getAsJsonArray().get(0).getAsString();
        assertTrue(App.await(() -> records.getRecordbyId(second) != null));
        // A non-empty vibration pattern shows the second text was announced without speech.
        assertTrue(App.await(() -> shadowOf(vibrator).getPattern() != null && shadowOf(vibrator).getPattern().length > 0));
        assertEquals(null, spoken());
    }

    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    private Message text(String content) {
        Message m = new Message();
        m.messageType = MessageType.Text.getType();
        m.channelType = PRIVATE;
        m.senderUserId = bob.userId;
        // Addressed to user 3, the signed-in user's id as the other tests use it.
        m.receiveChannelId = 3;
        m.content = content;
        return m;
    }
}
