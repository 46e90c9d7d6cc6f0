package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garderio.voiceping.R;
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
 * J32: a photo taken from the conversation screen's attach icon (the system camera's result
 * supplied as Android supplies it) is uploaded to the file store and announced to the other
 * member by a text carrying its key.
 */
@RunWith(RobolectricTestRunner.class)
public class J32SendImageTest {
    private static final int PRIVATE = ChannelType.Private_type.getType();

    private StubServer server;
    private Peer bob;

    @After
    public void end() throws Exception {
        if (bob != null) bob.closeBlocking();
        App.end(server);
    }

    private Message next(MessageType type) {
        return bob.next(type, 10);
    }

    @Test
    public void photoIsUploadedAndAnnouncedWithItsKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        // As on a device, the public Pictures folder lies under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's public picture folder, made when it saved an earlier photo there.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VoiceOver").mkdirs();
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity toBob = App.openConversation(bob.userId, PRIVATE);

        toBob.findViewById(R.id.fm_voice_iv_attach).performClick();
        Dialog attach = ShadowDialog.getLatestDialog();
        attach.findViewById(R.id.layout_photo_camera).performClick();
        Intent mainImageIntent = shadowOf(toBob).getNextStartedActivity();
        Activity mainImage = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(mainImageIntent.getComponent().getClassName()).asSubclass(Activity.class), mainImageIntent).setup().get();
        Intent cameraIntent = shadowOf(mainImage).getNextStartedActivity();
        Activity cameraScreen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(cameraIntent.getComponent().getClassName()).asSubclass(Activity.class), cameraIntent).setup().get();

        // The system camera writes its photo to the output it was handed and answers OK.
        Intent capture = shadowOf(cameraScreen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(cameraScreen).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(mainImage).receiveResult(cameraIntent, shadowOf(cameraScreen).getResultCode(), shadowOf(cameraScreen).getResultIntent());
        shadowOf(toBob).receiveResult(mainImageIntent, shadowOf(mainImage).getResultCode(), shadowOf(mainImage).getResultIntent());

        // Android starts the transfer service the upload asks for.
        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().startCommand(0, 1);

        Message[] received = new Message[1];
        App.await(() -> (received[0] = next(MessageType.Text)) != null); // the upload reports on the main thread
        Message text = received[0];
        assertNotNull(text);
        assertTrue(text.content, text.content.startsWith("**VP_image:"));
        String key = text.content.substring("**VP_image:".length());
        FileStore.StoredObject stored = server.files.get("voiceping-img-msg-staging", key);
        assertNotNull(key, stored);
        assertTrue(stored.bytes.length > 0);
        assertEquals((byte) 0xFF, stored.bytes[0]); // a JPEG
        assertEquals((byte) 0xD8, stored.bytes[1]);
    }
}
