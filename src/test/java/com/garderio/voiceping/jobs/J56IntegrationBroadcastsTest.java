/*
 * Reads the application's recorded broadcasts through its shadow to check what the app tells other
 * apps. sent filters every recorded broadcast by action, and last takes the newest one or null.
 * Counts taken before each trigger let the waits tell a new broadcast from an old one. After
 * sign-in, the sync and user broadcasts are checked. The PTT service is then started by hand so
 * its receivers exist, and select-channel, current-channel and last-message requests are sent and
 * their replies awaited. stop sets the manual-exit flag before destroying the service, then ends
 * the server and clears the user.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.services.VoicePingServices;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StubServer;

/**
 * J56: the broadcasts other apps and LED controllers get: sync finished and current user after a
 * sign-in, the channel info and last received message on a channel change (here asked for by
 * another app's select-channel intent), and the replies to the current-channel and last-message
 * requests, through the receivers the PTT service registers.
 */
@RunWith(RobolectricTestRunner.class)
public class J56IntegrationBroadcastsTest {

    private StubServer server;
    private ServiceController<VoicePingServices> service;

    @After
    public void stop() throws Exception {
        // The flag is set before the service is destroyed below, so the destroy already sees it.
        UserDataHelper.setExitManually(true);
        if (service != null) service.destroy();
        server.stop();
        UserDataHelper.clearUserAndToken();
    }

    private static List<Intent> sent(String action) {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    private static Intent last(String action) {
        List<Intent> list = sent(action);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Test
    public void broadcastsOnSyncChannelChangeAndRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        server = Signed.in("alice@acme", "alice-pass");

        Signed.await(() -> last("com.voiceping.store.sync_finished") != null);
        Intent sync = last("com.voiceping.store.sync_finished");
        assertEquals("alice@acme", sync.getStringExtra("username"));
        // The channels extra is checked only for containing a channel name the account belongs to;
        // the full extra is the failure message.
        assertTrue(sync.getStringExtra("channels"), sync.getStringExtra("channels").contains("night-shift"));
        assertEquals("alice@acme", last("com.voiceping.store.user").getStringExtra("username"));

        // Started by hand because Robolectric does not run services on its own; the select-channel
        // broadcasts below go to its receivers.
        service = Robolectric.buildService(VoicePingServices.class, new Intent(app, VoicePingServices.class)).create().startCommand(0, 1);

        // Another app picks a channel by name: the PTT target changes and both channel broadcasts follow.
        for (String channel : new String[] {"night-shift", "acme"}) {
            // Counted per loop round, so the wait needs a last-message broadcast sent for this
            // switch, not one left from the previous round.
            int before = sent("com.garderio.voiceping.store.last_received_message_excluding_self").size();
            app.sendBroadcast(new Intent("android.led.ptt.select_channel").putExtra("name", channel));
            // The wait needs all three: a channel-info broadcast exists, it names this channel,
            // and a new last-message broadcast was sent.
            Signed.await(() -> last("android.led.ptt.channel_info") != null
                    && channel.equals(last("android.led.ptt.channel_info").getStringExtra("display_name"))
                    && sent("com.garderio.voiceping.store.last_received_message_excluding_self").size() > before);
            Intent info = last("android.led.ptt.channel_info");
            assertEquals(channel, info.getStringExtra("display_name"));
            assertEquals("", info.getStringExtra("display_name_secondary")); // nobody spoke yet
            assertEquals("", last("com.garderio.voiceping.store.last_received_message_excluding_self").getStringExtra("from"));
        }

        // Requests from other apps.
        int infos = sent("android.led.ptt.channel_info").size();
        // The reply must name acme, the last channel picked in the loop.
        app.sendBroadcast(new Intent("android.intent.action.current_channel"));
        Signed.await(() -> sent("android.led.ptt.channel_info").size() > infos);
        assertEquals("acme", last("android.led.ptt.channel_info").getStringExtra("display_name"));

        int replies = sent("com.garderio.voiceping.store.last_received_message_excluding_self").size();
        app.sendBroadcast(new Intent("com.voiceping.store.action.last_received_message_excluding_self"));
        Signed.await(() -> sent("com.garderio.voiceping.store.last_received_message_excluding_self").size() > replies);
        // Exactly one reply per request: the count must rise by one, not more.
        assertEquals(replies + 1, sent("com.garderio.voiceping.store.last_received_message_excluding_self").size());
    }
}
