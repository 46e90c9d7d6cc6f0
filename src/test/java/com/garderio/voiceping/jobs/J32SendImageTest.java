package com.garderio.voiceping.jobs;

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

    /**
     * Media permissions, a camera, and external storage whose public folder of the given kind holds the
     * app's own, made when it saved an earlier file there.
     */
    static void device(String publicDirectory) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // As on a device, the public folders lie under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(publicDirectory).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStoragePublicDirectory(publicDirectory), "VoiceOver").mkdirs();
    }

    /** A system camera app that answers the capture action. */
    static void cameraApp(String action) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(packages).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(action);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packages).addIntentFilterForActivity(camera, capturing);
    }

    /** Starts the app's screen that the intent names, as Android would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Android starts the transfer service the upload asks for; returns the key that the text
     * announcing the upload (starting with the prefix) gives the other member.
     */
    static String announcedKey(Peer bob, String prefix) throws ClassNotFoundException {
        Intent transfer = App.nextService("TransferService");
        assertNotNull(transfer);
        Robolectric.buildService(App.serviceClass(transfer), transfer).create().startCommand(0, 1);
        Message[] received = new Message[1];
        App.await(() -> (received[0] = bob.next(MessageType.Text, 10)) != null); // the upload reports on the main thread
        assertNotNull(received[0]);
        assertTrue(received[0].content, received[0].content.startsWith(prefix));
        return received[0].content.substring(prefix.length());
    }

    /** The uploaded picture in the file store: a JPEG. */
    static FileStore.StoredObject storedJpeg(StubServer server, String key) {
        FileStore.StoredObject stored = server.files.get(J33ReceiveImageTest.BUCKET, key);
        assertNotNull(key, stored);
        assertTrue(stored.bytes.length > 0);
        assertEquals((byte) 0xFF, stored.bytes[0]); // a JPEG
        assertEquals((byte) 0xD8, stored.bytes[1]);
        return stored;
    }

    @Test
    public void photoIsUploadedAndAnnouncedWithItsKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device(Environment.DIRECTORY_PICTURES);
        cameraApp(MediaStore.ACTION_IMAGE_CAPTURE);
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity toBob = App.openConversation(bob.userId, PRIVATE);

        toBob.findViewById(R.id.fm_voice_iv_attach).performClick();
        Dialog attach = ShadowDialog.getLatestDialog();
        attach.findViewById(R.id.layout_photo_camera).performClick();
        Intent mainImageIntent = shadowOf(toBob).getNextStartedActivity();
        Activity mainImage = start(mainImageIntent);
        Intent cameraIntent = shadowOf(mainImage).getNextStartedActivity();
        Activity cameraScreen = start(cameraIntent);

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

        storedJpeg(server, announcedKey(bob, "**VP_image:"));
    }
}
