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

/** Test helper for jobs J48-J57: the replacement server, the app pointed at it, a signed-in, synced user. */
final class Signed {

    private Signed() {
    }

    static StubServer in(String user, String password) throws Exception {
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

    /** Idles the main looper (the app answers on its own threads) until the condition holds or 20 s pass. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
