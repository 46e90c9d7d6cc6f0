package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.garderio.voiceping.R;
import com.garderio.voiceping.VideoActivity;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;

import java.io.File;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Record");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter recording = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        recording.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, recording);
        // As on a device, the public Movies folder lies under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VoiceOver").mkdirs();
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

        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().startCommand(0, 1);
        Message[] received = new Message[1];
        App.await(() -> (received[0] = bob.next(MessageType.Text, 10)) != null);
        assertNotNull(received[0]);
        assertTrue(received[0].content, received[0].content.startsWith("**VP_video:"));
        String key = received[0].content.substring("**VP_video:".length());
        FileStore.StoredObject stored = server.files.get(J33ReceiveImageTest.BUCKET, key);
        assertNotNull(key, stored);
        assertArrayEquals(recorded, stored.bytes);
    }
}
