/*
 * Bob's account sends an `interactive_text` message whose content is JSON holding a message id and
 * a text. That text is itself serialized JSON with a title and two options. The app must start
 * `InteractiveTextActivity` with that id, and the test builds the screen from the started intent.
 * It checks both option labels and a countdown that shows digits, then taps the second option and
 * expects the stub server to record one bot reply with that message id, option id and title.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garderio.voiceping.InteractiveTextActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * J35: a bot's interactive message opens its screen with the question, both options and the
 * countdown; the chosen option reaches the server as the reply to that message.
 */
@RunWith(RobolectricTestRunner.class)
public class J35InteractiveTextTest {
    private StubServer server;
    private Peer bot;

    @After
    public void end() throws Exception {
        if (bot != null) bot.closeBlocking();
        App.end(server);
    }

    @Test
    public void questionIsShownWithCountdownAndTheChoiceIsReplied() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bot = Peer.connect(server, "bob@acme", "bob-pass"); // the account the bot speaks from
        App.openConversation(bot.userId, ChannelType.Private_type.getType());

        JsonObject question = new JsonObject();
        question.addProperty("title", "Is the gate locked?");
        JsonArray options = new JsonArray();
        options.add(option(1, "Yes"));
        options.add(option(2, "No"));
        question.add("options", options);
        JsonObject content = new JsonObject();
        content.addProperty("message_id", "bot-question-7");
        // The question goes in as a JSON string inside `text`, not as a nested object, so the app
        // must parse it a second time.
        content.addProperty("text", question.toString());
        Message m = new Message();
        m.messageType = MessageType.interactive_text.getType();
        m.channelType = ChannelType.Private_type.getType();
        m.senderUserId = bot.userId;
        m.receiveChannelId = 3;
        m.contentType = 3;
        // `ackIds` carries the same id as `message_id`, so the extra asserted below equals both.
        m.ackIds = "bot-question-7";
        m.content = content.toString();
        bot.send(m);

        Intent[] started = new Intent[1];
        // Polled, because the screen is started only after the message has travelled through the
        // server to carol's app.
        assertTrue(App.await(() -> (started[0] = nextScreen(InteractiveTextActivity.class)) != null));
        assertEquals("bot-question-7", started[0].getStringExtra("EXTRAS_MESSAGE_ID"));
        Activity screen = Robolectric.buildActivity(InteractiveTextActivity.class, started[0]).setup().get();
        assertEquals("Yes", ((Button) screen.findViewById(R.id.btn_option_1)).getText().toString());
        assertEquals("No", ((Button) screen.findViewById(R.id.btn_option_2)).getText().toString());
        TextView countdown = screen.findViewById(R.id.current_time_left);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The regex asks only for some digit, so the check holds however far the countdown has
        // run.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches(".*\\d+.*"));

        screen.findViewById(R.id.btn_option_2).performClick();
        // Exactly one reply is expected; a second would mean the choice was sent twice.
        assertTrue(App.await(() -> server.outbox.botReplies.size() == 1));
        JsonObject reply = server.outbox.botReplies.get(0);
        assertEquals("bot-question-7", reply.get("messageId").getAsString());
        // The second option was tapped, so the reply carries its id 2 and its title.
        assertEquals(2, reply.get("option_id").getAsInt());
        assertEquals("No", reply.get("title").getAsString());
    }

    /**
     * Builds one option object with an `option_id` and a `title`.
     */
    private static JsonObject option(int id, String title) {
        JsonObject option = new JsonObject();
        option.addProperty("option_id", id);
        option.addProperty("title", title);
        return option;
    }

    /**
     * Drains the application's queue of started activities and returns the first whose component
     * is the given class, or null once the queue is empty. Intents it skips, including those with
     * no component, are consumed and will not be seen again.
     */
    private static Intent nextScreen(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        return null;
    }
}
