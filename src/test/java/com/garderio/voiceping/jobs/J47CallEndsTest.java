/*
 * Signs alice in with a call server, opens a router peer and a plain socket.io client for bob,
 * then runs three calls from alice that end without an answer. Each call starts from the
 * INITIATE_CALL broadcast through callBob. callBob builds the JitCallService from the intent
 * Android recorded and waits for bob's client to ring. ended then waits for the service to stop
 * itself and checks that the call manager is idle. Bob's replies go out as socket events, while
 * the third call is ended from alice's call screen. CALL_EVENT states accumulate over the three
 * calls, so each check lists every state so far.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.connection.WebSocketClientManager;
import com.garderio.voiceping.vp.constant.MessageType;
import com.zenretro.jitcall.JitCallManager;
import com.zenretro.jitcall.JitCallService;
import com.zenretro.jitcall.R;
import com.zenretro.jitcall.ui.JitCallViewActivity;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J47's unanswered ends: bob rejects one call and is busy for the next; alice cancels the third
 * from the call screen, and bob gets the cancel and the hidden missed-call text. CALL_EVENT
 * broadcasts go out in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class J47CallEndsTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;
    private Socket bob;
    private Peer bobsRouter;
    /**
     * Written from socket.io callback threads and read by the test thread, hence the copy-on-write
     * lists.
     */
    private final List<JSONObject> rings = new CopyOnWriteArrayList<>();
    private final List<JSONObject> cancels = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        // Closes bob's socket and router peer before the shared stop, each only if the test got
        // far enough to open it.
        if (bob != null) bob.close();
        if (bobsRouter != null) bobsRouter.closeBlocking();
        LocationJobs.stop(server, service);
    }

    /** Alice calls bob through the INITIATE_CALL intent; Android starts the call service; bob's client rings. */
    private ServiceController<JitCallService> callBob(Application app) throws Exception {
        // Counts the rings before the call, so the wait below needs a new ring rather than any
        // earlier one.
        int before = rings.size();
        app.sendBroadcast(new Intent("com.garderio.voiceping.intent.action.INITIATE_CALL").putExtra("user_id", 2));
        // Idles the main looper so the broadcast receiver runs and asks Android to start the call
        // service; started() then picks up that intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ServiceController<JitCallService> call = Robolectric.buildService(JitCallService.class, J47PrivateCallTest.started(app, JitCallService.class, false))
                .create().startCommand(0, 1);
        LocationJobs.await(() -> rings.size() > before);
        assertEquals(before + 1, rings.size());
        return call;
    }

    /** The service stops itself; Android then destroys it. */
    private static void ended(ServiceController<JitCallService> call) throws InterruptedException {
        LocationJobs.await(() -> shadowOf(call.get()).isStoppedBySelf());
        assertTrue(shadowOf(call.get()).isStoppedBySelf());
        // Robolectric's controller does not run onDestroy when the service stops itself, so the
        // test destroys it by hand before checking that the manager is idle.
        call.destroy();
        assertTrue(JitCallManager.INSTANCE.isIdle());
    }

    @Test
    public void rejectBusyAndCancelEndTheCall() throws Exception {
        server = J47PrivateCallTest.aliceOnline();
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the router connection follows the network's
        service = Robolectric.buildService(VoicePingServices.class).create().startCommand(0, 1);
        LocationJobs.sync();
        Robolectric.buildActivity(FavoriteActivity.class).setup(); // the main screen in front keeps the router connection
        // Both the network flag and the router websocket must be up before any call starts; this
        // wait is given the longer limit of 60.
        Signed.await(() -> JitCallManager.INSTANCE.isNetworkConnected() && WebSocketClientManager.INSTANCE.isConnected(), 60);
        assertTrue(JitCallManager.INSTANCE.isNetworkConnected() && WebSocketClientManager.INSTANCE.isConnected());

        bobsRouter = Peer.connect(server, "bob@acme", "bob-pass");
        // Bob's socket authenticates with a token the server issues for bob's credentials.
        IO.Options options = IO.Options.builder().setAuth(Map.of("token", LocationJobs.socketToken(server, "bob@acme", "bob-pass"))).build();
        bob = IO.socket(server.callUrl(), options);
        bob.on("31", args -> rings.add((JSONObject) args[0]));
        bob.on("36", args -> cancels.add((JSONObject) args[0]));
        bob.connect();
        LocationJobs.await(bob::connected);
        // Alice has user id 1, and each of bob's replies is addressed to her.
        JSONObject toAlice = new JSONObject().put("toUserId", 1);

        // Bob rejects.
        ServiceController<JitCallService> call = callBob(app);
        bob.emit("34", toAlice);
        ended(call);
        assertEquals(List.of("call_initiated", "call_rejected"), J47PrivateCallTest.callEvents(app));

        // Bob is in another call.
        call = callBob(app);
        bob.emit("38", toAlice);
        ended(call);
        assertEquals("The user is in another call", ShadowToast.getTextOfLatestToast());
        // After the busy reply the second call ends as cancelled and alice sees the toast; the
        // list now holds the states of both calls.
        assertEquals(List.of("call_initiated", "call_rejected", "call_initiated", "call_cancelled"), J47PrivateCallTest.callEvents(app));

        // Alice gives up from the call screen: bob's client hears the cancel and bob gets the missed-call text.
        call = callBob(app);
        // The call screen is built from the activity intent that the call service requested, found
        // by started().
        JitCallViewActivity screen = Robolectric.buildActivity(JitCallViewActivity.class, J47PrivateCallTest.started(app, JitCallViewActivity.class, true)).setup().get();
        screen.findViewById(R.id.image_end_call).performClick();
        ended(call);
        LocationJobs.await(() -> !cancels.isEmpty());
        // The cancel that bob's client hears comes from alice, user 1.
        assertEquals(1, cancels.get(0).getInt("fromUserId"));
        // Waits, with a limit of 10000, for the next text message on bob's router connection.
        Message text = bobsRouter.next(MessageType.Text, 10000);
        assertNotNull(text);
        assertTrue(text.content, text.content.startsWith("-- you missed a call from alice"));
        assertEquals(List.of("call_initiated", "call_rejected", "call_initiated", "call_cancelled", "call_initiated", "call_cancelled"),
                J47PrivateCallTest.callEvents(app));
    }
}
