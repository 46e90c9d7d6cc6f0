/*
 * Replacement for the app's presence service (part of the replacement server, see StubServer.java):
 * in memory, on the dashboard listener. POST /api/v1/presence records that the caller (the
 * Authorization bearer is the socket token handed out at sign-in) was seen now;
 * GET /api/v1/presence?userId=N answers {"userId":N,"lastSeenAt":<epoch ms>}, 404 for a user never seen.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class Presence {

    private final Map<Integer, Long> lastSeen = new HashMap<>();

    /** Status and body of the answer; the caller sends it. */
    Object[] handle(StubServer server, String method, String authorization, Map<String, String> query) {
        Integer caller = server.socketUser(authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null);
        if (caller == null) return answer(401, "Unauthorized");
        if (method.equals("POST")) {
            lastSeen.put(caller, System.currentTimeMillis());
            return new Object[] {200, null};
        }
        String userId = query.getOrDefault("userId", "");
        Long seen = userId.matches("\\d+") ? lastSeen.get(Integer.parseInt(userId)) : null;
        if (seen == null) return answer(404, "No presence");
        JsonObject body = new JsonObject();
        body.addProperty("userId", Integer.parseInt(userId));
        body.addProperty("lastSeenAt", seen);
        return new Object[] {200, body};
    }

    private static Object[] answer(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Object[] {status, body};
    }
}
