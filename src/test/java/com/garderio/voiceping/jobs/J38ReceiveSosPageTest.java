/*
 * Checks what a signed-in user sees when a peer sends a page and then an SOS. A private "*" from
 * bob should switch the PTT target to bob's composed id, start the alert and mark an ongoing page.
 * A PTT-down broadcast should stop the alert. A group "SOS" to channel 1 should then move the
 * target to that group and show the app's toast.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.repository.PageAlertPlayer;
import com.garderio.voiceping.vp.constant.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J38: a page from another member switches the PTT target to him and starts the repeating alert
 * tone, which the next PTT press stops; an SOS to a channel switches the target there and shows
 * the app's toast.
 */
@RunWith(RobolectricTestRunner.class)
public class J38ReceiveSosPageTest {

    private StubServer server;
    private Peer bob;

    @After
    public void stop() throws Exception {
        if (bob != null) bob.closeBlocking();
        SignedIn.stop(server);
    }

    /**
     * Builds a text from bob with contentType 1; only the channel type, receiver and content vary
     * between the page and the SOS.
     */
    private Message text(int channelType, int to, String content) {
        Message m = new Message();
        m.messageType = MessageType.Text.getType();
        m.channelType = channelType;
        m.senderUserId = bob.userId;
        m.receiveChannelId = to;
        m.contentType = 1;
        m.content = content;
        return m;
    }

    @Test
    public void pageAlertsUntilPttAndSosShowsAToast() throws Exception {
        int privateType = ChannelType.Private_type.getType();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        PageAlertPlayer alert = SignedIn.connect().pageAlertPlayer;
        bob = Peer.connect(server, "bob@acme", "bob-pass");

        bob.send(text(privateType, 1, "*"));
        // The expected target is composed by the app's own CurrentChannelManager from type and id,
        // so it matches the stored string exactly.
        String toBob = CurrentChannelManager.INSTANCE.composeId(privateType, bob.userId);
        // Both effects are awaited together because they may land at different times; the asserts
        // after it recheck each one for a clear failure.
        SignedIn.await(() -> toBob.equals(UserDataHelper.getPTTTargetComposedID()) && alert.isPlaying(), 45);
        assertEquals(toBob, UserDataHelper.getPTTTargetComposedID());
        assertTrue(alert.isPlaying()); // looped (-1) until stopped or 5 min pass
        assertTrue(UserDataHelper.ongoingPageExists());

        // Only the press is sent before the check, so the alert must stop on PTT down and not on
        // release.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.PTT.down"));
        SignedIn.await(() -> !alert.isPlaying(), 45);
        assertFalse(alert.isPlaying());
        // The release completes the press before the SOS arrives.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.PTT.up"));

        bob.send(text(ChannelType.Group_type.getType(), 1, "SOS"));
        String acme = CurrentChannelManager.INSTANCE.composeId(ChannelType.Group_type.getType(), 1);
        // The SOS step waits on the toast text; the PTT target is checked only after the toast is
        // seen.
        SignedIn.await(() -> "Received an SOS message".equals(ShadowToast.getTextOfLatestToast()), 45);
        assertEquals("Received an SOS message", ShadowToast.getTextOfLatestToast());
        assertEquals(acme, UserDataHelper.getPTTTargetComposedID());
    }
}
