package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garderio.voiceping.R;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.vp.constant.MessageType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
 * J32, gallery path: a picture picked in the app's gallery (from the device's media store, here
 * a stand-in provider over a real JPEG file) and saved from the preview is uploaded to the file
 * store and announced to the other member by a text carrying its key.
 */
@RunWith(RobolectricTestRunner.class)
public class J32GalleryImageTest {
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
    public void pickedPictureIsUploadedAndAnnouncedWithItsKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // As on a device, the public Pictures folder lies under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's public picture folder, made when it saved an earlier photo there.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VoiceOver").mkdirs();
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "harbour.jpg");
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaPictures.picture = picture;
        Robolectric.buildContentProvider(MediaPictures.class).create(MediaStore.AUTHORITY);
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity toBob = App.openConversation(bob.userId, PRIVATE);

        toBob.findViewById(R.id.fm_voice_iv_attach).performClick();
        Dialog attach = ShadowDialog.getLatestDialog();
        attach.findViewById(R.id.layout_photo_gallery).performClick();
        Intent mainImageIntent = shadowOf(toBob).getNextStartedActivity();
        Activity mainImage = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(mainImageIntent.getComponent().getClassName()).asSubclass(Activity.class), mainImageIntent).setup().get();
        Intent galleryIntent = shadowOf(mainImage).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(galleryIntent.getComponent().getClassName()).asSubclass(Activity.class), galleryIntent).setup().get();

        // The user taps the one picture, then saves it from the preview.
        GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(gallery.isFinishing());
        shadowOf(mainImage).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        mainImage.findViewById(R.id.save_image_button).performClick();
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
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored.bytes, 0, stored.bytes.length);
        assertEquals(64, uploaded.getWidth()); // the picked picture
        assertEquals(48, uploaded.getHeight());
    }

    /** Stand-in for Android's media store: the device's one picture, its file path and bytes. */
    public static class MediaPictures extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1, picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
