package com.garderio.voiceping.jobs;

import android.content.Intent;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.connection.VPConnector;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * For the J17..J24 tests: starts the replacement server, points the app's own settings at it,
 * signs a seeded user in and syncs contacts and channels, as the app does after its login screen.
 */
final class SignedIn {

    private static ServiceController<VoicePingServices> service;

    private SignedIn() {}

    static StubServer start(String user, String password) throws Exception {
        StubServer server = App.serve(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8));
        JobManager.getInstance().signIn(user, password, null);
        await(UserDataHelper::isLoggedIn, 45);
        JobManager.getInstance().syncContacts();
        // The finished flag reads true before the sync starts: wait for its channels too.
        DBChannelAdapter channels = new DBChannelAdapter(RuntimeEnvironment.getApplication());
        await(() -> channels.getChannels() != null && !channels.getChannels().isEmpty() && UserDataHelper.isSyncContactsFinished(), 45);
        return server;
    }

    /** Starts the PTT service, as the app does after sign-in, and waits for its router connection. */
    static VoicePingServices connect() throws InterruptedException {
        service = Robolectric.buildService(VoicePingServices.class,
                new Intent(RuntimeEnvironment.getApplication(), VoicePingServices.class)).create().startCommand(0, 1);
        VPConnector.INSTANCE.checkAndReconnectIfNeedAsync();
        await(App::online, 60);
        return service.get();
    }

    /** Ends the PTT service, as Android does once the service stopped itself (an exit or logout). */
    static void endService() {
        service.destroy();
        service = null;
    }

    /** Idles the main looper (the app's REST answers come on other threads) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 20);
    }

    static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Lets time pass, on the looper's clock and the wall clock (the app refuses a second sync within 3 s). */
    static void idle(long millis) throws InterruptedException {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        Thread.sleep(millis);
    }

    /** The server's answer to a GET of the dashboard API with the signed-in user's token. */
    static JsonElement get(StubServer server, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.dashboardUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", JobManager.getToken());
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    static void stop(StubServer server) throws Exception {
        if (service != null) {
            UserDataHelper.setExitManually(true); // else the service's onDestroy ends the process
            service.destroy();
            service = null;
        }
        server.stop();
        UserDataHelper.clearUserAndToken();
    }
}
