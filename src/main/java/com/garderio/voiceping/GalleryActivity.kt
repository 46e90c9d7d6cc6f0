/*
 * Loads every image path from the media store once in onCreate into imagePaths, and the inner
 * adapter and the click listener both read that same list by position. The chosen path is
 * therefore the one behind the tapped cell. onCreate sets the shared camera-or-gallery flag and
 * switches SCO before any view exists. onStart and onStop stop the channel trigger and start it
 * again, so it is paused only while the grid is visible.
 */
package com.garderio.voiceping

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import com.garderio.voiceping.databinding.GalleryitemBinding
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.repository.DefaultChannelTrigger
import com.garderio.voiceping.vp.VoicePingProcessor
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * Picks one photo from the device's images, newest first. The chosen file's path is returned in
 * EXTRA_FILE_PATH with RESULT_OK; backing out returns RESULT_CANCELED. Like CameraActivity, it
 * turns Bluetooth SCO and the default channel trigger off while it is in front.
 */
@AndroidEntryPoint
class GalleryActivity : Hilt_GalleryActivity() {

    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    @Inject
    lateinit var defaultChannelTrigger: DefaultChannelTrigger

    /**
     * Filled by loadImagePaths before the adapter is attached and not changed afterwards, so
     * adapter positions keep pointing at the same paths.
     */
    private val imagePaths = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseActivity.isInCameraOrGallery = true
        BluetoothHelper.getInstance().enableScoMode(false)

        loadImagePaths()
        val grid = GridView(this)
        grid.numColumns = 3
        grid.adapter = ImageAdapter()
        grid.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_FILE_PATH, imagePaths[position]))
            finish()
        }
        setContentView(grid)
    }

    override fun onStart() {
        super.onStart()
        defaultChannelTrigger.stop()
    }

    override fun onStop() {
        // Started before super.onStop, so it pairs with the stop in onStart each time the grid
        // leaves the screen.
        defaultChannelTrigger.start()
        super.onStop()
    }

    private fun loadImagePaths() {
        // The DATA column holds a file path; it is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val column = MediaStore.Images.Media.DATA
        // Sorted newest first by DATE_ADDED; a null cursor leaves the list empty and the grid
        // blank, and use closes the cursor even if reading throws.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(column), null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val index = cursor.getColumnIndexOrThrow(column)
            while (cursor.moveToNext()) {
                // Rows with a null path are skipped, so the list can hold fewer entries than the
                // cursor has rows.
                cursor.getString(index)?.let { imagePaths.add(it) }
            }
        }
    }

    private inner class ImageAdapter : BaseAdapter() {
        override fun getCount() = imagePaths.size

        override fun getItem(position: Int) = imagePaths[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled cell is rebound, and a new one is inflated only when none is offered.
            val item = convertView?.let { GalleryitemBinding.bind(it) }
                ?: GalleryitemBinding.inflate(layoutInflater, parent, false)
            // The item layout's checkbox stays hidden, since a single tap picks the image.
            item.itemCheckBox.visibility = View.GONE
            // fit() decodes to the cell's measured size, and Picasso cancels any earlier load into
            // a recycled image view.
            Picasso.get().load(File(imagePaths[position])).fit().centerCrop().into(item.thumbImage)
            return item.root
        }
    }

    companion object {
        const val EXTRA_FILE_PATH = "file_path"
    }
}
