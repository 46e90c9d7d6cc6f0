/*
 * Checks the clock warning on the main screen against a stub server whose router host reports its
 * time shifted by Router.clockOffsetMs. After the seeded user signs in and FavoriteActivity is
 * built, the test sets an offset, broadcasts a time change and waits for the bar to show or hide.
 * The offset is a static field, so the @After method resets it to 0 before stopping the server.
 * await is a local polling loop that returns silently on timeout, which is why each wait is
 * followed by an assertion.
 */
package com.garderio.voiceping.jobs.startup;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.network.JobManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Router;
import server.StubServer;

/**
 * J5: a time change reaches TimeChangedReceiver, ServerTimeSynchronizer reads the router host's Date header,
 * and the main screen shows its "time too far" bar only while the device clock is more than 2 minutes off.
 */
@RunWith(RobolectricTestRunner.class)
public class J5ClockCheckTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        Router.clockOffsetMs = 0;
        server.stop();
    }

    @Test
    public void theBarShowsWhileTheClockIsOff() throws Exception {
        StartApp.host();
        Application app = RuntimeEnvironment.getApplication();
        server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        // Points the dashboard and router hosts at the stub server; commit writes synchronously,
        // before the sign-in reads them.
        app.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .commit();
        JobManager.getInstance().signIn("bob@acme", "bob-pass", null);
        await(UserDataHelper::isLoggedIn);
        // The bar's view is fetched once, and its visibility is read after each time change.
        View bar = Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.act_fav_tv_time_too_far);

        // Worked case: the device is 180 000 ms ahead, beyond the 120 000 ms limit, so the bar
        // must become VISIBLE.
        Router.clockOffsetMs = -3 * 60 * 1000; // the device runs 3 minutes ahead
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The offset now has the other sign, so both directions are checked; 60 000 ms is under
        // 120 000 ms.
        Router.clockOffsetMs = 60 * 1000; // one minute behind: within the limit
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        await(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Polls for up to 20 000 ms, each round advancing the main looper by 100 ms and sleeping 50 ms
     * of real time for background threads.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
