/*
 * Sends the system boot broadcast twice. The first time nothing is signed in and no server runs
 * yet, and no activity may start. Then a stub server is started from the seed file, the app's
 * preferences are pointed at it, the seeded user signs in and the status is set to Busy. The
 * second broadcast must start SplashActivity flagged as coming from boot and leave the status
 * Online. The server starts only after the first broadcast, because that broadcast needs the
 * signed-out state.
 */
package com.garderio.voiceping.jobs.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.SplashActivity;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Status;
import com.garderio.voiceping.network.JobManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * J4: the boot broadcast reaches the manifest's BootCompletedReceiver, which starts the app for a signed-in
 * user (through Splash, from boot) and does nothing for a signed-out one.
 */
@RunWith(RobolectricTestRunner.class)
public class J4BootTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void bootStartsTheAppOnlyForASignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes Settings.canDrawOverlays report true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the broadcast and runs the receiver on the main looper.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity()); // signed out

        server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        // Points the dashboard and router hosts at the stub server; commit writes synchronously,
        // so the sign-in below already reads them.
        app.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .commit();
        JobManager.getInstance().signIn("bob@acme", "bob-pass", null);
        // Polls for up to 20 000 ms: each round advances the main looper by 100 ms and sleeps 50
        // ms so background threads can progress, and the loop ends quietly on timeout.
        long end = System.currentTimeMillis() + 20000;
        while (!(UserDataHelper.isLoggedIn() && UserDataHelper.getUser() != null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Drops activities started during sign-in, so the next one read is the boot's.
        shadowOf(app).clearNextStartedActivities();
        // Busy is set so that the last assertion shows the boot path put the status back to
        // Online.
        UserDataHelper.setStatus(Status.Busy.getType());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("extra_is_from_boot", false));
        assertEquals(Status.Online.getType(), UserDataHelper.getStatus());
    }
}
