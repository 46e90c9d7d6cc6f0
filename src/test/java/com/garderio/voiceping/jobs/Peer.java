/*
 * Plays the second member of a talk against the replacement router. connect signs in on the
 * dashboard's token endpoint, opens a WebSocket with the returned uuid and returns only after the
 * router has answered a connection test. Binary frames arrive on the socket's thread into a queue,
 * and next drains that queue on the test thread.
 */
package com.garderio.voiceping.jobs;

import com.garderio.voiceping.helper.MessageHelper;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import server.StubServer;

/**
 * The other member of a talk: a second client of the replacement router, signed in on the
 * dashboard, that writes and reads its frames with the app's own MessageHelper.
 */
class Peer extends WebSocketClient {
    /**
     * The dashboard's numeric id from the sign-in answer, which the Connect frame carries.
     */
    final int userId;
    final String token;
    /**
     * onMessage adds here on the socket's thread and next polls on the test thread, so it needs a
     * concurrent queue.
     */
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

    private Peer(URI router, String socketToken, int userId) {
        // The socket token goes in the VoicePingToken header of the WebSocket handshake.
        super(router, Map.of("VoicePingToken", socketToken));
        this.userId = userId;
        this.token = socketToken;
    }

    static Peer connect(StubServer server, String username, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.dashboardUrl() + "/v2/oauth/token").openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // URL-encoding turns a name such as bob@acme into bob%40acme.
        String form = "grant_type=password&username=" + URLEncoder.encode(username, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject body;
        try (InputStream in = http.getInputStream()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Peer peer = new Peer(URI.create(server.routerUrl()), body.get("uuid").getAsString(), body.get("id").getAsInt());
        // Waits up to 10 s for the handshake and fails the test rather than returning an
        // unconnected peer.
        if (!peer.connectBlocking(10, TimeUnit.SECONDS)) throw new AssertionError("peer not connected");
        peer.send(MessageHelper.getInstance().createConnectMessage(peer.userId));
        peer.send(MessageHelper.getInstance().createConnectionTestMessage());
        peer.next(MessageType.connection_is_clean, 10000); // the Connect before it is handled
        return peer;
    }

    void send(Message message) {
        send(MessageHelper.getInstance().pack(message));
    }

    /**
     * The next frame of this type, the others before it passed by; null after the timeout. The
     * app's main looper runs meanwhile.
     */
    Message next(MessageType type, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // An empty queue idles 50 ms. A frame of another type is dropped and the loop polls
            // again at once. With 10000 ms the method returns null once 10 s pass without the
            // wanted type.
            Message m = received.poll();
            if (m == null) {
                App.idle(50);
            } else if (m.messageType == type.getType()) {
                return m;
            }
        }
        return null;
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        // Copies only the bytes between the buffer's position and limit.
        byte[] frame = new byte[bytes.remaining()];
        bytes.get(frame);
        try {
            received.add(MessageHelper.getInstance().unpack(frame));
        } catch (Exception e) {
            // A frame that cannot be unpacked fails the test from the socket's thread.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens, closes, errors and text frames are ignored, so only binary frames reach the queue.
     */
    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
