package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.HeadlessActivity;
import com.garderio.voiceping.HeadlessService;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * J14: HeadlessActivity starts HeadlessService and closes; the service's receivers answer other apps'
 * login, get_user, hello, health_status and logout broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class J14HeadlessTest {

    private StubServer server;

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void anotherAppDrivesTheHeadlessService() throws Exception {
        StartApp.host();
        Application app = RuntimeEnvironment.getApplication();
        server = StubServer.start(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8), 0, 0);
        app.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .commit();

        HeadlessActivity activity = Robolectric.buildActivity(HeadlessActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeadlessService.class.getName(), started.getComponent().getClassName());
        ServiceController<HeadlessService> service = Robolectric.buildService(HeadlessService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        app.sendBroadcast(new Intent("com.voiceping.store.login").putExtra("username", "bob@acme").putExtra("password", "bob-pass"));
        await(() -> UserDataHelper.isLoggedIn() && UserDataHelper.getUser() != null);
        assertTrue(UserDataHelper.isUiHidden());

        app.sendBroadcast(new Intent("com.voiceping.store.get_user"));
        ShadowLooper.idleMainLooper();
        assertEquals("bob@acme", lastBroadcast(app, "com.voiceping.store.user").getStringExtra("username"));

        app.sendBroadcast(new Intent("hello"));
        ShadowLooper.idleMainLooper();
        assertNotNull(lastBroadcast(app, "hello_world"));

        app.sendBroadcast(new Intent("com.voiceping.store.health_status"));
        ShadowLooper.idleMainLooper();
        assertTrue(lastBroadcast(app, "com.voiceping.store.health").hasExtra("code"));

        app.sendBroadcast(new Intent("com.voiceping.store.logout"));
        await(() -> !UserDataHelper.isLoggedIn());
        assertFalse(UserDataHelper.isLoggedIn());
        service.destroy();
    }

    private static Intent lastBroadcast(Application app, String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found = intent;
        }
        return found;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
