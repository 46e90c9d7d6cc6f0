/*
 * Checks three ways a received page's repeating alert tone is stopped, all in one signed-in
 * session. The page helper sends a private "*" text from a peer and waits until the alert plays,
 * so each step starts with the tone on. The first page is stopped by opening the sender's
 * conversation, the second by exiting from settings after the dialog is confirmed. After the
 * service ends, a fresh main screen and connect give a new alert player, and the last page is
 * stopped by signing out from the menu.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.SettingsActivity;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.host.StartApp;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.repository.PageAlertPlayer;
import com.garderio.voiceping.vp.constant.MessageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/**
 * J38: a page's alert tone also stops when the sender's conversation is opened (its read is
 * sent), on the settings' exit, and, the app opened again, on signing out from the main menu
 * (which exits first, then logs out).
 */
@RunWith(RobolectricTestRunner.class)
public class J38PageAlertStopsTest {
    /**
     * The private channel type, used both for the paged message and for opening the sender's
     * conversation, so both name the same kind of channel.
     */
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;
    private Peer carol;

    /**
     * Each peer is closed only if it got connected, so a failure before Peer.connect still reaches
     * SignedIn.stop.
     */
    @After
    public void stop() throws Exception {
        if (bob != null) bob.closeBlocking();
        if (carol != null) carol.closeBlocking();
        SignedIn.stop(server);
    }

    /**
     * A page is a private text whose whole content is the single "*", from the given peer with
     * receiveChannelId 1 and contentType 1.
     */
    private static void page(Peer from, PageAlertPlayer alert) throws Exception {
        Message m = new Message();
        m.messageType = MessageType.Text.getType();
        m.channelType = PRIVATE;
        m.senderUserId = from.userId;
        m.receiveChannelId = 1;
        m.contentType = 1;
        m.content = "*";
        from.send(m);
        SignedIn.await(alert::isPlaying, 45);
    }

    /**
     * Exit and logout both ask first; this clicks the positive button of the most recent dialog,
     * so it must follow the click that opened that dialog.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void alertStopsOnReadExitAndSignOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.host();
        server = SignedIn.start("alice@acme", "alice-pass");
        // The player from this connect is the object every later isPlaying check polls, until the
        // reconnect below replaces it.
        PageAlertPlayer alert = SignedIn.connect().pageAlertPlayer;
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        carol = Peer.connect(server, "carol@acme", "carol-pass");

        page(bob, alert);
        App.openConversation(bob.userId, PRIVATE);
        // A read_message reaching bob shows the open conversation sent its read before the tone is
        // checked.
        assertNotNull(bob.next(MessageType.read_message, 30000));
        SignedIn.await(() -> !alert.isPlaying(), 45);
        assertFalse(alert.isPlaying());

        page(carol, alert); // bob's conversation, still open, does not read carol's page
        // The settings screen is built through setup so its exit view exists to be clicked.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.fm_settings_tv_exit).performClick();
        confirm();
        SignedIn.await(() -> !alert.isPlaying(), 45);
        assertFalse(alert.isPlaying());

        SignedIn.endService();
        FavoriteActivity main = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // After endService and a new main screen, the connect yields another player; the old one
        // is not used again.
        PageAlertPlayer again = SignedIn.connect().pageAlertPlayer;
        page(carol, again);
        // The page helper already waited for this player to play, so this holds right away.
        assertTrue(again.isPlaying());
        shadowOf(main).clickMenuItem(R.id.action_logout);
        confirm();
        SignedIn.await(() -> !again.isPlaying(), 45);
        assertFalse(again.isPlaying());
        // The alert stopping is not enough: signing out must also leave no logged-in user.
        assertFalse(UserDataHelper.isLoggedIn());
    }
}
