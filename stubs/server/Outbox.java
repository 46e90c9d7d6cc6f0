/*
 * Replacement server for tests and runs: what the dashboard is asked to pass on. Not the real
 * service: it sends no e-mail and reaches no bot. It keeps the picture/video forwards to e-mail
 * (POST /api/v2/email/s3) and the replies to interactive bot messages (POST /api/v1/bot/reply),
 * in memory, in the order they came.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Outbox {
    /**
     * Each forward's form: url (the file's place in the store), email, senderUserId,
     * receiverChannelId, receiverChannelType, fileType.
     */
    public final List<Map<String, String>> emails = new ArrayList<>();
    /**
     * Each reply: the messageId it answers, and the chosen option_id and title.
     */
    public final List<JsonObject> botReplies = new ArrayList<>();

    JsonObject forward(Map<String, String> form) {
        emails.add(form);
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.addProperty("code", 200);
        reply.addProperty("message", "Forwarded to " + form.get("email"));
        return reply;
    }

    JsonObject botReply(String messageId, String body) {
        JsonObject choice = JsonParser.parseString(body).getAsJsonObject();
        JsonObject kept = choice.deepCopy();
        kept.addProperty("messageId", messageId);
        botReplies.add(kept);
        JsonObject option = new JsonObject();
        option.add("option_id", choice.get("option_id"));
        option.add("title", choice.get("title"));
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_to", messageId);
        reply.add("option", option);
        return reply;
    }
}
