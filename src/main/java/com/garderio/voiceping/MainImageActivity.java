/*
 * Shows a preview of one photo and returns it to the caller as a stamped JPEG. The two static
 * intent builders choose the source, and onCreate launches either CameraActivity or
 * GalleryActivity for a result. onActivityResult loads the returned path through proceedImageFile,
 * which decodes a downscaled, EXIF-rotated bitmap and draws a bar with the date, time and last
 * known address. Camera shots are saved at once, while gallery picks wait for the Save button;
 * both paths end in saveImageAndFinish, which writes a new file and returns its path under
 * EXTRA_FILE_PATH. Either picker can send back a flag that launches the other one instead.
 */
package com.garderio.voiceping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.helper.RecursiveFileObserver;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.locationtracking.LocationUtil;
import com.garderio.voiceping.services.DeleteFileService;
import com.vinaygaba.rubberstamp.RubberStamp;
import com.vinaygaba.rubberstamp.RubberStampConfig;
import com.vinaygaba.rubberstamp.RubberStampPosition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Photo preview screen, started with one of two sources:
 * 1. Takes photo from Gallery
 * 2. Capture photo from our in-App camera.
 *
 **/
public class MainImageActivity extends AppCompatActivity {
    private static final String TAG = MainImageActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell camera
     * results from gallery results, so each must stay distinct.
     */
    public static final int REQUEST_CODE_TAKE_IMAGE = 1;
    public static final int REQUEST_CODE_PICK_IMAGE = 2;

    /**
     * Values of EXTRA_SOURCE, written only by getPhotoCameraIntent and getPhotoGalleryIntent and
     * matched in onCreate's switch.
     */
    private static final String SOURCE_CAMERA   = "SOURCE_PHOTO_CAMERA";
    private static final String SOURCE_GALLERY  = "SOURCE_GALLERY";
    private static final String EXTRA_SOURCE    = "EXTRA_SOURCE";

    /**
     * Result extra holding the path of the saved JPEG, set only when saveImageAndFinish obtained
     * an output file.
     */
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";

    private Button buttonSave;
    private ImageView imagePreview;
    /**
     * Stamped bitmap currently shown; it is recycled and nulled before any replacement and on
     * every finish, so code must check for null before using it.
     */
    private Bitmap    pictureBitmap;
    /**
     * Absolute path of the chosen source image; saveBitmapToFile overwrites it with the output
     * path once compression succeeds.
     */
    private String    picturePath;

    /**
     * Static so that a new instance stops the observer left by an earlier one before replacing it;
     * onDestroy also stops it.
     */
    private static RecursiveFileObserver recursiveFileObserver;

    /**
     * Save stays disabled until proceedImageFile has a bitmap. A missing source ends the screen at
     * once, while an unknown source leaves it open with nothing launched. For the camera the image
     * area is hidden behind the progress layout, since that path saves automatically without a
     * preview step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_image);
        initToolbar();

        imagePreview = findViewById(R.id.camera_image_view);

        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonSave = (Button) findViewById(R.id.save_image_button);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageAndFinish(false);
            }
        });
        // Disabled until an image has been loaded
        buttonSave.setEnabled(false);

        FrameLayout   imageLayout = findViewById(R.id.layout_image);
        LinearLayout progressLayout = findViewById(R.id.layout_progress);

        Intent intent = getIntent();

        String source = intent.getStringExtra(EXTRA_SOURCE);
        if (source == null) {
            finish();
            return;
        }
        switch (source) {
            case SOURCE_CAMERA:
                imageLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                startImageCapture();
                break;
            case SOURCE_GALLERY:
                imageLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                startImagePicking();
                break;
            default:
                break;
        }
    }

    /**
     * Without an action bar the title and Up arrow are skipped; the Up arrow is handled in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle("Photo Preview");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow acts like Back, ending this screen without setting a result here.
        if (id == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the EXIF orientation tag to an angle in degrees: the 90, 180 and 270 tag values give
     * those numbers, while normal, flipped, undefined or unreadable files give 0, because read
     * errors are only printed.
     */
    public static int neededRotation(String picturePath) {
        ExifInterface ei;
        int rotate = 0;
        try {
            ei = new ExifInterface(picturePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotate;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size so large photos come out near 1280 by 960. It then rotates per EXIF and adds the
     * stamp.
     */
    private Bitmap setPic(String imagePath) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.max(photoW / 1280, photoH / 960);

        // Decode the image file into a scaled down Bitmap
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap picturedBitmap = BitmapFactory.decodeFile(imagePath, bmOptions);

        // Rotation failures are swallowed, leaving the unrotated bitmap to be stamped.
        // proceedImageFile sets picturePath to this same file before calling, so the EXIF read
        // refers to the decoded image; createBitmap with the matrix swaps width and height for 90
        // and 270.
        Matrix matrix = new Matrix();
        try {
            int requiredRotate = neededRotation(picturePath);
            switch (requiredRotate) {
                case 90:
                    matrix.postRotate(90);
                    picturedBitmap = Bitmap.createBitmap(picturedBitmap, 0, 0, picturedBitmap.getWidth(), picturedBitmap.getHeight(), matrix, true);
                    break;
                case 180:
                    matrix.postRotate(180);
                    picturedBitmap = Bitmap.createBitmap(picturedBitmap, 0, 0, picturedBitmap.getWidth(), picturedBitmap.getHeight(), matrix, true);
                    break;
                case 270:
                    matrix.postRotate(270);
                    picturedBitmap = Bitmap.createBitmap(picturedBitmap, 0, 0, picturedBitmap.getWidth(), picturedBitmap.getHeight(), matrix, true);
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        return addRubberStamp(picturedBitmap);
    }

    /**
     * Draws three bottom-left stamps in sequence, each built on the previous result: a full-width
     * bar, a date-time line and an address line. The same RubberStamp instance is reused for all
     * three.
     */
    private Bitmap addRubberStamp(Bitmap inputBitmap) {
        String debugMsg = "density: " + inputBitmap.getDensity() + ", width: " + inputBitmap.getWidth() + ", height: " + inputBitmap.getHeight();
        log("addRubberStamp to bitmap, " + debugMsg);
        
        // Get current datetime
        String dateTime;
        Date calendar = Calendar.getInstance().getTime();
        // English locale keeps month abbreviations and AM/PM markers independent of the device
        // language; hh gives a 12-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);

        dateTime = dateFormat.format(calendar);

        int underLineTextColorId = getResources().getColor(R.color.dividerDark);
        // The bar matches the input width so it spans the whole bottom edge; its 84-pixel height
        // is fixed and does not scale with the image.
        Bitmap underLineBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), 84, Bitmap.Config.ARGB_8888);
        Paint underlinePaint = new Paint();
        underlinePaint.setColor(underLineTextColorId);
        Canvas canvas1 = new Canvas(underLineBitmap);
        canvas1.drawRect(0, 0, underLineBitmap.getWidth(), underLineBitmap.getHeight(), underlinePaint);

        // add background bar
        RubberStampConfig rubberStampConfig = new RubberStampConfig
                .RubberStampConfigBuilder()
                .base(inputBitmap)
                .rubberStampPosition(RubberStampPosition.BOTTOM_LEFT)
                .rubberStamp(underLineBitmap)
                .build();

        RubberStamp rubberStamp = new RubberStamp(this);
        Bitmap rubberStampedBitmap = rubberStamp.addStamp(rubberStampConfig);
        
        // add dateTime
        RubberStampConfig rubberStampConfig1 = new RubberStampConfig
                .RubberStampConfigBuilder()
                .base(rubberStampedBitmap)
                .rubberStampPosition(RubberStampPosition.BOTTOM_LEFT)
                .rubberStamp(dateTime + " (Taken in VoicePing)")
                .textColor(Color.WHITE)
                .textSize(28)
                .margin(10, -48)
                .build();
        // The two text stamps differ only in text and vertical margin, -48 here and -16 for the
        // address, which places them at different heights over the bar, both 10 pixels from the
        // left.
        Bitmap rubberStampedBitmap2 = rubberStamp.addStamp(rubberStampConfig1);

        // add address string
        String address = LocationUtil.getLastAddress(this);
        // An empty address still gets a visible placeholder so the second line is never blank.
        if (address.isEmpty()) {
            address = "---";
        }

        RubberStampConfig rubberStampConfig2 = new RubberStampConfig
                .RubberStampConfigBuilder()
                .base(rubberStampedBitmap2)
                .rubberStampPosition(RubberStampPosition.BOTTOM_LEFT)
                .rubberStamp(address)
                .textColor(Color.WHITE)
                .textSize(28)
                .margin(10, -16)
                .build();

        Bitmap rubberStampedBitmap3 = rubberStamp.addStamp(rubberStampConfig2);

        return rubberStampedBitmap3;
    }

    /**
     * Returns without touching the preview or the Save button when the path is null or the file is
     * missing, so Save stays disabled in that case. Otherwise the old bitmap is freed before the
     * new one is decoded.
     */
    private void proceedImageFile(String imagePath) {
        if (imagePath == null){
            log("Error: imagePath is null");
            return;
        }

        File imageFile = new File(imagePath);
        log("checkIfImage: " + imagePath);
        if (!imageFile.exists()) {
            log("Error: imageFile not exists");
            return;
        }
        log("imgFile.exists: true");

        recyclePictureBitmap();

        this.picturePath = imageFile.getAbsolutePath();
        this.pictureBitmap = setPic(picturePath);

        imagePreview.setImageBitmap(pictureBitmap);
        imagePreview.setVisibility(View.VISIBLE);
        buttonSave.setEnabled(true);
    }

    /**
     * Any non-OK result, from either picker, recycles and finishes without setting a result of its
     * own. An OK result carries either a switch flag, which launches the other picker under its
     * own request code, or a file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        log("resultCode: " + resultCode);
        if (resultCode != RESULT_OK) {
            releaseBitmapAndFinish();
        } else {
            if (requestCode == REQUEST_CODE_TAKE_IMAGE) {
                // The old bitmap is freed before the camera result is processed, whichever branch
                // follows.
                recyclePictureBitmap();
                boolean switchToGallery = intent.getBooleanExtra(CameraActivity.EXTRA_SWITCH_TO_GALLERY, false);
                if (switchToGallery) {
                    startImagePicking();
                } else {
                    String imagePath = intent.getStringExtra(CameraActivity.EXTRA_CAMERA_DATA);
                    // Camera photos skip the preview: they are stamped, saved to the app folder
                    // and copied to the public folder straight away, and then the camera's file is
                    // handed to DeleteFileService.
                    proceedImageFile(imagePath);
                    // Camera photos are also saved in public dir
                    saveImageAndFinish(true);

                    // delete file
                    DeleteFileService.safelyDeleteFile(new File(imagePath));
                }
            } else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                // Gallery results use plain string keys rather than constants; these must match
                // what GalleryActivity puts in its result.
                boolean switchToCamera = intent.getBooleanExtra("switch_to_camera", false);
                if (switchToCamera) {
                    startImageCapture();
                } else {
                    String imgDecodableString = intent.getStringExtra("file_path");
                    // Errors while decoding a gallery file are shown as a toast, and the screen
                    // stays open with Save in its prior state.
                    try {
                        proceedImageFile(imgDecodableString);
                    } catch (Exception e) {
                        Utils.showToast(this, "Error processing image:" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Launches the camera and, when the preference is on, watches the public DCIM tree for files
     * created, moved in or modified while the camera runs.
     */
    private void startImageCapture()
    {
        log("Calling CameraActivity from MainImageActivity");
        startActivityForResult(new Intent(VoiceOverApplication.getContext(), CameraActivity.class), REQUEST_CODE_TAKE_IMAGE);  // Take image from camera
        if (UserDataHelper.getPrefDeleteCreatedFileDuringTakePhoto()){
            // Delete files that appear in DCIM while the camera is in use
            if (recursiveFileObserver != null) {
                // The previous observer is stopped before the static field is replaced, so this
                // method leaves at most one of its observers active.
                recursiveFileObserver.stopWatching();
            }
            recursiveFileObserver = new RecursiveFileObserver(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), FileObserver.CREATE | FileObserver.MOVED_TO | FileObserver.MODIFY, new RecursiveFileObserver.EventListener() {
                @Override
                public void onEvent(final int event, final File file) {
                    log("File is detected on: "+file.getAbsolutePath() + " event:"+event);
                    // Only regular files are deleted, not directories; the deletion is handed to
                    // Utils.runOnDefaultBackgroundThread with a 1500 ms argument rather than done
                    // in the observer's callback.
                    if (file.isFile()) {
                        Utils.runOnDefaultBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (file.delete()) {
                                        log("Created file is deleted:" + file.getAbsolutePath());
                                    }
                                } catch (Exception ex) {
                                    log("File: " + file.getAbsolutePath() + " is not deleted. Message:" + ex.getMessage());
                                }
                            }
                        }, 1500L);
                    }
                }
            });
            recursiveFileObserver.startWatching();
        }
    }

    private void startImagePicking() {
        Intent i = new Intent(VoiceOverApplication.getContext(), GalleryActivity.class);
        startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Returns null when external storage is not mounted, when the directory from
     * FileUtils.getVpAudioDir cannot be created, or when building the name throws;
     * saveImageAndFinish treats null as a failure. Names follow image_<timestamp>.jpg.
     */
    private File getNewFileInVoicePingDir() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        File filePath = FileUtils.getVpAudioDir(this);
        if (!filePath.exists() && !filePath.mkdirs()) {
            return null;
        }

        try {
            String fileName = "image" + "_" + FileUtils.getFileNameFromTimestamp() + ".jpg";
            File newFile = new File(filePath.getAbsolutePath(), fileName);
            return newFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 80 and returns the resulting path. A null bitmap
     * returns picturePath unchanged, and a failed compress or write shows a toast and also returns
     * the earlier picturePath, so the caller may receive the source path instead of the new file.
     */
    private String saveBitmapToFile(File outputFile, Bitmap bitmap) {
        if (bitmap == null) {
            return picturePath;
        } else {
            try {
                FileOutputStream outStream = new FileOutputStream(outputFile);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream)){
                    Toast.makeText(this, "Unable to save image to file.", Toast.LENGTH_LONG).show();
                }else{
                    picturePath = outputFile.getPath();
                }
                outStream.close();
            } catch (Exception e) {
                Toast.makeText(this, "Unable to save image to file.", Toast.LENGTH_LONG).show();
            }
        }
        return picturePath;
    }

    /**
     * Produces the activity result: with an output file, the path from saveBitmapToFile goes back
     * under EXTRA_FILE_PATH with RESULT_OK; without one, the result is RESULT_CANCELED. Either way
     * the bitmap is released and the screen finishes.
     */
    private void saveImageAndFinish(boolean saveFileInPublicDir) {
        String filePath;
        File outputFile = getNewFileInVoicePingDir();
        if (outputFile != null) {
            filePath = saveBitmapToFile(outputFile, pictureBitmap);
            if (saveFileInPublicDir) {
                // Only the camera path passes true, so gallery picks are not duplicated into the
                // public folder.
                saveImageFileInPublicDir(new File(filePath));
            }

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra(EXTRA_FILE_PATH, filePath);
            setResult(RESULT_OK, intent);
        } else {
            String text = "Unable to open file for saving image.";
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();

            setResult(RESULT_CANCELED);
        }
        releaseBitmapAndFinish();
    }

    private void saveImageFileInPublicDir(File inputFile) {
        // Public copies use an image_in_ prefix; the copy is passed to FileUtils.scanPublicFile
        // only after copyFile reports success.
        File outputFile = FileUtils.getImageFileInPublicDir("image_in_" + FileUtils.getFileNameFromTimestamp() + ".jpg");
        if (outputFile != null) {
            boolean result = FileUtils.copyFile(inputFile, outputFile);
            if (result) {
                FileUtils.scanPublicFile(this, outputFile);
            }
            log("saveImageFileInPublicDir, filePath: " + outputFile.getAbsolutePath() + ", result: " + result);
        } else {
            log("saveImageFileInPublicDir, unable to open file for saving image.");
        }
    }

    /**
     * Shared exit path for saved, canceled and failed results; it sets the UserDataHelper flag to
     * true on each of them before finishing.
     */
    private void releaseBitmapAndFinish() {
        recyclePictureBitmap();
        UserDataHelper.setPicAsSuccessfullyToken(true);
        finish();
    }

    /**
     * Nulling after recycle lets the repeated calls from onActivityResult, proceedImageFile,
     * releaseBitmapAndFinish and onDestroy skip the work.
     */
    private void recyclePictureBitmap() {
        if (pictureBitmap != null) {
            pictureBitmap.recycle();
            pictureBitmap = null;
        }
    }

    /**
     * Stops the shared observer when this instance is destroyed, so DCIM deletion ends with the
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        log("onDestroy()");
        if (recursiveFileObserver!=null) {
            recursiveFileObserver.stopWatching();
        }
        recyclePictureBitmap();
    }

    private void log(String msg){
        VPLog.getInstance().logDefault(TAG, msg);
    }

    /**
     * Callers must start the activity with one of these two builders; onCreate finishes
     * immediately when EXTRA_SOURCE is absent.
     */
    public static Intent getPhotoCameraIntent(Context context) {
        Intent intent = new Intent(context, MainImageActivity.class);
        intent.putExtra(EXTRA_SOURCE, SOURCE_CAMERA);
        return intent;
    }

    public static Intent getPhotoGalleryIntent(Context context) {
        Intent intent = new Intent(context, MainImageActivity.class);
        intent.putExtra(EXTRA_SOURCE, SOURCE_GALLERY);
        return intent;
    }
}
