package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.connection.ConnectReason;
import com.garderio.voiceping.vp.connection.VPConnector;
import com.garderio.voiceping.vp.connection.WebSocketClientManager;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import server.StubServer;

/**
 * J3: the PTT service connects to the router and passes its connection test (notification and
 * disconnected bar follow); a router typed with a space fails without stopping the app's later
 * connects; when the main router goes down, the app keeps retrying it and, after
 * the failover delay, moves to the failover router, which the main screen's bar tells. A disconnect
 * that meets a socket still opening does not stop the app from connecting again.
 */
@RunWith(RobolectricTestRunner.class)
// The app's preferences outlive a test's application (a JVM per class): the failover test, which exits, goes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class J3ConnectionTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        UserDataHelper.setExitManually(true);
        WebSocketClientManager.INSTANCE.disconnectAllSocket();
        if (service != null) service.destroy();
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    private static String notificationTitle(Application app) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(manager).getNotification(10);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence("android.title"));
    }

    @Test
    public void connectsAfterTheRouterTypedWithASpaceIsCorrected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        server = Signed.in("alice@acme", "alice-pass");
        // As the login screen's router field stores a mistyped router.
        android.content.SharedPreferences prefs = app.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("custom_router_key", "ws://router one")
                .putBoolean("is_user_typing_router_manually_and_variant_allowed_it_key", true).commit();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        long before = VPConnector.INSTANCE.getLastConnectionAttempt();
        service = Robolectric.buildService(VoicePingServices.class, new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);
        Robolectric.buildActivity(FavoriteActivity.class).setup(); // the main screen, which clears an earlier exit
        Signed.await(() -> VPConnector.INSTANCE.getLastConnectionAttempt() != before, 60); // the attempt on it

        // The user corrects the router; the app's recheck (what its alarm sends) connects.
        prefs.edit().putString("custom_router_key", server.routerUrl()).commit();
        app.sendBroadcast(new Intent("SocketConnectionRecheckReceiverIntent"));
        Signed.await(() -> WebSocketClientManager.INSTANCE.isConnected(server.routerUrl()), 60);
        assertTrue(WebSocketClientManager.INSTANCE.isConnected(server.routerUrl()));
    }

    @Test
    public void connectsAndFailsOverToTheSecondRouter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // No other warning bar comes first on the main screen (its checks stop at the first).
        shadowOf(app.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        server = Signed.in("alice@acme", "alice-pass");
        String failover = server.startFailoverRouter();
        // As the login screen's router fields store them (typed routers stay over the dashboard's).
        app.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit().putString("failover_router_key", failover)
                .putBoolean("is_user_typing_router_manually_and_variant_allowed_it_key", true).commit();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        service = Robolectric.buildService(VoicePingServices.class, new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity activity = controller.get();
        View disconnected = activity.findViewById(R.id.act_fav_tv_disconnected);
        View secondary = activity.findViewById(R.id.connected_to_fail_over_warning);

        Signed.await(() -> WebSocketClientManager.INSTANCE.isConnected(server.routerUrl())
                && disconnected.getVisibility() == View.GONE, 60);
        assertTrue(WebSocketClientManager.INSTANCE.isConnected(server.routerUrl()));
        assertEquals(View.GONE, disconnected.getVisibility());
        assertNotEquals(app.getString(R.string.connecting), notificationTitle(app));
        assertEquals(View.GONE, secondary.getVisibility());

        server.stopRouter();
        Signed.await(() -> disconnected.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, disconnected.getVisibility());
        assertEquals(app.getString(R.string.connecting), notificationTitle(app));

        // The main router stays down past the failover delay (5 min).
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Signed.await(() -> WebSocketClientManager.INSTANCE.isConnected(failover)
                && secondary.getVisibility() == View.VISIBLE, 60);
        assertTrue(WebSocketClientManager.INSTANCE.isConnected(failover));
        assertEquals(View.VISIBLE, secondary.getVisibility());
        assertEquals(View.GONE, disconnected.getVisibility());
        assertNotEquals(app.getString(R.string.connecting), notificationTitle(app));
    }

    @Test
    public void connectsAfterTheConfigsSyncDisconnectsASocketStillOpening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        server = Signed.in("alice@acme", "alice-pass");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        service = Robolectric.buildService(VoicePingServices.class, new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);
        // The disconnect that a configs sync asks for, queued right behind a connect: the new socket is still opening.
        VPConnector.INSTANCE.connectSequentially(ConnectReason.ACTIVE_SOCKET_IS_NULL, server.routerUrl());
        VPConnector.INSTANCE.disconnectSequentially();

        Signed.await(() -> WebSocketClientManager.INSTANCE.isConnected(server.routerUrl()), 60);
        assertTrue(WebSocketClientManager.INSTANCE.isConnected(server.routerUrl()));
    }
}
