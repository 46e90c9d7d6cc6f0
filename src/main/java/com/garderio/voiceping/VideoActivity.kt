/*
 * Lets the user record a video with a camera app or pick an MP4 from a gallery, then turns it into
 * a local file, previews it and returns its path to the caller. The companion intent builders set
 * the source and channel extras, and onCreate reads them, stops the channel trigger and SCO mode,
 * and launches the matching picker. onActivityResult finds a URI and passes it to proceedVideo,
 * which transcodes it or copies it into a channel-specific file. updateVideoDetails then writes a
 * thumbnail and shows metadata, and sendVideo hands both paths back. The awaitingResult flag links
 * the launchers, onActivityResult and onStop so the trigger is not restarted while another app
 * covers the screen.
 */
package com.garderio.voiceping

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.core.content.FileProvider
import com.garderio.voiceping.databinding.ActivityVideoBinding
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.FileUtils
import com.garderio.voiceping.helper.VideoTranscoder
import com.garderio.voiceping.helper.VideoUtils
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.vp.VoicePingProcessor
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Hilt injects defaultChannelTrigger and voiceProcessor during super.onCreate, so onCreate can use
 * them only after that call.
 */
@AndroidEntryPoint
class VideoActivity : Hilt_VideoActivity() {

    companion object {

        /**
         * Result extras read by the caller. Both hold absolute file paths. The thumbnail path is
         * null when no thumbnail could be made.
         */
        const val EXTRA_FILE_PATH = "VideoActivity.EXTRA_FILE_PATH"
        const val EXTRA_THUMBNAIL_FILE_PATH = "VideoActivity.EXTRA_THUMBNAIL_FILE_PATH"

        /**
         * The value stored under this key decides which picker onCreate launches. It is only set
         * by the two intent builders below.
         */
        private const val EXTRA_ACTIVITY_SOURCE = "VideoActivity.EXTRA_ACTIVITY_SOURCE"
        private const val EXTRA_ACTIVITY_SOURCE_VIDEO_CAMERA = "VideoActivity.EXTRA_ACTIVITY_SOURCE_VIDEO_CAMERA"
        private const val EXTRA_ACTIVITY_SOURCE_VIDEO_GALLERY = "VideoActivity.EXTRA_ACTIVITY_SOURCE_VIDEO_GALLERY"

        private const val EXTRA_CHANNEL_TYPE = "VideoActivity.EXTRA_CHANNEL_TYPE"
        private const val EXTRA_CHANNEL_ID = "VideoActivity.EXTRA_CHANNEL_ID"

        /**
         * The caller should start this intent for a result, because the activity reports its
         * outcome through setResult and finish.
         */
        fun getVideoCameraIntent(context: Context, channelType: Int, channelId: Int): Intent {
            return Intent(context, VideoActivity::class.java).apply {
                putExtra(EXTRA_ACTIVITY_SOURCE, EXTRA_ACTIVITY_SOURCE_VIDEO_CAMERA)
                putExtra(EXTRA_CHANNEL_TYPE, channelType)
                putExtra(EXTRA_CHANNEL_ID, channelId)
            }
        }

        fun getVideoGalleryIntent(context: Context, channelType: Int, channelId: Int): Intent {
            return Intent(context, VideoActivity::class.java).apply {
                putExtra(EXTRA_ACTIVITY_SOURCE, EXTRA_ACTIVITY_SOURCE_VIDEO_GALLERY)
                putExtra(EXTRA_CHANNEL_TYPE, channelType)
                putExtra(EXTRA_CHANNEL_ID, channelId)
            }
        }
    }

    private val TAG = "VideoActivity"

    /**
     * Both request codes lead to proceedVideo in onActivityResult. Any other code cancels.
     */
    private val REQUEST_VIDEO_CAPTURE = 10
    private val REQUEST_VIDEO_PICK = 11

    private val MIMETYPE_VIDEO_MP4 = "video/mp4"

    /**
     * Max resolution: 1280 x 720
     */
    private val MAX_WIDTH = 1280
    /**
     * 1280 × 720 = 921,600 pixels. This value is used only by copyVideoFileIfAllowed, where it
     * picks which log message is written.
     */
    private val MAX_PIXELS_PER_FRAME = MAX_WIDTH * 720


    private lateinit var binding: ActivityVideoBinding
    /**
     * True while a camera or gallery app launched from here has not returned its result yet.
     */
    private var awaitingResult = false

    /**
     * Set only after a transcode finishes or a copy is made. sendVideo does nothing while this is
     * still null.
     */
    var videoFile: File? = null

    /**
     * Stays null when VideoUtils gives no thumbnail bitmap.
     */
    var videoThumbnailFile: File? = null

    /**
     * Passed to VideoUtils to name the output video and thumbnail files. It is 0 when the extra is
     * missing.
     */
    var channelType = 0

    var channelId = 0

    @Inject
    lateinit var defaultChannelTrigger: DefaultChannelTrigger

    @Inject
    lateinit var voiceProcessor: VoicePingProcessor

    /**
     * The content URI handed to the camera as EXTRA_OUTPUT. onActivityResult falls back to it when
     * the camera returns no data URI. It stays null on the gallery path.
     */
    var outputVideoUri: Uri? = null

    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    lateinit var videoTranscoder: VideoTranscoder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoTranscoder = VideoTranscoder(applicationContext)

        channelType = intent?.getIntExtra(EXTRA_CHANNEL_TYPE, 0) ?: 0

        channelId = intent?.getIntExtra(EXTRA_CHANNEL_ID, 0) ?: 0

        supportActionBar?.title = "Video Preview"
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.buttonCancel.setOnClickListener { cancelActivity() }
        binding.buttonSend.setOnClickListener { sendVideo() }
        binding.imagePreview.setOnClickListener { playVideo() }

        //disabled trigger and voice channel
        BaseActivity.isInCameraOrGallery = true
        BluetoothHelper.getInstance().enableScoMode(false)
        defaultChannelTrigger.stop()

        val source = intent?.getStringExtra(EXTRA_ACTIVITY_SOURCE)
        // A missing source cancels at once. Any other unrecognised value launches neither picker
        // and leaves the preview screen empty.
        if (source == null) {
            cancelActivity()
            return
        }

        if (source == EXTRA_ACTIVITY_SOURCE_VIDEO_CAMERA) {
            openVideoCamera()
        } else if (source == EXTRA_ACTIVITY_SOURCE_VIDEO_GALLERY) {
            openVideoGallery()
        }

    }

    /**
     * onStop also runs while the camera or gallery app covers this screen; the trigger then stays
     * stopped.
     */
    override fun onStop() {
        // awaitingResult is cleared in onActivityResult, so the first stop after a result arrives,
        // such as the one after finish, starts the trigger again.
        if (!awaitingResult) defaultChannelTrigger.start()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow behaves the same as the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun cancelActivity() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun openVideoCamera() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        // With no camera app the activity finishes without calling setResult, so the caller
        // receives the default cancelled result.
        if (intent.resolveActivity(packageManager) == null) {
            Utils.showToast(this, "No camera app available")
            finish()
            return
        }

        // The duration limit is given in seconds, so recordings are capped at one minute.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60)

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)

        // The camera writes into this file through the FileProvider URI below. The authority
        // string must match the provider declared in the manifest.
        val videoFile = createVideoFile()
        val videoUri = FileProvider.getUriForFile(this, "com.garderio.voiceping.fileprovider", videoFile)

        // Every app that can handle the capture intent is granted read and write access to the
        // URI, because the chosen camera must write through it.
        val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resInfo in resInfoList) {
            val packageName = resInfo.activityInfo.packageName
            grantUriPermission(packageName, videoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)

        outputVideoUri = videoUri

        try {
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE)
            // awaitingResult is set only after the launch succeeds. If the launch throws, it stays
            // false and the activity stays open with nothing loaded.
            awaitingResult = true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Utils.showToast(this, "No Camera app available")
        }
    }

    private fun openVideoGallery() {
        val intent = Intent()
        // Only the MP4 MIME type is requested, so the chooser offers only pickers that handle that
        // type.
        intent.type = MIMETYPE_VIDEO_MP4
        intent.action = Intent.ACTION_GET_CONTENT
        try {
            val chooserIntent = Intent.createChooser(intent, "Select Video")
            startActivityForResult(chooserIntent, REQUEST_VIDEO_PICK)
            awaitingResult = true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Utils.showToast(this, "Please install a Gallery app")
        }
    }

    /**
     * First tries the public video directory and creates the file there. If that throws, it falls
     * back to the app's own video directory, where the file is not created in advance. A
     * createNewFile result of false, meaning the file already exists, is not an error, so the
     * public path is still used.
     */
    private fun createVideoFile(): File {
        val timestamp = FileUtils.getFileNameFromTimestamp()
        val videoFileName = "video_out_$timestamp.mp4"

        var mediaFile: File? = null
        try {
            mediaFile = File(FileUtils.getPublicVideoDir(), videoFileName)
            mediaFile.createNewFile()
        } catch (e: Exception) {
            mediaFile = null
            log("createVideoFile, external directory not available")
        }

        if (mediaFile == null) {
            mediaFile = File(FileUtils.getVpVideoDir(this), videoFileName)
        }

        log("createVideoFile, video path: ${mediaFile.absolutePath}")

        return mediaFile
    }

    /**
     * Returns file paths rather than URIs. The thumbnail path may be null even when a video is
     * present.
     */
    private fun sendVideo() {
        if (videoFile == null) {
            return
        }

        val data = Intent()

        val videoFilePath = videoFile?.absolutePath
        val thumbnailFilePath = videoThumbnailFile?.absolutePath

        data.putExtra(EXTRA_FILE_PATH, videoFilePath)
        data.putExtra(EXTRA_THUMBNAIL_FILE_PATH, thumbnailFilePath)

        data.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        setResult(RESULT_OK, data)

        log("Video file path: $videoFilePath")
        log("Video thumbnail file path: $thumbnailFilePath")

        finish()
    }

    /**
     * Shares the video with an external player through a FileProvider URI with a read grant.
     * Nothing happens until videoFile is set.
     */
    private fun playVideo() {
        videoFile?.also {
            val videoUri: Uri = FileProvider.getUriForFile(this, "com.garderio.voiceping.fileprovider", it)
            Intent(Intent.ACTION_VIEW).run {
                setDataAndType(videoUri, MIMETYPE_VIDEO_MP4)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                try {
                    startActivity(this)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Utils.showToast(this@VideoActivity, "Please install a Video Player app to play this video message")
                }
            }
        }
    }

    /**
     * Hides the preview and metadata and disables Send while a transcode is running.
     * showVideoDetails reverses every one of these changes.
     */
    private fun showTranscodingProgress() {
        binding.cameraFrame.visibility = View.GONE
        binding.layoutMetadata.visibility = View.GONE
        binding.layoutTranscoding.visibility = View.VISIBLE
        binding.buttonSend.isEnabled = false
    }

    private fun showVideoDetails() {
        binding.cameraFrame.visibility = View.VISIBLE
        binding.layoutMetadata.visibility = View.VISIBLE
        binding.layoutTranscoding.visibility = View.GONE
        binding.buttonSend.isEnabled = true
    }

    private fun updateTranscodingProgress(progress: Int) {
        binding.progressTranscoding.setProgress(progress)
        binding.textTranscoding.text = "$progress%"
    }

    /**
     * A missing thumbnail or an IOException is only logged, and the metadata is still shown
     * afterwards.
     */
    private fun updateVideoDetails(videoFile: File) {
        try {
            val bitmap = VideoUtils.getVideoThumbnail(videoFile)
            if (bitmap != null) {
                binding.imagePreview.setImageBitmap(bitmap)
                writeThumbnailBitmapToFile(bitmap)
            } else {
                log("Thumbnail is not available")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        showMetadata(videoFile)
    }

    private fun writeThumbnailBitmapToFile(bitmap: Bitmap) {
        // The thumbnail file's location depends on the channel type and id, just like the video
        // file's location.
        val thumbnailFile = VideoUtils.createVideoThumbnailFile(this, channelType, channelId)
        VideoUtils.writeThumbnailToFile(bitmap, thumbnailFile)
        videoThumbnailFile = thumbnailFile
    }

    private fun showMetadata(videoFile: File) {
        val metadata = VideoUtils.getVideoMetadata(this, videoFile)

        log("Video file details:")

        var sizeText: String
        // Example: 2,621,440 bytes is 2560 KB, which is 2.5 MB, giving "Size: 2.50 MB". 512,000
        // bytes is 500 KB, under 1 MB, giving "Size: 500.00 KB". The decimal separator follows the
        // default locale.
        val sizeInKb = (metadata.sizeInBytes.toDouble()) / 1024
        val sizeInMb = sizeInKb / 1024L
        if (sizeInMb >= 1) {
            sizeText = String.format("Size: %.2f MB", sizeInMb)
        } else {
            sizeText = String.format("Size: %.2f KB", sizeInKb)
        }
        binding.textSize.text = sizeText
        log(sizeText)

        // toSeconds truncates the value, so 59,900 ms is shown as 59 s.
        val durationText = "Duration: ${TimeUnit.MILLISECONDS.toSeconds(metadata.durationInMillis)} s"
        binding.textDuration.text = durationText
        log(durationText)

        val resolutionText = "Resolution: ${metadata.width} x ${metadata.height}"
        binding.textResolution.text = resolutionText
        log(resolutionText)

        // A metadata value of zero or less hides its row instead of showing "0".
        binding.textSize.visibility = if (metadata.sizeInBytes > 0) View.VISIBLE else View.GONE
        binding.textDuration.visibility = if (metadata.durationInMillis > 0) View.VISIBLE else View.GONE
        binding.textResolution.visibility = if (metadata.width > 0 && metadata.height > 0) View.VISIBLE else View.GONE
    }

    private fun proceedVideo(videoUri: Uri) {
        // The target file is created before the branch, so the copy path, the transcoder and its
        // error fallback all write into the same file.
        val file = VideoUtils.createVideoFile(this, channelType, channelId)

        // Below API 18 the video is copied straight away without transcoding, and the details are
        // shown immediately.
        if (Build.VERSION.SDK_INT < 18) {
            copyVideoFileIfAllowed(videoUri, file)
            showVideoDetails()
            updateVideoDetails(file)
            return
        }

        showTranscodingProgress()

        videoTranscoder.transcode(videoUri, file, object: VideoTranscoder.TransformationChangeListener {
            override fun onProgress(progress: Int) {
                updateTranscodingProgress(progress)
            }

            override fun onCompleted(targetFile: File) {
                // On success the file reported by the transcoder becomes videoFile, and Send is
                // enabled again by showVideoDetails.
                videoFile = targetFile
                showVideoDetails()
                updateVideoDetails(targetFile)
            }

            override fun onError() {
                log("Failed to transcode the video. Copy video file instead. Target file: ${file.absolutePath}")
                // If transcoding fails, the original video is copied into the same target file, so
                // the user can still send it.
                copyVideoFileIfAllowed(videoUri, file)
                showVideoDetails()
                updateVideoDetails(file)
            }
        })
    }

    private fun copyVideoFileIfAllowed(videoUri: Uri, file: File) {
        val res = VideoUtils.getVideoResolution(this, videoUri)
        val width = res.first
        val height = res.second

        // Height is also compared with MAX_WIDTH, so portrait 720 × 1280 passes, with 921,600
        // pixels being not more than the limit. Landscape 1920 × 1080 fails. In either case the
        // copy below still runs.
        if (width > MAX_WIDTH || height > MAX_WIDTH || width * height > MAX_PIXELS_PER_FRAME) {
            log("Not allowed to copy video file normally. Video width: $width, height: $height. Will try to force-copy the video file.")
        } else {
            log("Allowed to copy video file normally")
        }

        VideoUtils.copyFileFromUri(this, videoUri, file)

        videoFile = file
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared before any branch, so every returned result, whether OK or cancelled, lets the
        // next onStop restart the trigger.
        awaitingResult = false
        if (resultCode == RESULT_OK) {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    // The request code is checked only when a data URI is present. The fallbacks
                    // below use outputVideoUri for any request code.
                    if (requestCode == REQUEST_VIDEO_CAPTURE || requestCode == REQUEST_VIDEO_PICK) {
                        proceedVideo(uri)
                    } else {
                        log("onActivityResult, unknown request code")
                        Utils.showToast(this, "Error, please try again!")
                        cancelActivity()
                    }
                } else {
                    // Some camera apps return no URI after writing to EXTRA_OUTPUT, so the URI
                    // saved in openVideoCamera is used instead. A gallery result without a URI
                    // finds it null and cancels.
                    log("onActivityResult, Uri is null")
                    val videoUri = outputVideoUri
                    if (videoUri != null) {
                        proceedVideo(videoUri)
                    } else {
                        Utils.showToast(this, "Error, please try again!")
                        cancelActivity()
                    }
                }
            } else {
                log("onActivityResult, data is null")
                val videoUri = outputVideoUri
                if (videoUri != null) {
                    proceedVideo(videoUri)
                } else {
                    Utils.showToast(this, "Error, please try again!")
                    cancelActivity()
                }
            }
        } else {
            log("onActivityResult, cancelled")
            cancelActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the transcoder to cancel after the activity has been torn down.
        videoTranscoder.cancel()
    }

    /**
     * Every message goes to VPLog under the activity's TAG.
     */
    private fun log(log: String) {
        VPLog.getInstance().logDefault(TAG, log)
    }
}
