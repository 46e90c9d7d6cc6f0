/*
 * Plays the part of another app talking to headless mode through broadcasts. Creating
 * HeadlessActivity must finish it and record a start of HeadlessService; the test then builds that
 * service itself from the recorded intent, and the service must post a foreground notification.
 * Each broadcast later sent on the application is answered by the service's receivers, and
 * lastBroadcast finds the reply among every broadcast Robolectric has recorded. Sign-in and
 * sign-out are asynchronous and are awaited; the other replies need only an idle main looper.
 */
package com.garderio.voiceping.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garderio.voiceping.HeadlessActivity;
import com.garderio.voiceping.HeadlessService;
import com.garderio.voiceping.helper.UserDataHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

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
        server = Accounts.startServer();
        Application app = RuntimeEnvironment.getApplication();

        HeadlessActivity activity = Robolectric.buildActivity(HeadlessActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // Robolectric only records startService, so the service is created below from this intent
        // by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeadlessService.class.getName(), started.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        ServiceController<HeadlessService> service = Robolectric.buildService(HeadlessService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        app.sendBroadcast(new Intent("com.voiceping.store.login").putExtra("username", "bob@acme").putExtra("password", "bob-pass"));
        Accounts.await(() -> UserDataHelper.isLoggedIn() && UserDataHelper.getUser() != null, 20);
        // A sign-in that arrived by broadcast also leaves the UI marked hidden.
        assertTrue(UserDataHelper.isUiHidden());

        app.sendBroadcast(new Intent("com.voiceping.store.get_user"));
        // Delivers the request to the service's receiver, whose reply is then recorded with the
        // other broadcasts.
        ShadowLooper.idleMainLooper();
        assertEquals("bob@acme", lastBroadcast(app, "com.voiceping.store.user").getStringExtra("username"));

        app.sendBroadcast(new Intent("hello"));
        ShadowLooper.idleMainLooper();
        assertNotNull(lastBroadcast(app, "hello_world"));

        app.sendBroadcast(new Intent("com.voiceping.store.health_status"));
        ShadowLooper.idleMainLooper();
        assertTrue(lastBroadcast(app, "com.voiceping.store.health").hasExtra("code"));

        app.sendBroadcast(new Intent("com.voiceping.store.logout"));
        Accounts.await(() -> !UserDataHelper.isLoggedIn(), 20);
        assertFalse(UserDataHelper.isLoggedIn());
        service.destroy();
    }

    /**
     * Scans every broadcast the application has sent, including the test's own requests, and keeps
     * the last one with the given action, so an older reply with the same action never wins; gives
     * null when none matches.
     */
    private static Intent lastBroadcast(Application app, String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found = intent;
        }
        return found;
    }
}
