/*
 * Follows the gallery path for sending a picture, from writing a 64 by 48 JPEG into the public
 * Pictures directory to its upload in the server's file store. MediaPictures answers the app's
 * media store queries with that one file and is registered under MediaStore.AUTHORITY. The test
 * chains three activities by hand. Each started intent is taken from the shadow of the activity
 * that started it and then launched, and each result is passed back with receiveResult. The
 * uploaded bytes are found through the key announced to the peer in a text beginning with
 * "**VP_image:", then decoded to check the picture's size.
 */
package com.garderio.voiceping.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void pickedPictureIsUploadedAndAnnouncedWithItsKey() throws Exception {
        J32SendImageTest.device(Environment.DIRECTORY_PICTURES);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "harbour.jpg");
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A solid colour; the final check relies on the size, which JPEG compression keeps, and
        // not on pixel values, which it may change.
        photo.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaPictures.picture = picture;
        // Registered under the media store's authority, so resolver calls for MediaStore content
        // reach MediaPictures.
        Robolectric.buildContentProvider(MediaPictures.class).create(MediaStore.AUTHORITY);
        server = App.signIn("carol@acme", "carol-pass");
        bob = Peer.connect(server, "bob@acme", "bob-pass");
        Activity toBob = App.openConversation(bob.userId, PRIVATE);

        toBob.findViewById(R.id.fm_voice_iv_attach).performClick();
        Dialog attach = ShadowDialog.getLatestDialog();
        attach.findViewById(R.id.layout_photo_gallery).performClick();
        // Robolectric does not start activities by itself; the intent is taken from the
        // conversation screen's shadow and launched through J32SendImageTest.start.
        Intent mainImageIntent = shadowOf(toBob).getNextStartedActivity();
        Activity mainImage = J32SendImageTest.start(mainImageIntent);
        Intent galleryIntent = shadowOf(mainImage).getNextStartedActivity();
        Activity gallery = J32SendImageTest.start(galleryIntent);

        // The user taps the one picture, then saves it from the preview.
        GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Picking an item finishes the gallery, and receiveResult then hands the gallery's result
        // to the preview.
        assertTrue(gallery.isFinishing());
        shadowOf(mainImage).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        mainImage.findViewById(R.id.save_image_button).performClick();
        // The preview's result goes back to the conversation screen, and the upload and
        // announcement are checked after this.
        shadowOf(toBob).receiveResult(mainImageIntent, shadowOf(mainImage).getResultCode(), shadowOf(mainImage).getResultIntent());

        FileStore.StoredObject stored = J32SendImageTest.storedJpeg(server, J32SendImageTest.announcedKey(bob, "**VP_image:"));
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored.bytes, 0, stored.bytes.length);
        // 64 by 48 matches the bitmap written above, so the stored object is the picked picture.
        assertEquals(64, uploaded.getWidth()); // the picked picture
        assertEquals(48, uploaded.getHeight());
    }

    /** Stand-in for Android's media store: the device's one picture, its file path and bytes. */
    public static class MediaPictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * building the provider.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same single row, with _ID 1 and DATA holding the file path,
            // whatever the uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1, picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-only, whatever mode is requested.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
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
