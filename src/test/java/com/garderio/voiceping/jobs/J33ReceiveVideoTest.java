/*
 * Drives carol's app through receiving a video. Bob stores a clip in the stub file store and sends
 * a text naming its key; the transfer service the app asks for downloads it into the app's video
 * folder. The test then registers a first frame for that file with Robolectric's media retriever
 * and waits for the record to reach file state 2 with a thumbnail. Finally it taps the last
 * history item and reads the same bytes back through the player intent's URI. The channel type,
 * bucket and `lastContent` come from `J33ReceiveImageTest`.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.constant.MessageType;

import java.io.File;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.StubServer;

/**
 * J33, video: a video another member sent is downloaded from the file store, shown in history with
 * a thumbnail of its first frame, and handed to a video player when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class J33ReceiveVideoTest {
    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void videoIsDownloadedShownWithItsThumbnailAndPlayed() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity fromBob = App.openConversation(bob.userId, J33ReceiveImageTest.PRIVATE);
        // ISO-8859-1 turns each character into exactly one byte, so the escaped values survive
        // unchanged; the clip is only ever compared byte for byte, never decoded.
        byte[] video = "\0\0\0\030ftypmp42 a short clip".getBytes("ISO-8859-1");
        // The record's video key is later matched against this exact string, so the two must stay
        // identical.
        String key = System.currentTimeMillis() + "_video_" + J33ReceiveImageTest.PRIVATE + "_3_" + bob.userId + "_64_48_2000ms";
        server.files.put(J33ReceiveImageTest.BUCKET, key, video, "video/mp4");
        Message m = new Message();
        m.messageType = MessageType.Text.getType();
        m.channelType = J33ReceiveImageTest.PRIVATE;
        m.senderUserId = bob.userId;
        m.receiveChannelId = 3;
        m.content = "**VP_video:" + key;
        bob.send(m);

        // `App.nextService` yields the intent the app asked Android to start; null means the
        // download was never requested.
        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        // Started without idling the main looper, where the transfer reports its end: the media
        // framework knows the first frame of the file the download writes before the app asks.
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().get().onStartCommand(transfer, 0, 1);
        // The frame below is keyed by absolute path, so the test must first find the file the
        // download created: it polls every 20 ms for up to 20 seconds.
        File dir = FileUtils.getVpVideoDir(App.context);
        File[] downloaded = new File[1];
        long end = System.currentTimeMillis() + 20000;
        while ((downloaded[0] = firstVideo(dir)) == null && System.currentTimeMillis() < end) App.sleep(20);
        assertNotNull(downloaded[0]);
        // Registered at time 0 for the downloaded path, so a thumbnail taken from this file is
        // this 64-wide green bitmap; the width check below ties the thumbnail to it.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        ShadowMediaMetadataRetriever.addFrame(downloaded[0].getAbsolutePath(), 0, frame);

        RecordModel[] record = new RecordModel[1];
        // A record counts once it carries this key and file state 2; if several match, the loop
        // keeps the last one.
        assertTrue(App.await(() -> {
            for (RecordModel r : DBRecordAdapter.getInstance().getAllRecord()) {
                if (key.equals(r.getS3VideoKeyIfVideoMessage()) && r.getFileState() == 2) record[0] = r;
            }
            return record[0] != null;
        }));
        assertEquals(downloaded[0].getAbsolutePath(), record[0].getFilename());
        Bitmap thumbnail = BitmapFactory.decodeFile(record[0].getThumbnailName());
        assertEquals(64, thumbnail.getWidth());
        // Carol's app must also send bob a delivered receipt for the video.
        assertNotNull(bob.next(MessageType.delivered_message, 10000));

        View item = J33ReceiveImageTest.lastContent(fromBob.findViewById(android.R.id.list));
        assertNotNull(item);
        assertEquals(View.VISIBLE, item.findViewById(R.id.image_play_video).getVisibility());
        item.performClick();
        Intent[] play = new Intent[1];
        // Polled, because the player may be started after `performClick` returns.
        assertTrue(App.await(() -> (play[0] = shadowOf(fromBob).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, play[0].getAction());
        assertEquals("video/mp4", play[0].getType());
        // The player gets a content URI rather than a path; reading it through the resolver must
        // give back the original bytes.
        try (InputStream in = App.context.getContentResolver().openInputStream(play[0].getData())) {
            assertArrayEquals(video, in.readAllBytes());
        }
    }

    /**
     * Returns null when the folder is missing (`listFiles` gives null) or holds no `video_*.mp4`;
     * with several matches, `listFiles` order decides which is returned.
     */
    private static File firstVideo(File dir) {
        File[] files = dir.listFiles((d, name) -> name.startsWith("video_") && name.endsWith(".mp4"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
