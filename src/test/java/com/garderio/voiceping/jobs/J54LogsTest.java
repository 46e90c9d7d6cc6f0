/*
 * Covers two routes to the app's log: a hidden text from a connected peer, and the log screen
 * reached from the main menu. The hidden message makes the app queue an upload service, which is
 * run by hand and then queues a transfer that is run by hand too. The test waits for a zip with
 * the log-file prefix in the staging bucket and checks its first entry. The log screen must then
 * show that zip's key, and its menu shares and then clears the log file. The peer and server
 * fields are shared with end, which closes the peer before ending the server.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.garderio.voiceping.FavoriteActivity;
import com.garderio.voiceping.LogActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/**
 * J54: the main menu's log screen shows the app's log, shares it by e-mail and clears it; a hidden
 * text from another member makes the app zip its logs and upload them to the file store.
 */
@RunWith(RobolectricTestRunner.class)
public class J54LogsTest {

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        // The peer may be null if the test failed before connecting; it is closed before App.end
        // takes down the server it talks to.
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void logIsShownSharedClearedAndUploadedOnHiddenText() throws Exception {
        server = App.signIn("alice@acme", "alice-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        // The hidden text below is sent on this private conversation with the peer.
        App.openConversation(bob.userId, ChannelType.Private_type.getType());

        Message hidden = new Message();
        hidden.messageType = MessageType.Text.getType();
        hidden.channelType = ChannelType.Private_type.getType();
        hidden.senderUserId = bob.userId;
        hidden.receiveChannelId = 1;
        // The content is the hidden trigger text, sent as an ordinary private text message from
        // the peer.
        hidden.content = "log2359**2359";
        bob.send(hidden);
        Intent upload = App.nextService("UploadLogService");
        assertNotNull(upload);
        // The transfer intent is read only after the upload service has run, since that run is
        // what queues it.
        Robolectric.buildService(App.serviceClass(upload), upload).create().startCommand(0, 1);
        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().startCommand(0, 1);
        String bucket = "voiceping-img-msg-staging";
        // Any key with the log-file prefix is awaited first, then looked up again to get its full
        // name.
        assertTrue(App.await(() -> server.files.keys(bucket).stream().anyMatch(k -> k.startsWith("VoiceOverLogFile_1_"))));
        String key = server.files.keys(bucket).stream().filter(k -> k.startsWith("VoiceOverLogFile_1_")).findFirst().get();
        assertTrue(key, key.endsWith(".zip"));
        // Only the first zip entry is checked: its name prefix and that it holds some bytes.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.files.get(bucket, key).bytes))) {
            ZipEntry entry = zip.getNextEntry();
            assertNotNull(entry);
            assertTrue(entry.getName(), entry.getName().startsWith("VoiceOverLogFile"));
            assertTrue(zip.readAllBytes().length > 0);
        }

        ActivityController<FavoriteActivity> main = Robolectric.buildActivity(FavoriteActivity.class).setup();
        // Drains start-up intents so the read after the menu click is the log screen.
        while (shadowOf(main.get()).getNextStartedActivity() != null) { } // start-up requests
        shadowOf(main.get()).clickMenuItem(R.id.action_log);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), open.getComponent().getClassName());
        LogActivity log = Robolectric.buildActivity(LogActivity.class, open).setup().get();
        WebView page = log.findViewById(R.id.act_log_tv_content);
        String logPath = VPLog.getInstance().getLogFilePath();
        // The log page is loaded through loadData; its data must contain the uploaded key, so the
        // upload has to appear in the log file.
        assertTrue(App.await(() -> shadowOf(page).getLastLoadData() != null
                && shadowOf(page).getLastLoadData().data.contains(key)));

        shadowOf(log).clickMenuItem(R.id.action_share_email);
        Intent chooser = shadowOf(log).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.garderio.voiceping.fileprovider", stream.getAuthority());
        // The attachment is matched only by file name, through the app's file provider authority.
        assertTrue(stream.getPath(), stream.getPath().endsWith(new File(logPath).getName()));

        shadowOf(log).clickMenuItem(R.id.action_clear_log);
        // Clearing deletes the file at the path read earlier and reloads the page with the cleared
        // notice.
        assertFalse(new File(logPath).exists());
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Log is cleared"));
    }
}
