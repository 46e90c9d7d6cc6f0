/*
 * Signs alice in with a call server URL stored in preferences, starts the PTT service and connects
 * a plain socket.io client as bob. An INITIATE_CALL broadcast makes the app request the call
 * service. The test builds that service from the recorded intent, waits for bob's client to ring,
 * answers from bob's side and then hangs up on the call screen. The static helpers callEvents,
 * started and aliceOnline are also used by J47CallEndsTest, so a change to them affects both
 * tests.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.services.VoicePingServices;
import com.zenretro.jitcall.JitCallManager;
import com.zenretro.jitcall.JitCallService;
import com.zenretro.jitcall.R;
import com.zenretro.jitcall.ui.JitCallViewActivity;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.StubServer;

/**
 * J47: a private call from the INITIATE_CALL intent rings a second client through the signalling
 * server; its answer opens the call screen, which joins the (media-less) conference and runs its
 * timer until the hang-up, with CALL_EVENT broadcasts along the way; the ended screen leaves no call
 * head window behind.
 */
@RunWith(RobolectricTestRunner.class)
public class J47PrivateCallTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;
    private Socket bob;

    @After
    public void stop() throws Exception {
        if (bob != null) bob.close();
        LocationJobs.stop(server, service);
    }

    /**
     * Reads every broadcast the application has sent, keeps only the CALL_EVENT intents and
     * returns their call_state extras in the order sent. The list is cumulative, so it grows
     * across calls within one test.
     */
    static List<String> callEvents(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.garderio.voiceping.intent.action.CALL_EVENT".equals(i.getAction()))
                .map(i -> i.getStringExtra("call_state")).collect(Collectors.toList());
    }

    /**
     * Takes started activities (activity true) or services off the shadow's queue until one names
     * the given class, and returns that intent. Intents ahead of it are consumed, and null comes
     * back when the queue runs out.
     */
    static Intent started(Application app, Class<?> type, boolean activity) {
        for (Intent intent; (intent = activity ? shadowOf(app).getNextStartedActivity() : shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }

    /**
     * Alice signed in with the seeded call server, her device online (its active network has
     * internet); the host's media player plays any tone as a 3 s clip.
     */
    static StubServer aliceOnline() throws Exception {
        StartApp.host();
        // Every tone the media player is asked for reports a length of 3000 ms, so tones can be
        // prepared without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        StubServer server = LocationJobs.startServer("self-osm", true);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network the internet capability, so the app sees its device as online.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // commit() writes synchronously, so the call server URL is stored before signIn runs.
        app.getSharedPreferences("myPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("voice_video_call_server_url", server.callUrl()).commit();
        LocationJobs.signIn("alice@acme", "alice-pass");
        return server;
    }

    @Test
    public void callRingsBobAndRunsToTheHangUp() throws Exception {
        server = aliceOnline();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(VoicePingServices.class).create().startCommand(0, 1);
        LocationJobs.sync();
        LocationJobs.await(JitCallManager.INSTANCE::isNetworkConnected);
        assertTrue(JitCallManager.INSTANCE.isNetworkConnected());

        // Bob's device: a plain socket.io client signed in as bob.
        List<JSONObject> rings = new CopyOnWriteArrayList<>();
        IO.Options options = IO.Options.builder().setAuth(Map.of("token", LocationJobs.socketToken(server, "bob@acme", "bob-pass"))).build();
        bob = IO.socket(server.callUrl(), options);
        // Collects each ring that bob's client receives; the list is written on a socket thread,
        // hence copy-on-write.
        bob.on("31", args -> rings.add((JSONObject) args[0]));
        bob.connect();
        LocationJobs.await(bob::connected);

        app.sendBroadcast(new Intent("com.garderio.voiceping.intent.action.INITIATE_CALL").putExtra("user_id", 2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent callIntent = started(app, JitCallService.class, false);
        // The request must target bob, user id 2.
        assertEquals(2, callIntent.getIntExtra("interlocutor_id", 0));
        ServiceController<JitCallService> call = Robolectric.buildService(JitCallService.class, callIntent).create().startCommand(0, 1);
        // The call service must still be in the foreground right after it starts.
        assertTrue(shadowOf(call.get()).isForegroundStopped() == false);
        LocationJobs.await(() -> !rings.isEmpty());
        JSONObject ring = rings.get(0);
        assertEquals(1, ring.getInt("fromUserId"));
        assertEquals(false, ring.getBoolean("isVideo"));

        ActivityController<JitCallViewActivity> screen = Robolectric.buildActivity(JitCallViewActivity.class,
                started(app, JitCallViewActivity.class, true)).setup();
        // Bob's answer is addressed to alice, user 1, and reuses the room name from the ring so
        // that both sides refer to the same room.
        JSONObject answer = new JSONObject().put("toUserId", 1).put("fromUserId", 2).put("roomName", ring.getString("roomName"));
        // The two events are sent in this order; the wait below then needs both the visible timer
        // and the call_established state.
        bob.emit("29", answer);
        bob.emit("32", answer);
        View timer = screen.get().findViewById(R.id.text_timer);
        LocationJobs.await(() -> timer.getVisibility() == View.VISIBLE && callEvents(app).contains("call_established"));
        assertEquals(View.VISIBLE, timer.getVisibility());
        // An exact list, so the three states must arrive in this order with no others before the
        // hang-up.
        assertEquals(List.of("call_initiated", "call_answered", "call_established"), callEvents(app));

        screen.get().findViewById(R.id.image_end_call).performClick();
        // The hang-up completes asynchronously, so the test waits for both the idle manager and
        // the call_ended state.
        LocationJobs.await(() -> JitCallManager.INSTANCE.isIdle() && callEvents(app).contains("call_ended"));
        assertTrue(JitCallManager.INSTANCE.isIdle());
        assertTrue(callEvents(app).contains("call_ended"));
        assertTrue(screen.get().isFinishing());
        // After the screen is destroyed, none of the window manager's views may contain the call
        // head layout.
        screen.destroy(); // the call head window goes with the screen
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().noneMatch(window -> window.findViewById(R.id.layout_call_head) != null));
    }
}
