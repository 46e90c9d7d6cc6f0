/*
 * Checks that talks sent while the app is offline are fetched once connectivity returns. The test
 * first brings the app online through a connectivity broadcast and the PTT service. It then
 * reports a disconnected Wi-Fi network, drops the sockets, and lets the peer send one private talk
 * and one channel talk, neither of which may be stored while offline. Restoring the saved network
 * and broadcasting again must bring in both talks: the private one is acknowledged to the peer and
 * played, and the channel one is stored for channel 1 and counted as unread.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garderio.voiceping.audio.AudioParams;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.services.VoicePingServices;
import com.garderio.voiceping.vp.connection.WebSocketClientManager;
import com.garderio.voiceping.vp.constant.MessageType;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StubServer;

/**
 * J27: talks sent while the phone had no network are fetched when it reconnects: the private one
 * from the file store, acknowledged and played at once; the channel's from its history, kept unread.
 */
@RunWith(RobolectricTestRunner.class)
public class J27OfflineMessagesTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();
    private static final int GROUP = ChannelType.Group_type.getType();

    private StubServer server;
    private Peer bob;
    private ServiceController<VoicePingServices> service;
    private final AtomicLong loudSamples = new AtomicLong();
    /**
     * Reuses the loud-sample counter from J26ReceiveVoiceTest; end removes it for the same reason.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = J26ReceiveVoiceTest.countLoudSamples(loudSamples);

    @After
    public void end() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        if (bob != null) bob.closeBlocking();
        App.end(server, service);
    }

    @Test
    public void missedTalksAreFetchedAfterReconnecting() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        ShadowAudioTrack.addAudioDataListener(speaker);
        ConnectivityManager connectivity = App.context.getSystemService(ConnectivityManager.class);
        // Saved so the original online network can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Sent as a sticky broadcast, so receivers registered later, such as the service created
        // next, still get the last connectivity state.
        App.context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        service = Robolectric.buildService(VoicePingServices.class).create();
        assertTrue("online", App.await(WebSocketClientManager.INSTANCE::isConnected));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        App.context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        WebSocketClientManager.INSTANCE.disconnectAllSocket(); // the socket goes with the network
        // Gives the app time to handle both the broadcast and the dropped socket before the
        // offline check.
        App.idle(3000);
        assertTrue("offline", !WebSocketClientManager.INSTANCE.isConnected());

        J26ReceiveVoiceTest.talk(bob, 3, PRIVATE, 25, null);
        // Addressed to channel 1 with the group type; the later assertions look for this channel
        // id and its unread count.
        J26ReceiveVoiceTest.talk(bob, 1, GROUP, 25, null);
        App.idle(1000);
        // Checked after a one-second idle: nothing is stored while the app is cut off.
        assertNull("not heard live", J26ReceiveVoiceTest.receivedTalk(bob.userId, PRIVATE));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        App.context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("the private talk is fetched", App.await(() -> J26ReceiveVoiceTest.receivedTalk(bob.userId, PRIVATE) != null));
        // The peer must receive a delivered_message within 20 s, acknowledging the fetched private
        // talk.
        assertNotNull("and acknowledged", bob.next(MessageType.delivered_message, 20000));
        assertTrue("and played", App.await(() -> loudSamples.get() > AudioParams.SAMPLE_RATE / 2));
        assertTrue("the channel's talk is fetched", App.await(() -> J26ReceiveVoiceTest.receivedTalk(bob.userId, GROUP) != null));
        assertEquals(1, J26ReceiveVoiceTest.receivedTalk(bob.userId, GROUP).getToUser());
        // Exactly one unread record for channel 1, so the fetched channel talk is not marked read
        // when it arrives.
        assertEquals("and unread", 1, DBRecordAdapter.getInstance().getUnreadCount(1, GROUP));
    }
}
