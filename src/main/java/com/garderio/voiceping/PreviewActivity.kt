/*
 * Shows a preview of the image attached to a stored message record and lets the user forward that
 * record to an email address. onCreate reads the image path, image URL and record id from the
 * launching intent, loads the image, updates the record's unread state and sets up the toolbar and
 * progress dialog. Once the base class reports its service connected, a read receipt goes out for
 * incoming private messages. Forwarding asks for an address, makes the network call on the IO
 * dispatcher, then returns to the main thread to hide the progress dialog and either offer
 * automatic forwarding or report the failure. The record id from the intent is the key for every
 * database lookup here.
 */
package com.garderio.voiceping

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.databinding.ActivityPreviewBinding
import com.garderio.voiceping.dialog.AskingAutoForwardPictureDialog
import com.garderio.voiceping.dialog.ForwardToEmailDialog
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.VPJobManager
import com.garderio.voiceping.vp.VoicePingProcessor
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PreviewActivity : Hilt_PreviewActivity() {

    /**
     * Intent extra keys that callers must use to pass the image and record to this screen.
     */
    companion object {
        const val EXTRA_IMAGE_PATH = "com.garderio.voiceping.PreviewActivity.EXTRA_IMAGE_PATH"
        const val EXTRA_IMAGE_URL = "com.garderio.voiceping.PreviewActivity.EXTRA_IMAGE_URL"
        const val EXTRA_RECORD_MODEL_ID =
            "com.garderio.voiceping.PreviewActivity.EXTRA_RECORD_MODEL_ID"
    }

    /**
     * Set only in getDataFromIntent, so these stay null when the launching intent lacks the extra.
     */
    private var mImagePath: String? = null
    private var mImageUrl: String? = null
    private var mRecordModelId: String? = null
    /**
     * Created at the end of onCreate and shown only while a forward request is running.
     */
    var mProgressDialog: ProgressDialog? = null

    @Inject
    lateinit var mDBRecordAdapter: DBRecordAdapter
    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    private lateinit var binding: ActivityPreviewBinding
    override fun hasBack(): Boolean {
        return true
    }

    override fun isConnectService(): Boolean {
        return true
    }

    /**
     * The theme is applied before the layout is inflated so the views pick it up, and
     * getDataFromIntent must run before showContent and updateUnreadNumberIfNeed because both read
     * the fields it fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserDataHelper.isUsingDarkMode()) {
            setTheme(R.style.ThemeBlack)
        } else {
            setTheme(R.style.ThemeOriginal)
        }
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getDataFromIntent()
        showContent()
        updateUnreadNumberIfNeed()
        initToolbar()
        initProgressDialog()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.toolbarTitle.setText(R.string.act_preview_title)
        binding.toolbar.rightOptionText.setText(R.string.email)
        binding.toolbar.rightOptionText.visibility = View.VISIBLE
        // The toolbar text button starts the same email flow as the options menu item.
        binding.toolbar.rightOptionText.setOnClickListener {
            onForwardToEmailClicked()
        }
    }

    private fun initProgressDialog() {
        mProgressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.forwarding))
        }
    }

    /**
     * The read receipt is sent here rather than in onCreate so it waits until the base class
     * reports its service connected.
     */
    public override fun onServiceConnected() {
        super.onServiceConnected()
        sendReadMessageIfNeed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item is still passed to the superclass, so its own handling, such as the back arrow,
        // keeps working.
        if (item.itemId == R.id.act_preview_action_forward_email) onForwardToEmailClicked()
        return super.onOptionsItemSelected(item)
    }

    private fun getDataFromIntent() {
        val intent = intent
        mImagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        mImageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)
        mRecordModelId = intent.getStringExtra(EXTRA_RECORD_MODEL_ID)
    }

    private fun showContent() {
        // Only the local path is displayed; mImageUrl is read from the intent but plays no part in
        // loading the image.
        if (mImagePath.isNullOrEmpty()) {
            LogUtils.LOGI("ImageMsg", "PreviewActivity showContent path null or empty")
            return
        }

        val uri = Utils.createUriStringFromPath(mImagePath)

        binding.previewContent.requestLayout()
        // The same default drawable is shown while loading and when loading fails.
        Picasso.get().load(uri)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default)
                .into(binding.previewContent)
    }

    fun onForwardToEmailClicked() {
        val emailAddr = UserDataHelper.getAutoForwardPictureEmailAddress()
        ForwardToEmailDialog(
                this,
                emailAddr,
                object : ForwardToEmailDialog.OnCustomClickListener {
                    override fun onOk(dialog: Dialog?, emailAddress: String) {
                        dialog?.dismiss()
                        forwardToEmail(emailAddress)
                    }

                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                    }
                }
        ).show()
    }

    private fun forwardToEmail(emailAddress: String) {
        // With no matching record, for example a null or unknown id, the call does nothing: no
        // progress dialog, toast or log.
        val record = mDBRecordAdapter.getRecordbyId(mRecordModelId)
        if (record != null) {
            mProgressDialog?.show()
            // The request runs in lifecycleScope on the IO dispatcher, so it is cancelled if the
            // activity is destroyed; results are handled in a nested launch on Main because
            // dialogs and toasts need the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val response = VPJobManager.forwardS3ToEmail(
                        JobManager.getInstance().apiClient,
                        JobManager.getToken(), emailAddress, record
                )
                launch(Dispatchers.Main) {
                    mProgressDialog?.dismiss()
                    // A null response means the forward succeeded; a non-null one carries the
                    // failure code and message, which are logged, followed by a generic toast and
                    // a second toast only when the message is not blank.
                    if (response == null) {
                        showDialogToAskForAutoForwardIfNeed(emailAddress)
                    } else {
                        toastShower.show(R.string.forward_failed)
                        VPLog.getInstance().logDefault(
                                "MediaButtonHandle", "Error forwarding email. code:"
                                + response.code
                                + " message:"
                                + response.message
                        )
                        if (!response.message.isBlank()) {
                            toastShower.show(response.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * The prompt appears at most once: it is skipped if it was asked before or auto-forwarding is
     * already on. The asked flag is set right after show(), so closing the dialog without
     * answering still counts as asked. Both answers save the address, while Yes turns
     * auto-forwarding on and No turns it off.
     */
    internal fun showDialogToAskForAutoForwardIfNeed(emailAddress: String) {
        if (UserDataHelper.isHaveAskedAutoForwardBefore()
                || UserDataHelper.isNeedToAutoForwardPicture()
        ) {
            return
        }
        AskingAutoForwardPictureDialog(
                this, emailAddress,
                object : AskingAutoForwardPictureDialog.OnCustomClickListener {
                    override fun onYesClicked(dialog: Dialog, emailAddress: String) {
                        dialog.dismiss()
                        UserDataHelper.setAutoForwardPicture(true)
                        UserDataHelper.setAutoForwardPictureEmailAddress(emailAddress)
                    }

                    override fun onNoClicked(dialog: Dialog) {
                        dialog.dismiss()
                        UserDataHelper.setAutoForwardPicture(false)
                        UserDataHelper.setAutoForwardPictureEmailAddress(emailAddress)
                    }
                }
        ).show()
        UserDataHelper.setHaveAskedAutoForwardBefore(true)
    }

    private fun sendReadMessageIfNeed() {
        // Receipts go only for private-channel records sent by someone else; a missing record
        // returns early. The record's toUser and fromUser are passed in that order.
        val localRecord = mDBRecordAdapter.getRecordbyId(mRecordModelId) ?: return
        if (localRecord.type == ChannelType.Private_type.type
                && localRecord.fromUser != UserDataHelper.getUserId()
        ) {
            voicePingProcessor.sendReadMessage(
                    localRecord.toUser,
                    localRecord.fromUser,
                    localRecord.type,
                    localRecord.id
            )
        }
    }

    private fun updateUnreadNumberIfNeed() {
        val localRecord = mDBRecordAdapter.getRecordbyId(mRecordModelId)
        // Skips when there is no record, when the current user sent it, or when it is both read
        // and at receiveStep 9; a read record at receiveStep 5, for example, is still updated.
        if (localRecord == null ||
                localRecord.fromUser == UserDataHelper.getUserId() ||
                (localRecord.isRead && localRecord.receiveStep == 9)
        ) {
            return
        }
        mDBRecordAdapter.updateUnreadTextMessage(mRecordModelId, voicePingProcessor)
    }

    fun onGalleryClicked(v: View) {
        if (mImagePath.isNullOrEmpty()) {
            toastShower.show(R.string.unknown_file)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(mImagePath)
        // FileProvider builds a content URI for the file under this authority and throws if the
        // file is outside the provider's configured paths; the read-permission flag lets the
        // outside viewer open it.
        val photoUri = FileProvider.getUriForFile(
                this,
                "com.garderio.voiceping.fileprovider",
                file
        )
        intent.data = photoUri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 2 with RESULT_OK, logging the "file_path" extra when one is
        // returned.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val source = data?.getStringExtra("file_path")
            if (source != null) {
                VPLog.getInstance().logDefault("checkIfImage", source)
                val file = File(source)
            }
        }
    }
}
