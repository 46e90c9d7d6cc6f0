/*
 * Replacement server for tests and runs: a small in-memory stand-in for the app's "dashboard"
 * REST API (this file) and its WebSocket router (Router.java). Not the real service. Companies,
 * users and channels come from a seed file (seed.json beside this file); nothing is saved.
 * Plain JVM only (JDK HTTP server, Gson, Java-WebSocket); it listens on 127.0.0.1 alone.
 * Start: java -cp <classes and jars> server.StubServer [seed.json] [httpPort] [wsPort]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garderio.voiceping.vp.constant.MessageType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    static class User {
        int id;
        String name, company, password, fullname, email, phone, privilege, avatar_url = "";
        boolean password_expired;

        String username() {
            return name + "@" + company;
        }
    }

    static class Channel {
        int id;
        String name, company;
        Map<Integer, String> members = new LinkedHashMap<>(); // user id -> role
    }

    static class Company {
        String name;
        List<User> users = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        JsonObject location_tracking, private_voice_call, private_video_call; // optional configs blocks
        boolean closed; // takes no sign-ups
    }

    static class Seed {
        List<Company> companies = new ArrayList<>();
    }

    static final int ROUTER_PING_INTERVAL_MS = 30000;

    final Gson gson = new Gson();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> socketTokens = new HashMap<>();
    private final Map<String, Integer> resetTokens = new HashMap<>();
    private final Map<String, Boolean> muted = new HashMap<>();
    private final Presence presence = new Presence();
    private HttpServer http;
    private int requests;
    Router router;
    private Router failover;
    final Map<String, Company> companies = new HashMap<>();
    public final LocationServer location = new LocationServer(this);
    final CallServer calls = new CallServer(this);
    /**
     * The S3-compatible file store (custom_s3_key = the dashboard URL).
     */
    public FileStore files;
    /**
     * E-mail forwards and bot replies received.
     */
    public final Outbox outbox = new Outbox();
    /**
     * Builds of the app published for its self-update.
     */
    public final Releases releases = new Releases(this);

    /**
     * Loads the seed and starts both listeners; port 0 picks a free port.
     */
    public static StubServer start(Reader seed, int httpPort, int wsPort) throws Exception {
        StubServer server = new StubServer();
        for (Company company : server.gson.fromJson(seed, Seed.class).companies) {
            server.companies.put(company.name, company);
            for (User user : company.users) {
                user.company = company.name;
                server.users.put(user.id, user);
            }
            for (Channel channel : company.channels) {
                channel.company = company.name;
                server.channels.put(channel.id, channel);
            }
        }
        server.router = new Router(server, wsPort);
        server.router.startAndWait();
        server.files = new FileStore(server.router.objects);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.calls.start(0);
        return server;
    }

    public static void main(String[] args) throws Exception {
        String seed = args.length > 0 ? args[0] : "stubs/server/seed.json";
        StubServer server = start(new FileReader(seed, StandardCharsets.UTF_8),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080, args.length > 2 ? Integer.parseInt(args[2]) : 8081);
        System.out.println("Replacement server (seed " + seed + ")");
        System.out.println("dashboard (custom_dashboard_key): " + server.dashboardUrl());
        System.out.println("router (custom_router_key, failover_router_key): " + server.routerUrl());
        System.out.println("call signalling (voice_video_call_server_url): " + server.callUrl());
    }

    public String dashboardUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String routerUrl() {
        return "ws://127.0.0.1:" + router.getPort();
    }

    /** The JitCall signalling server (socket.io, CallServer.java). */
    public String callUrl() {
        return calls.url();
    }

    public void stop() throws InterruptedException {
        calls.stop();
        http.stop(0);
        router.stop();
        if (failover != null) failover.stop();
    }

    /**
     * A second router of the same deployment (the app's failover_router_key), sharing its users' socket tokens.
     */
    public String startFailoverRouter() throws InterruptedException {
        failover = new Router(this, 0);
        failover.startAndWait();
        return "ws://127.0.0.1:" + failover.getPort();
    }

    /**
     * The main router goes down: its sockets close and it takes no new ones.
     */
    public void stopRouter() throws InterruptedException {
        router.stop();
    }

    /**
     * The main router is cut off the network (true) or back on it (false): while cut, what the
     * clients send it is lost, though their sockets stay open.
     */
    public void cutRouter(boolean cut) {
        router.cut = cut;
    }

    /**
     * Whether the user's app said Connect to the main router on an open socket: only then are
     * live messages relayed to it, others wait in its offline queue.
     */
    public boolean isOnline(int userId) {
        return router.isOnline(userId);
    }

    /**
     * The user whose sign-in handed out this socket token (the VoicePingToken header), or null.
     */
    synchronized Integer socketUser(String token) {
        return token == null ? null : socketTokens.get(token);
    }

    /**
     * A member who left (muted) a group gets none of its live traffic; its history stays.
     */
    boolean isMuted(int userId, int channelId) {
        return muted.getOrDefault(userId + ":" + channelId, false);
    }

    /**
     * REST requests received so far.
     */
    public synchronized int requests() {
        return requests;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                requests++;
                route(ex);
            }
        } catch (Exception e) {
            reply(ex, 500, error(500, e.toString()));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (FileStore.serves(ex, path)) {
            files.handle(ex);
            return;
        }
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String raw = new String(bytes, StandardCharsets.UTF_8);
        Map<String, String> form = decode(raw);
        if (path.startsWith(LocationServer.PATH + "/")) {
            Object[] answer = location.handle(method, path, query, raw, ex.getRequestHeaders().getFirst("Authorization"));
            reply(ex, (Integer) answer[0], answer[1]);
            return;
        }
        if (path.equals("/v2/oauth/token") && method.equals("POST")) {
            signIn(ex, form);
            return;
        }
        if (path.equals("/api/v2/signup") && method.equals("POST")) {
            signUp(ex, form);
            return;
        }
        if (path.equals("/resetPwd") || path.equals("/successpwd")) {
            resetPassword(ex, path, method.equals("POST") ? form : query);
            return;
        }
        if (path.equals("/api/v1/presence")) {
            Object[] answer = presence.handle(this, method, ex.getRequestHeaders().getFirst("Authorization"), query);
            reply(ex, (Integer) answer[0], answer[1]);
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        User me = users.get(accessTokens.containsKey(token) ? accessTokens.get(token) : resetTokens.getOrDefault(token, -1));
        if (me == null) {
            reply(ex, 401, error(401, "Unauthorized"));
            return;
        }
        if (me.password_expired) {
            reply(ex, 403, error(104, "Password expired"));
            return;
        }
        String[] p = path.split("/"); // "", "api", "v2", resource, id, ...
        String route = method + " " + path.replaceAll("/\\d+", "/#");
        switch (route) {
            case "GET /api/v2/users": {
                JsonArray list = new JsonArray();
                for (User user : users.values()) {
                    if (user.company.equals(me.company)) list.add(userJson(user, null));
                }
                reply(ex, 200, list);
                break;
            }
            case "GET /api/v2/users/#": {
                User user = users.get(Integer.parseInt(p[4]));
                reply(ex, user == null ? 404 : 200, user == null ? error(404, "No such user") : userJson(user, null));
                break;
            }
            case "PUT /api/v2/users/#":
                if (Integer.parseInt(p[4]) != me.id) {
                    reply(ex, 403, error(403, "Only your own profile"));
                    break;
                }
                me.fullname = form.getOrDefault("fullname", me.fullname).trim();
                me.email = form.getOrDefault("email", me.email).trim();
                me.phone = form.getOrDefault("phone", me.phone).trim();
                router.notify(companyUsers(me.company), MessageType.Update_user);
                reply(ex, 200, userJson(me, null));
                break;
            case "POST /api/v2/users/#/changePassword": {
                String password = form.getOrDefault("newPassword", "");
                if (Integer.parseInt(p[4]) != me.id || password.isEmpty() || !password.equals(form.get("confirmPassword"))) {
                    reply(ex, 400, error(400, "Password not changed"));
                    break;
                }
                me.password = password;
                reply(ex, 200, error(0, "Password changed"));
                break;
            }
            case "POST /api/v2/users/#/changeAvatar": {
                byte[] image = filePart(ex.getRequestHeaders().getFirst("Content-Type"), bytes, "avatar");
                if (Integer.parseInt(p[4]) != me.id || image == null) {
                    reply(ex, 400, error(400, "Avatar not changed"));
                    break;
                }
                String key = me.id + "-" + (files.keys("avatars").size() + 1); // served by the file store
                files.put("avatars", key, image, null);
                me.avatar_url = dashboardUrl() + "/avatars/" + key;
                router.notify(companyUsers(me.company), MessageType.Update_user);
                reply(ex, 200, userJson(me, null));
                break;
            }
            case "GET /api/v2/searchUser": {
                String keyword = query.getOrDefault("keyword", "").toLowerCase();
                JsonArray found = new JsonArray();
                for (User user : users.values()) {
                    if (!keyword.isEmpty() && !user.company.equals(me.company)
                            && (user.username().toLowerCase().contains(keyword) || user.fullname.toLowerCase().contains(keyword))) {
                        found.add(userJson(user, null));
                    }
                }
                JsonObject body = new JsonObject();
                body.addProperty("status", found.size() > 0 ? 1 : 0);
                body.add("users", found);
                reply(ex, 200, body);
                break;
            }
            case "GET /api/v2/channels": {
                JsonArray list = new JsonArray();
                for (Channel channel : channels.values()) {
                    if (channel.members.containsKey(me.id)) list.add(channelJson(channel));
                }
                reply(ex, 200, list);
                break;
            }
            case "GET /api/v2/channels/#": {
                Channel channel = memberChannel(me, p[4]);
                reply(ex, channel == null ? 404 : 200, channel == null ? error(404, "No such channel") : channelJson(channel));
                break;
            }
            case "POST /api/v3/channels": {
                String name = form.getOrDefault("channelname", "").trim();
                for (Channel channel : channels.values()) {
                    if (channel.company.equals(me.company) && channel.name.equalsIgnoreCase(name)) name = "";
                }
                if (name.isEmpty()) {
                    reply(ex, 400, error(400, "Channel name might exist"));
                    break;
                }
                Channel channel = new Channel();
                channel.id = nextId(channels);
                channel.name = name;
                channel.company = me.company;
                channels.put(channel.id, channel);
                reply(ex, 200, error(0, "Channel: created: " + channel.id));
                break;
            }
            case "PUT /api/v3/channels/#/addUser/#":
            case "PUT /api/v3/channels/#/removeUser/#": {
                Channel channel = channels.get(Integer.parseInt(p[4]));
                User user = users.get(Integer.parseInt(p[6]));
                if (channel == null || user == null || !channel.company.equals(me.company) || !user.company.equals(me.company)) {
                    reply(ex, 404, error(404, "No such channel or user"));
                    break;
                }
                List<Integer> affected = new ArrayList<>(channel.members.keySet());
                if (p[5].equals("addUser")) {
                    channel.members.putIfAbsent(user.id, "broadcaster");
                } else {
                    channel.members.remove(user.id);
                }
                affected.add(user.id);
                router.notify(affected, MessageType.Update_channel);
                reply(ex, 200, null);
                break;
            }
            case "POST /api/v1/mute":
            case "POST /api/v1/unmute": {
                Channel channel = memberChannel(me, query.getOrDefault("group_id", ""));
                if (channel == null) {
                    reply(ex, 404, error(404, "No such channel"));
                    break;
                }
                boolean mute = path.endsWith("/mute");
                muted.put(me.id + ":" + channel.id, mute);
                JsonObject body = new JsonObject();
                body.addProperty("status", "success");
                body.addProperty("muted", mute);
                body.addProperty("message", (mute ? "Muted " : "Unmuted ") + channel.name);
                reply(ex, 200, body);
                break;
            }
            case "GET /api/v2/channels/#/messages": {
                Channel channel = memberChannel(me, p[4]);
                if (channel == null) {
                    reply(ex, 404, error(404, "No such channel"));
                    break;
                }
                int count = Integer.parseInt(query.getOrDefault("count", "50"));
                reply(ex, 200, router.history(channel.id, query.get("after_message_id"), count));
                break;
            }
            case "POST /api/v2/email/s3":
                reply(ex, 200, outbox.forward(form));
                break;
            case "POST /api/v1/bot/reply":
                reply(ex, 200, outbox.botReply(query.get("messageId"), raw));
                break;
            case "GET /api/v2/configs":
                reply(ex, 200, configs(companies.getOrDefault(me.company, new Company())));
                break;
            default:
                reply(ex, 404, error(404, "Not found: " + method + " " + path));
        }
    }

    /**
     * Wrong password: 401. Unknown user: 403 code 2. Expired password: 403 code 104 with a token
     * and uniqid for the reset page.
     */
    private void signIn(HttpExchange ex, Map<String, String> form) throws IOException {
        User user = findUser(form.getOrDefault("username", ""));
        if (user == null) {
            reply(ex, 403, error(2, "Invalid username or password"));
            return;
        }
        if (!user.password.equals(form.get("password"))) {
            reply(ex, 401, error(401, "Invalid username or password"));
            return;
        }
        String uuid = jwt(user);
        if (user.password_expired) {
            String token = UUID.randomUUID().toString();
            resetTokens.put(token, user.id);
            JsonObject body = error(104, "Password expired");
            body.addProperty("token", token);
            body.addProperty("uniqid", uuid);
            reply(ex, 403, body);
            return;
        }
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, user.id);
        socketTokens.put(uuid, user.id);
        JsonObject body = userJson(user, null);
        body.addProperty("access_token", token);
        body.addProperty("token_type", "bearer");
        body.addProperty("uuid", uuid);
        body.addProperty("socket_url", routerUrl());
        reply(ex, 200, body);
    }

    /**
     * Adds a user to the company of the username's domain (made if new) and to its channel of the same
     * name; a closed company refuses with 403.
     */
    private void signUp(HttpExchange ex, Map<String, String> form) throws IOException {
        String username = form.getOrDefault("username", "");
        int at = username.indexOf('@');
        String company = username.substring(at + 1);
        if (companies.containsKey(company) && companies.get(company).closed) {
            JsonObject body = error(403, "This channel takes no new members");
            body.add("meta", error(403, "This channel takes no new members"));
            reply(ex, 403, body);
            return;
        }
        if (at <= 0 || company.isEmpty() || form.getOrDefault("password", "").isEmpty() || findUser(username) != null) {
            JsonObject body = error(400, "User exists or fields are missing");
            body.add("meta", error(400, "User exists or fields are missing"));
            reply(ex, 400, body);
            return;
        }
        User user = new User();
        user.id = nextId(users);
        user.name = username.substring(0, at);
        user.company = company;
        user.password = form.get("password");
        user.fullname = form.getOrDefault("fullname", user.name);
        user.email = form.getOrDefault("email", "");
        user.phone = "";
        user.privilege = "user";
        users.put(user.id, user);
        Channel channel = channels.values().stream().filter(c -> c.company.equals(company) && c.name.equals(company)).findFirst().orElse(null);
        if (channel == null) {
            channel = new Channel();
            channel.id = nextId(channels);
            channel.name = company;
            channel.company = company;
            channels.put(channel.id, channel);
        }
        channel.members.put(user.id, "broadcaster");
        router.notify(new ArrayList<>(channel.members.keySet()), MessageType.Update_channel);
        reply(ex, 200, userJson(user, null));
    }

    /**
     * The page the app opens in a WebView for an expired password; success lands on /successpwd.
     */
    private void resetPassword(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        User user = users.get(resetTokens.getOrDefault(params.getOrDefault("token", ""), -1));
        String page;
        if (path.equals("/successpwd")) {
            page = "<p>Password changed.</p>";
        } else if (user == null || !user.password_expired) {
            page = "<p>Unknown or used reset token.</p>";
        } else if (params.getOrDefault("password", "").isEmpty()) {
            page = "<form method='post' action='/resetPwd'><input type='hidden' name='token' value='" + params.get("token")
                    + "'>New password for " + user.username() + ": <input type='password' name='password'><button>Change</button></form>";
        } else {
            user.password = params.get("password");
            user.password_expired = false;
            ex.getResponseHeaders().set("Location", "/successpwd");
            ex.sendResponseHeaders(302, -1);
            return;
        }
        byte[] bytes = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private JsonObject configs(Company company) {
        JsonObject router = new JsonObject();
        router.addProperty("url", routerUrl());
        router.addProperty("ping_interval", ROUTER_PING_INTERVAL_MS);
        JsonObject call = new JsonObject();
        call.addProperty("enabled", false);
        JsonObject body = new JsonObject();
        body.add("router", router);
        body.add("private_voice_call", call);
        body.add("private_video_call", call);
        if (company.location_tracking != null) body.add("location_tracking", location.config(company.location_tracking));
        if (company.private_voice_call != null) body.add("private_voice_call", company.private_voice_call);
        if (company.private_video_call != null) body.add("private_video_call", company.private_video_call);
        JsonObject presence = new JsonObject(); // the presence service answers on this listener
        presence.addProperty("url", dashboardUrl());
        presence.addProperty("enabled", true);
        body.add("presence", presence);
        JsonObject latest = releases.latest();
        if (latest != null) body.add("latest", latest);
        return body;
    }

    private User findUser(String username) {
        for (User user : users.values()) {
            if (user.username().equalsIgnoreCase(username.trim())) return user;
        }
        return null;
    }

    private static int nextId(Map<Integer, ?> map) {
        return map.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
    }

    private Channel memberChannel(User me, String id) {
        Channel channel = id.matches("\\d+") ? channels.get(Integer.parseInt(id)) : null;
        return channel != null && channel.members.containsKey(me.id) ? channel : null;
    }

    private List<Integer> companyUsers(String company) {
        List<Integer> ids = new ArrayList<>();
        for (User user : users.values()) {
            if (user.company.equals(company)) ids.add(user.id);
        }
        return ids;
    }

    private JsonObject userJson(User user, String role) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("username", user.username());
        json.addProperty("fullname", user.fullname);
        json.addProperty("company", user.company);
        json.addProperty("privilege", user.privilege);
        json.addProperty("email", user.email);
        json.addProperty("phone", user.phone);
        json.addProperty("avatar_url", user.avatar_url);
        if (role != null) json.addProperty("role", role);
        return json;
    }

    private JsonObject channelJson(Channel channel) {
        JsonObject json = new JsonObject();
        json.addProperty("id", channel.id);
        json.addProperty("name", channel.name);
        JsonArray members = new JsonArray();
        channel.members.forEach((id, role) -> members.add(userJson(users.get(id), role)));
        json.add("users", members);
        return json;
    }

    /**
     * The socket token: an unsigned JWT carrying the claims the app reads from it (model.UserJWT).
     */
    private String jwt(User user) {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", user.id);
        claims.addProperty("username", user.username());
        claims.addProperty("uuid", UUID.randomUUID().toString());
        claims.addProperty("privilege", "user".equals(user.privilege) ? 0 : 1);
        JsonArray channelIds = new JsonArray();
        channels.values().stream().filter(c -> c.members.containsKey(user.id)).forEach(c -> channelIds.add(c.id));
        claims.add("channelIds", channelIds);
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /**
     * BaseResponse-shaped body: errorCode, message and code.
     */
    private static JsonObject error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", code);
        json.addProperty("code", code);
        json.addProperty("message", message);
        return json;
    }

    /**
     * The bytes of the named part of a multipart/form-data body, or null.
     */
    private static byte[] filePart(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * A null body sends an empty 200, which Retrofit hands to a Callback of Void as success.
     */
    private void reply(HttpExchange ex, int status, Object body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
