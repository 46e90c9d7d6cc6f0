/*
 * Replacement, for tests and runs, of the JitCall signalling server (part of stubs/server, not the
 * real service): a small socket.io server (Engine.IO 4 over HTTP long-polling only, on the JDK
 * HTTP server; the handshake offers no upgrade, so socket.io-client stays on polling) that relays
 * the call events of com/zenretro/jitcall/JitCallSignalling between two signed-in users. A client
 * authenticates with auth {token} = the socket token (uuid) of its sign-in.
 * Relay: RING 28 -> FORWARD_RING 31 to the callee (BLOCKED 41 back when the callee is not
 * connected or of another company); RING_ACK 29 -> 29; CANCEL_RING 30 -> RING_CANCELLED 36;
 * ANSWER_CALL 32 -> CALL_ANSWERED 33 to the caller and ANSWER_CALL_ACK 35 back; REJECT_CALL 34 ->
 * CALL_REJECTED 37; BUSY 38 -> RECEIVER_BUSY 39. An unknown token gets UNAUTHORIZED 42.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class CallServer {

    static final long PING_INTERVAL_MS = 10000;
    private static final char SEPARATOR = '\u001e';

    /** One Engine.IO session: packets waiting for the client's next poll. */
    private static class Session {
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        Integer userId; // set by a socket.io CONNECT with a known token
        volatile boolean closed;
    }

    private final StubServer server;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private HttpServer http;

    CallServer(StubServer server) {
        this.server = server;
    }

    void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/socket.io/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "call-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void stop() {
        sessions.values().forEach(s -> s.closed = true);
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            String sid = param(query, "sid");
            if (!"4".equals(param(query, "EIO")) || !"polling".equals(param(query, "transport"))) {
                reply(ex, 400, "{\"code\":0,\"message\":\"Transport unknown\"}");
            } else if (sid == null) {
                handshake(ex);
            } else if (!sessions.containsKey(sid)) {
                reply(ex, 400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
            } else if (ex.getRequestMethod().equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String packet : body.split(String.valueOf(SEPARATOR))) {
                    receive(sid, sessions.get(sid), packet);
                }
                reply(ex, 200, "ok");
            } else {
                poll(ex, sessions.get(sid));
            }
        } catch (Exception e) {
            reply(ex, 500, e.toString());
        } finally {
            ex.close();
        }
    }

    private void handshake(HttpExchange ex) throws IOException {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, new Session());
        JsonObject open = new JsonObject();
        open.addProperty("sid", sid);
        open.add("upgrades", new JsonArray());
        open.addProperty("pingInterval", PING_INTERVAL_MS);
        open.addProperty("pingTimeout", 20000);
        open.addProperty("maxPayload", 1000000);
        reply(ex, 200, "0" + open);
    }

    /** Long poll: the waiting packets, or a ping when none come within the ping interval. */
    private void poll(HttpExchange ex, Session session) throws Exception {
        // Pings only when a poll waits a full PING_INTERVAL_MS with nothing queued, unlike an
        // Engine.IO server, which pings on its own timer every pingInterval however busy the
        // session is.
        String first = session.closed ? "1" : session.out.poll(PING_INTERVAL_MS, TimeUnit.MILLISECONDS);
        StringBuilder payload = new StringBuilder(first == null ? "2" : first);
        for (String next; (next = session.out.poll()) != null; ) {
            payload.append(SEPARATOR).append(next);
        }
        reply(ex, 200, payload.toString());
    }

    /** One Engine.IO packet: 1 close, 3 pong, 4 message carrying a socket.io packet. */
    private void receive(String sid, Session session, String packet) {
        // A pong ("3") matches no branch, and nothing here ever expires a session, unlike an
        // Engine.IO server, which closes a session whose pong does not arrive within pingInterval
        // plus pingTimeout. A socket.io DISCONNECT ("41") also ends the whole session here,
        // whereas socket.io leaves only the namespace and keeps the Engine.IO connection.
        if (packet.equals("1") || packet.equals("41")) {
            session.closed = true;
            sessions.remove(sid);
        } else if (packet.startsWith("40")) {
            JsonObject auth = packet.length() > 2 ? JsonParser.parseString(packet.substring(2)).getAsJsonObject() : new JsonObject();
            session.userId = server.socketUser(auth.has("token") ? auth.get("token").getAsString() : null);
            if (session.userId == null) {
                session.out.add("44{\"message\":\"Unauthorized\"}");
            } else {
                session.out.add("40{\"sid\":\"" + UUID.randomUUID() + "\"}");
            }
        } else if (packet.startsWith("42")) {
            JsonArray event = JsonParser.parseString(packet.substring(2)).getAsJsonArray();
            JsonObject data = event.size() > 1 && event.get(1).isJsonObject() ? event.get(1).getAsJsonObject() : new JsonObject();
            if (session.userId == null) {
                emit(session, "42", new JsonObject());
                return;
            }
            relay(session, event.get(0).getAsString(), data);
        }
    }

    private void relay(Session from, String name, JsonObject data) {
        data.addProperty("fromUserId", from.userId);
        int to = data.has("toUserId") ? data.get("toUserId").getAsInt() : 0;
        List<Session> callee = sessionsOf(to);
        switch (name) {
            case "28": {
                StubServer.User caller = server.users.get(from.userId);
                StubServer.User user = server.users.get(to);
                if (callee.isEmpty() || !user.company.equals(caller.company)) {
                    JsonObject blocked = data.deepCopy();
                    blocked.add("recipientCompany", user == null || user.company.equals(caller.company)
                            ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(user.company));
                    emit(from, "41", blocked);
                } else {
                    callee.forEach(s -> emit(s, "31", data));
                }
                break;
            }
            case "29":
                callee.forEach(s -> emit(s, "29", data));
                break;
            case "30":
                callee.forEach(s -> emit(s, "36", data));
                break;
            case "32":
                callee.forEach(s -> emit(s, "33", data));
                emit(from, "35", data);
                break;
            case "34":
                callee.forEach(s -> emit(s, "37", data));
                break;
            case "38":
                callee.forEach(s -> emit(s, "39", data));
                break;
            default:
        }
    }

    private List<Session> sessionsOf(int userId) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (!session.closed && session.userId != null && session.userId == userId) list.add(session);
        }
        return list;
    }

    private static void emit(Session session, String name, JsonElement data) {
        JsonArray event = new JsonArray();
        event.add(name);
        event.add(data);
        session.out.add("42" + event);
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
