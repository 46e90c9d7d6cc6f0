package com.garderio.voiceping.jobs;

import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.services.VoicePingServices;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Shared start and end of the location and call jobs (J44-J47): the replacement server with a company config, and a sign-in. */
final class LocationJobs {

    private LocationJobs() {
    }

    /** The seed with acme's location_tracking (and call) blocks added; map is "self-osm" or "gmaps". */
    static StubServer startServer(String map, boolean calls) throws Exception {
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject acme = seed.getAsJsonArray("companies").get(0).getAsJsonObject();
        JsonObject location = new JsonObject();
        location.addProperty("enabled", true);
        location.addProperty("update_interval", 60);
        location.addProperty("accuracy", 100);
        location.addProperty("min_distance", 10);
        location.addProperty("map", map);
        acme.add("location_tracking", location);
        JsonObject call = new JsonObject();
        call.addProperty("enabled", calls);
        call.addProperty("key", "call-key");
        call.addProperty("secret", "call-secret");
        acme.add("private_voice_call", call);
        acme.add("private_video_call", call);
        return App.serve(new StringReader(seed.toString()));
    }

    static void signIn(String user, String password) throws InterruptedException {
        JobManager.getInstance().signIn(user, password, null);
        await(UserDataHelper::isLoggedIn);
    }

    /** The sync of contacts, channels and the dashboard config, as after a sign-in. */
    static void sync() throws InterruptedException {
        JobManager.getInstance().syncContacts();
        await(UserDataHelper::isSyncContactsFinished);
    }

    /** GET on the server with the signed-in user's socket token, as the app's location calls send it. */
    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + UserDataHelper.getUser().getUuid());
        try {
            return new String((connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Another member's device reports a fix: sign-in, then register and add on the location server. */
    static void report(StubServer server, String user, String password, double lat, double lng) throws Exception {
        String signIn = send("POST", server.dashboardUrl() + "/v2/oauth/token", null, "username=" + user + "&password=" + password + "&grant_type=password");
        JsonObject me = JsonParser.parseString(signIn).getAsJsonObject();
        String token = me.get("uuid").getAsString();
        JsonObject register = new JsonObject();
        register.addProperty("name", me.get("fullname").getAsString());
        register.addProperty("username", user);
        register.addProperty("uid", me.get("id").getAsInt());
        register.addProperty("company", me.get("company").getAsString());
        send("POST", server.dashboardUrl() + "/location/v2/user", token, register.toString());
        JsonObject fix = new JsonObject();
        fix.addProperty("lat", lat);
        fix.addProperty("lng", lng);
        fix.addProperty("accuracy", 20.0);
        send("POST", server.dashboardUrl() + "/location/v2/location", token, fix.toString());
    }

    /** A member's socket token (uuid), from a sign-in on the server as another device makes it. */
    static String socketToken(StubServer server, String user, String password) throws Exception {
        String signIn = send("POST", server.dashboardUrl() + "/v2/oauth/token", null, "username=" + user + "&password=" + password + "&grant_type=password");
        return JsonParser.parseString(signIn).getAsJsonObject().get("uuid").getAsString();
    }

    private static String send(String method, String url, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try {
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Destroys the PTT service as after the user's exit (else it restarts the process), stops the server, clears the app's data. */
    static void stop(StubServer server, ServiceController<VoicePingServices> service) throws InterruptedException {
        UserDataHelper.setExitManually(true);
        if (service != null) service.destroy();
        server.stop();
        UserDataHelper.clearAll();
    }

    /** Idle the main looper until the condition holds (the app answers on its own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
