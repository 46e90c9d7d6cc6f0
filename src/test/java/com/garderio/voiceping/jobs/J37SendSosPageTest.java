package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.garderio.voiceping.MessageActivity;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * J37: a page to a user by the STAR key pressed three times and by five PTT presses, an SOS to a
 * channel by the on-screen button pressed three times; the hardware SOS key within the minute is
 * refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class J37SendSosPageTest {

    private StubServer server;
    private Peer bob;

    @After
    public void stop() throws Exception {
        if (bob != null) bob.closeBlocking();
        SignedIn.stop(server);
    }

    private static void send(String action) {
        send(action, 300);
    }

    private static void send(String action, long idleMs) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        App.idle(idleMs);
    }

    private Message text() {
        Message text = bob.next(MessageType.Text, 45000);
        assertNotNull(text);
        return text;
    }

    @Test
    public void pageAndSosAreSentAndASecondSosIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        SignedIn.connect();
        bob = Peer.connect(server, "bob@acme", "bob-pass");

        Activity toBob = App.openConversation(bob.userId, ChannelType.Private_type.getType());
        // The screen's key handling, as Android calls it for a key no view takes (in this test's
        // layout the focused text field would type the '*').
        for (int i = 0; i < 3; i++) {
            toBob.onKeyDown(KeyEvent.KEYCODE_STAR, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR));
            toBob.onKeyUp(KeyEvent.KEYCODE_STAR, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_STAR));
        }
        Message page = text();
        assertEquals("*", page.content);
        assertEquals(bob.userId, page.receiveChannelId);
        assertEquals("Page sent", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 5; i++) { // within the app's 3 s window, on the wall clock
            send("android.intent.action.PTT.down", 100);
            send("android.intent.action.PTT.up", 100);
        }
        assertEquals("*", text().content); // sent 5 s after the fifth press
        toBob.finish();

        MessageActivity acme = (MessageActivity) App.openConversation(1, ChannelType.Group_type.getType());
        for (int i = 0; i < 3; i++) acme.mSosButton.performClick();
        Message sos = text();
        assertEquals("SOS", sos.content);
        assertEquals(1, sos.receiveChannelId);
        assertEquals("SOS sent", ShadowToast.getTextOfLatestToast());

        App.idle(2500); // past the 2 s window of the on-screen presses
        for (int i = 0; i < 3; i++) send("android.intent.action.SOS.up");
        assertEquals("You've just sent an SOS.\nPlease wait one minute before sending another SOS.", ShadowToast.getTextOfLatestToast());
    }
}
