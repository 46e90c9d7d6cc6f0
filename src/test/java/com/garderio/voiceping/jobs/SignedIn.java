package com.garderio.voiceping.jobs;

import android.content.Context;

import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.network.JobManager;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * For the J17..J24 tests: starts the replacement server, points the app's own settings at it,
 * signs a seeded user in and syncs contacts and channels, as the app does after its login screen.
 */
final class SignedIn {

    private SignedIn() {}

    static StubServer start(String user, String password) throws Exception {
        StubServer server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .putString("failover_router_key", server.routerUrl())
                .putString("custom_s3_key", server.dashboardUrl())
                .commit();
        JobManager.getInstance().signIn(user, password, null);
        await(UserDataHelper::isLoggedIn);
        JobManager.getInstance().syncContacts();
        await(UserDataHelper::isSyncContactsFinished);
        return server;
    }

    /** Idles the main looper (the app's REST answers come on other threads) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    static void stop(StubServer server) throws Exception {
        server.stop();
        UserDataHelper.clearUserAndToken();
    }
}
