package com.garderio.voiceping.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.network.JobManager;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.connection.WebSocketClientManager;

import java.io.FileReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * The app signed in against the replacement server (stubs/server), as the voice jobs' tests start
 * it, with a microphone that hears a 440 Hz tone in real time.
 */
final class App {
    static final Context context = RuntimeEnvironment.getApplication();
    private static StubServer served;

    private App() {
    }

    /**
     * Starts the server, points the app's settings at it, signs in and syncs contacts and channels.
     */
    static StubServer signIn(String username, String password) throws Exception {
        StartApp.host(); // what Android gives a process and Robolectric leaves out
        StubServer server = serve(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long samples;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                ByteBuffer pcm = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++, samples++) {
                    pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * samples / 16000.0)));
                }
                sleep(size / 2 * 1000L / 16000); // 16 kHz mono: a 20 ms frame takes 20 ms
                return size;
            }
        });
        JobManager.getInstance().signIn(username, password, null);
        if (!await(UserDataHelper::isLoggedIn)) throw new AssertionError("not signed in");
        JobManager.getInstance().syncContacts();
        if (!await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.voiceping.store.sync_finished".equals(i.getAction())))) {
            throw new AssertionError("contacts not synced");
        }
        UserDataHelper.setIsFirstLogin(false); // as the main screen leaves it: later syncs keep the chosen target
        return server;
    }

    /**
     * Starts the server on the seed and points the app's dashboard, routers and file store at it.
     */
    static StubServer serve(Reader seed) throws Exception {
        StubServer server = StubServer.start(seed, 0, 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("custom_dashboard_key", server.dashboardUrl())
                .putString("custom_router_key", server.routerUrl())
                .putString("failover_router_key", server.routerUrl())
                .putString("custom_s3_key", server.dashboardUrl())
                .commit();
        return served = server;
    }

    /**
     * Whether the app is connected and the router relays live messages to it: the app says
     * Connect only once its socket tested clean, and until then the router queues them offline.
     */
    static boolean online() {
        return WebSocketClientManager.INSTANCE.isConnected() && served.isOnline(UserDataHelper.getUserId());
    }

    /**
     * The conversation screen, opened the way the app opens it (the PTT target set first).
     */
    static Activity openConversation(int channelId, int channelType) throws Exception {
        Utils.goToFocusScreen(context, channelId, channelType, null, null, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen opened");
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        await(App::online);
        return activity;
    }

    /**
     * The next service the app asked Android to start whose class name ends so, waiting for it.
     */
    static Intent nextService(String className) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(className)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Class<? extends android.app.Service> serviceClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
    }

    /** Destroys the PTT service, if started, as after the user's exit, then ends as below. */
    static void end(StubServer server, ServiceController<VoicePingServices> service) throws Exception {
        if (service != null) {
            UserDataHelper.setExitManually(true); // else the service restarts the process
            service.destroy();
        }
        end(server);
    }

    static void end(StubServer server) throws Exception {
        WebSocketClientManager.INSTANCE.disconnectAllSocket();
        UserDataHelper.clearUserAndToken();
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    /**
     * Idles the main looper (the app's other threads run in real time) until the condition holds.
     */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        }
        return true;
    }

    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
