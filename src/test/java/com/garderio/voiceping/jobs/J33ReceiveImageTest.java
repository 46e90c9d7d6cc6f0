package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.voiceping.PreviewActivity;
import com.garderio.voiceping.R;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.vp.constant.MessageType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * J33: a picture another member sent is downloaded from the file store, shown in history, and
 * opens in the preview screen when tapped; the preview receipts it as read and, tapped, opens it
 * in another app.
 */
@RunWith(RobolectricTestRunner.class)
public class J33ReceiveImageTest {
    static final int PRIVATE = ChannelType.Private_type.getType();
    static final String BUCKET = "voiceping-img-msg-staging";

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    static byte[] jpeg() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /**
     * Bob uploads a picture and announces it; carol's app downloads it. Returns its record.
     */
    static RecordModel receivePicture(StubServer server, Peer bob, byte[] picture) throws Exception {
        String key = System.currentTimeMillis() + "_image_" + PRIVATE + "_3_" + bob.userId + ".jpg";
        server.files.put(BUCKET, key, picture, "image/jpeg");
        Message m = new Message();
        m.messageType = MessageType.Text.getType();
        m.channelType = PRIVATE;
        m.senderUserId = bob.userId;
        m.receiveChannelId = 3;
        m.content = "**VP_image:" + key;
        bob.send(m);

        // Android starts the transfer service the download asks for.
        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().startCommand(0, 1);
        DBRecordAdapter records = DBRecordAdapter.getInstance();
        RecordModel[] record = new RecordModel[1];
        assertTrue(App.await(() -> {
            for (RecordModel r : records.getAllRecord()) {
                if (key.equals(r.getS3ImageKeyIfImageMessage()) && r.getFileState() == 2) record[0] = r;
            }
            return record[0] != null;
        }));
        return record[0];
    }

    @Test
    public void pictureIsDownloadedShownAndPreviewed() throws Exception {
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity fromBob = App.openConversation(bob.userId, PRIVATE);
        byte[] picture = jpeg();

        RecordModel record = receivePicture(server, bob, picture);
        assertArrayEquals(picture, Files.readAllBytes(new File(record.getFilename()).toPath()));
        assertNotNull(bob.next(MessageType.delivered_message, 10000)); // receipted once it is here

        // The tap on the picture in history opens the preview.
        View item = lastContent(fromBob.findViewById(android.R.id.list));
        assertNotNull(item);
        item.performClick();
        Intent[] preview = new Intent[1];
        assertTrue(App.await(() -> (preview[0] = shadowOf(fromBob).getNextStartedActivity()) != null));
        assertEquals(PreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        assertEquals(record.getFilename(), preview[0].getStringExtra(PreviewActivity.EXTRA_IMAGE_PATH));
        Activity shown = Robolectric.buildActivity(PreviewActivity.class, preview[0]).setup().get();
        assertTrue(!shown.isFinishing());

        // The preview, joined to the PTT service, receipts the picture as read.
        Message read = bob.next(MessageType.read_message, 10000);
        assertNotNull(read);
        assertEquals(record.getId(), read.ackIds);

        // A tap on the preview hands the picture, through the app's file provider, to another app.
        shown.findViewById(R.id.preview_content).performClick();
        Intent view = shadowOf(shown).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.garderio.voiceping.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The last history item's content view. */
    static View lastContent(View list) {
        App.idle(500);
        // A reload the list took in the last idle leaves its rows without a position, and a tap
        // on them is ignored, until the next layout: wait for it.
        App.await(() -> !((RecyclerView) list).hasPendingAdapterUpdates());
        View found = null;
        if (list instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                View content = group.getChildAt(i).findViewById(R.id.layoutContent);
                if (content != null) found = content;
            }
        }
        return found;
    }
}
