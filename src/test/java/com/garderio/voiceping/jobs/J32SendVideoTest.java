package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.garderio.voiceping.R;
import com.garderio.voiceping.VideoActivity;
import com.garderio.voiceping.model.ChannelType;

import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.FileStore;
import server.StubServer;

/**
 * J32, video: a video recorded from the conversation screen's attach icon (the system camera's
 * recording supplied as Android supplies it) is uploaded to the file store and announced to the
 * other member by a text carrying its key. The host's media framework reads no tracks and holds no
 * codecs, so transcoding fails and the app sends the recording as it is (its own fallback).
 */
@RunWith(RobolectricTestRunner.class)
public class J32SendVideoTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    @Test
    public void recordedVideoIsUploadedAndAnnouncedWithItsKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        J32SendImageTest.device(Environment.DIRECTORY_MOVIES);
        J32SendImageTest.cameraApp(MediaStore.ACTION_VIDEO_CAPTURE);
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity toBob = App.openConversation(bob.userId, PRIVATE);

        toBob.findViewById(R.id.fm_voice_iv_attach).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_video_camera).performClick();
        Intent videoIntent = shadowOf(toBob).getNextStartedActivity();
        Activity video = Robolectric.buildActivity(VideoActivity.class, videoIntent).setup().get();

        // The system camera records into the output it was handed and answers OK without data.
        Intent capture = shadowOf(video).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] recorded = "\0\0\0\030ftypmp42 a recorded clip".getBytes("ISO-8859-1");
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(recorded);
        }
        shadowOf(video).receiveResult(capture, Activity.RESULT_OK, null);
        View send = video.findViewById(R.id.button_send);
        assertTrue(App.await(send::isEnabled));
        send.performClick();
        shadowOf(toBob).receiveResult(videoIntent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());

        String key = J32SendImageTest.announcedKey(bob, "**VP_video:");
        FileStore.StoredObject stored = server.files.get(J33ReceiveImageTest.BUCKET, key);
        assertNotNull(key, stored);
        assertArrayEquals(recorded, stored.bytes);
    }
}
