/*
 * Takes one photo through an outside camera app and hands the saved file's path back to whoever
 * started this screen. onCreate turns Bluetooth SCO off, stops the default channel trigger, and on
 * a fresh start launches the camera; the button can launch it again. dispatchTakePictureIntent
 * gets a target file from createImageFile, shares it through a FileProvider URI, sets capturing
 * and starts the camera for a result. onActivityResult clears capturing, returns the static
 * mCurrentPhotoPath or a cancel, and finishes. The capturing flag links the lifecycle hooks:
 * onStop and onRestart touch the trigger only while no capture is pending.
 */
package com.garderio.voiceping;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.garderio.voiceping.helper.BluetoothHelper;
import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import java.io.File;
import java.io.IOException;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class CameraActivity extends Hilt_CameraActivity {

  private final static String TAG = CameraActivity.class.getSimpleName();
  @Inject
  VoicePingProcessor voicePingProcessor;
  @Inject
  DefaultChannelTrigger defaultChannelTrigger;
  private static final int REQUEST_IMAGE_CAPTURE = 1;
  /**
   * Static, so it outlives this instance within the process; createImageFile writes it and
   * galleryAddPic, setPic and onActivityResult read it.
   */
  public static String mCurrentPhotoPath;
  private static final String KEY_IS_CAPTURING = "is_capturing";
  public static String EXTRA_CAMERA_DATA = "camera_data";
  public static String EXTRA_SWITCH_TO_GALLERY = "switch_to_gallery";
  /**
   * Incremented on a fresh start and on each state save; onCreate launches the camera only while
   * it is still 0.
   */
  private int created = 0;
  /**
   * True while a camera app launched from here has not returned its result yet.
   */
  private boolean capturing = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Hilt fills the @Inject fields during super.onCreate, so defaultChannelTrigger can only be
    // used after this call.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);
    // While this screen is up, Bluetooth SCO is off and the default channel trigger is stopped.
    // onStop starts the trigger again unless a capture is pending.
    BaseActivity.Companion.setInCameraOrGallery(true);

    BluetoothHelper.getInstance().enableScoMode(false);
    defaultChannelTrigger.stop();

    // A restored instance skips the launch, so a camera app that is already pending is not started
    // a second time.
    if (savedInstanceState == null && !UserDataHelper.isPicSuccessfullyToken()) {
      if (created == 0) {
        VPLog.getInstance().logDefault(TAG, "dispatching take picture intent");
        dispatchTakePictureIntent();
      }
      created++;
    } else {
      VPLog.getInstance().logDefault(TAG, "savedInstanceState is not null");
    }

    Button button = findViewById(R.id.capture_image_button);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dispatchTakePictureIntent();
      }
    });
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // onStop starts the trigger when the screen is left with no capture pending, so on return it
    // is stopped again and stays off while this screen shows.
    if (!capturing) {
      defaultChannelTrigger.stop();
    }
  }

  @Override
  protected void onStop() {
    // This runs whenever the activity leaves the screen. While the camera app covers it, the
    // trigger stays stopped.
    if (!capturing) {
      defaultChannelTrigger.start();
    }
    super.onStop();
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    // Saving state also bumps created, keeping the onCreate launch from repeating.
    savedInstanceState.putString(KEY_IS_CAPTURING, mCurrentPhotoPath);
    created++;
  }

  private void dispatchTakePictureIntent() {
    // With no camera app installed, nothing happens: no toast, and capturing stays false.
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        // Error occurred while creating the File
        VPLog.getInstance().logDefault(TAG, "exception " + ex.getMessage());
      }

      // Continue only if the File was successfully created
      if (photoFile != null) {
        // The authority must match the provider declared for Constants.FILE_PROVIDER.
        Uri photoURI = FileProvider.getUriForFile(this,
          Constants.FILE_PROVIDER,
          photoFile);

        // Any matching app may handle the intent, so each one gets read and write access to the
        // URI the camera writes into.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
          String packageName = resolveInfo.activityInfo.packageName;
          grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }


        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Set before the camera covers this screen, so the onStop that follows leaves the trigger
        // stopped.
        capturing = true;
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
      } else {
        // Reached when createImageFile threw an IOException and photoFile stayed null.
        VPLog.getInstance().logDefault(TAG, "photofile is null");
        Utils.showToast(CameraActivity.this, "Picture directory is not available. Make sure you have available directory to save this picture.");
      }
    }
  }

  /**
   * With a timestamp T the name is image_out_T.jpg. image is assigned before createNewFile runs,
   * so the app's own image folder is used only when getPublicImageDir or the File constructor
   * throws. A throw from createNewFile keeps the public path.
   */
  private File createImageFile() throws IOException {
    // Create an image file name
    String imageFileName = "image_out_" + FileUtils.getFileNameFromTimestamp() + ".jpg";
    File image = null;
    try {
      File storageDir = FileUtils.getPublicImageDir();
      image = new File(storageDir, imageFileName);
      image.createNewFile();
    } catch (Exception e) {
      VPLog.getInstance().logDefault(TAG, "External directory not available");
    }

    if (image == null) {
      image = new File(FileUtils.getVpImageDir(this), imageFileName);
    }
    // Must be set before galleryAddPic, which reads this field.
    mCurrentPhotoPath = image.getAbsolutePath();
    VPLog.getInstance().logDefault(TAG, "image path " + mCurrentPhotoPath);
    galleryAddPic();
    return image;
  }

  private void galleryAddPic() {
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = FileProvider.getUriForFile(this, Constants.FILE_PROVIDER, new File(mCurrentPhotoPath));
    mediaScanIntent.setData(contentUri);
    sendBroadcast(mediaScanIntent);
  }

  /**
   * Two passes: the first reads only the width and height, the second decodes a reduced copy. The
   * division is integer, so a 4000x3000 photo gives 4000/1280 = 3 and 3000/960 = 3, and
   * inSampleSize becomes 3.
   */
  private Bitmap setPic() {
    int PUBLIC_IMAGE_RESOLUTION_WIDTH;
    int PUBLIC_IMAGE_RESOLUTION_HEIGHT;
    PUBLIC_IMAGE_RESOLUTION_WIDTH = 1280;
    PUBLIC_IMAGE_RESOLUTION_HEIGHT = 960;

    // Get the dimensions of the bitmap
    BitmapFactory.Options bmpFactory = new BitmapFactory.Options();
    bmpFactory.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(mCurrentPhotoPath, bmpFactory);
    int photoWidth = bmpFactory.outWidth;
    int photoHeight = bmpFactory.outHeight;
    float scaleX = photoWidth / PUBLIC_IMAGE_RESOLUTION_WIDTH;
    float scaleY = photoHeight / PUBLIC_IMAGE_RESOLUTION_HEIGHT;
    int scaleFactor = (int) Math.min(scaleX, scaleY);
    // Decode the image file into a Bitmap sized to fill the view
    bmpFactory.inJustDecodeBounds = false;
    bmpFactory.inSampleSize = scaleFactor;
    // RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888.
    bmpFactory.inPreferredConfig = Bitmap.Config.RGB_565;
    bmpFactory.inDither = true;
    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmpFactory);

    return bitmap;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cleared on every result, success or not, so the next onStop starts the trigger again.
    capturing = false;
    if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
      Intent intent = new Intent();
      // Only the path is returned; the caller reads the image from that file.
      intent.putExtra(EXTRA_CAMERA_DATA, mCurrentPhotoPath);
      setResult(RESULT_OK, intent);
    } else {
      setResult(RESULT_CANCELED);
    }
    finish();

  }
}
