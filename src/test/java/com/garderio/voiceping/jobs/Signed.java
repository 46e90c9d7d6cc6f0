package com.garderio.voiceping.jobs;

import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.network.JobManager;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Test helper for jobs J48-J57: the replacement server, the app pointed at it, a signed-in, synced user. */
final class Signed {

    private Signed() {
    }

    static StubServer in(String user, String password) throws Exception {
        StubServer server = start();
        JobManager.getInstance().signIn(user, password, null);
        await(UserDataHelper::isLoggedIn);
        JobManager.getInstance().syncContacts();
        await(UserDataHelper::isSyncContactsFinished);
        return server;
    }

    /** Signs a new user up (the app's sign-up, which signs in after) in a company the server makes if new. */
    static StubServer up(String name, String company, String password) throws Exception {
        StubServer server = start();
        JobManager.getInstance().uniqueIdSignUp(name + "@" + company, password, name + "@" + company + ".test", company, name);
        await(UserDataHelper::isLoggedIn);
        return server;
    }

    private static StubServer start() throws Exception {
        StartApp.host(); // what Android gives a process and Robolectric leaves out
        return App.serve(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8));
    }

    /** Idles the main looper (the app answers on its own threads) until the condition holds or the time (20 s) passes. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 20);
    }

    static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
