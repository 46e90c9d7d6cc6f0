/*
 * Replacement, for tests and runs, of the app's location server (part of stubs/server, not the
 * real service): the intranet ("self-osm") REST calls of locationtracking/LocationAPIService and
 * the custom-token request of the Firebase path (LocationApiManager.requestFirebaseToken). It is
 * served under <dashboard>/location, the url the configs hand out in location_tracking. Callers
 * are known by their Bearer socket token (the uuid of the sign-in). Last locations stay in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class LocationServer {

    static final String PATH = "/location";

    private final StubServer server;
    private final Map<Integer, JsonObject> registered = new LinkedHashMap<>(); // user id -> {name, username, uid, company}
    private final Map<Integer, JsonObject> lastLocations = new LinkedHashMap<>(); // user id -> UserLocationModel json
    /** How far this server's clock, which stamps each fix, is set off real time (a run may set it to age the fixes). */
    public volatile long clockOffsetMs;

    LocationServer(StubServer server) {
        this.server = server;
    }

    /** The configs' location_tracking block of a company that has one in the seed, with this server's url. */
    JsonObject config(JsonObject seedBlock) {
        JsonObject block = seedBlock.deepCopy();
        block.addProperty("url", server.dashboardUrl() + PATH);
        return block;
    }

    /** Answers status and body of a request under PATH; the body is JSON text or a JSON string. */
    Object[] handle(String method, String path, Map<String, String> query, String body, String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Integer userId = server.socketUser(token);
        StubServer.User me = userId == null ? null : server.users.get(userId);
        if (me == null) {
            return new Object[]{401, error(401, "Unauthorized")};
        }
        String route = method + " " + path.substring(PATH.length()).replaceAll("/\\d+", "/#");
        switch (route) {
            case "POST /request-token":
                return new Object[]{200, customToken(me)};
            case "POST /v2/user": {
                JsonObject user = JsonParser.parseString(body).getAsJsonObject();
                if (!user.has("uid") || user.get("uid").getAsInt() != me.id) {
                    return new Object[]{400, error(400, "Not your user")};
                }
                registered.put(me.id, user);
                return new Object[]{200, null};
            }
            case "POST /v2/location": {
                JsonObject user = registered.get(me.id);
                if (user == null) {
                    return new Object[]{400, error(1, "User is not registered")};
                }
                JsonObject fix = JsonParser.parseString(body).getAsJsonObject();
                JsonObject location = new JsonObject();
                location.add("address", fix.has("address") ? fix.get("address") : null);
                location.add("lat", fix.has("lat") ? fix.get("lat") : fix.get("latitude"));
                location.add("lng", fix.has("lng") ? fix.get("lng") : fix.get("longitude"));
                location.add("accuracy", fix.has("accuracy") ? fix.get("accuracy") : fix.get("horizontalAccuracy"));
                location.add("name", user.get("name"));
                location.add("username", user.get("username"));
                location.addProperty("user_id", me.id);
                location.addProperty("updated_at", isoDate(new Date(System.currentTimeMillis() + clockOffsetMs)));
                lastLocations.put(me.id, location);
                return new Object[]{200, null};
            }
            case "GET /v2/users": {
                if (!me.company.equals(query.get("company"))) {
                    return new Object[]{403, error(403, "Only your own company")};
                }
                JsonArray list = new JsonArray();
                String since = query.getOrDefault("timeFilter", "");
                for (JsonObject location : lastLocations.values()) {
                    StubServer.User user = server.users.get(location.get("user_id").getAsInt());
                    if (user.company.equals(me.company) && location.get("updated_at").getAsString().compareTo(since) >= 0) {
                        list.add(location);
                    }
                }
                return new Object[]{200, list};
            }
            case "GET /v2/users/#": {
                JsonObject location = lastLocations.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
                if (location == null || !server.users.get(location.get("user_id").getAsInt()).company.equals(me.company)) {
                    return new Object[]{404, error(404, "No location")};
                }
                return new Object[]{200, location};
            }
            default:
                return new Object[]{404, error(404, "Not found: " + method + " " + path)};
        }
    }

    /** A Firebase custom token: an unsigned JWT whose uid is the user id (the Firestore document id). */
    private static String customToken(StubServer.User user) {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", String.valueOf(user.id));
        claims.addProperty("company", user.company);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static JsonObject error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", code);
        json.addProperty("message", message);
        return json;
    }
}
