/*
 * Runs the main menu's developer tools against the stub router and checks their effects mostly
 * through the app's log file. log reads the whole file at VPLog's current path, returning empty
 * text on a null path or any read error, so logs can be polled before the file exists. The test
 * signs in, turns on verbose logging, starts the PTT service and the main screen, and waits for a
 * socket connected to the router. It then fires each menu item and waits for its log line. The
 * simulated messages are counted in the database, and the crash receiver must throw on the main
 * looper.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.connection.WebSocketClientManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * J57: the main menu's developer tools against the replacement router (connection test, extra and
 * failover sockets, simulated incoming messages), the network test on connect (its outside
 * address is unreachable here: it logs its failure), and the crash-test receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class J57DeveloperToolsTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        UserDataHelper.setExitManually(true);
        if (service != null) service.destroy();
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    private static String log() {
        try {
            String path = VPLog.getInstance().getLogFilePath();
            return path == null ? "" : new String(Files.readAllBytes(new File(path).toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean logs(String text) {
        return log().contains(text);
    }

    @Test
    public void menuToolsReachTheRouterAndTheCrashReceiverCrashes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        server = Signed.in("alice@acme", "alice-pass");
        // Turned on before the service and screen start, since the network-test line awaited below
        // is expected with verbose logging on.
        UserDataHelper.setEnableVerboseLogging(true);
        // Android holds the network state as a sticky broadcast: the service's receiver gets it on registering.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        service = Robolectric.buildService(VoicePingServices.class, new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);
        // The main screen coming up checks the connection too.
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity activity = controller.get();
        // Any active socket is awaited first, then checked to be connected to the stub router's
        // URL; the log text is the failure message.
        Signed.await(() -> WebSocketClientManager.INSTANCE.getActiveSocketConnection() != null, 90);
        assertTrue(log(), WebSocketClientManager.INSTANCE.isConnected(server.routerUrl()));

        // On connecting, with verbose logging, the network test's GET of its outside address fails.
        Signed.await(() -> logs("connection test: https://www.google.com, testId: 1 FAILED"), 40);
        assertTrue(log(), logs("connection test: https://www.google.com, testId: 1 FAILED"));

        // The socket id is read once; the connection-test line must carry this same id, so a
        // reconnect before the click would make the wait time out.
        int socket = WebSocketClientManager.INSTANCE.getActiveSocketConnection().getSocketId();

        shadowOf(activity).clickMenuItem(R.id.send_connection_test);
        Signed.await(() -> logs("socketId:" + socket + " connection test: sent"));
        assertTrue(logs("socketId:" + socket + " connection test: sent"));

        shadowOf(activity).clickMenuItem(R.id.multiple_socket);
        // The extra socket attempt is expected to be turned away, shown by its rejected line.
        Signed.await(() -> logs("Connect reason:SIMULATE_DIRTY_SOCKET_ATTEMPT rejected"));
        assertTrue(logs("Connect reason:SIMULATE_DIRTY_SOCKET_ATTEMPT rejected"));

        shadowOf(activity).clickMenuItem(R.id.action_test_failover);
        Signed.await(() -> logs("Connect reason:SIMULATE_FAILOVER"));
        assertTrue(logs("Connect reason:SIMULATE_FAILOVER"));
        // The failover test is stopped again before moving on; nothing checks the stop itself.
        shadowOf(activity).clickMenuItem(R.id.action_stop_failover_test);

        DBRecordAdapter records = new DBRecordAdapter(app);
        long before = records.getTotalMessageCount();
        shadowOf(activity).clickMenuItem(R.id.simulate_incoming_message_from_random_user);
        // At least two more records are needed: with the check at or above before plus 2, more
        // arriving does not fail the test.
        Signed.await(() -> records.getTotalMessageCount() >= before + 2);
        controller.pause().stop().destroy(); // the view model's scope ends the stream
        assertTrue(records.getTotalMessageCount() >= before + 2);
        // The first record in getAllRecord order must be addressed to the signed-in user's id.
        assertEquals(Integer.valueOf(UserDataHelper.getUser().getId()),
                Integer.valueOf(records.getAllRecord().get(0).getToUser()));

        app.sendBroadcast(new Intent("voiceping_crash_now_please"));
        // The broadcast is delivered on the main looper, so the receiver's error surfaces from
        // idleMainLooper, bounded to one second, and assertThrows catches it to check the message.
        Error crash = assertThrows(Error.class, () -> ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS));
        assertEquals("This is a test crash: voiceping_crash_now_please", crash.getMessage());
    }
}
