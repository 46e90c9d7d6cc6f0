package com.garderio.voiceping.jobs.account;

import android.content.Context;

import com.garderio.voiceping.host.StartApp;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Shared start of the account jobs' tests (J7-J15): the hosted app beside the seeded replacement server. */
final class Accounts {

    private Accounts() {
    }

    /** Hosts the app as the start command does, starts the seeded server and points the app's dashboard and router at it. */
    static StubServer startServer() throws Exception {
        StartApp.host();
        StubServer server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .commit();
        return server;
    }

    /** Idles the main looper (the app answers on its own threads) until the condition holds or the time passes. */
    static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
