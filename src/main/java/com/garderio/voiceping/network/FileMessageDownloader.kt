/*
 * Downloads a video message from S3 into a local file chosen from its stored record. While the
 * transfer runs, it keeps that record's file state in the database in step with it. Each transfer
 * callback reloads the record by id, changes it, saves it and then posts a FileMessageEvent, so
 * subscribers see every change only after it is stored. On completion it also makes a thumbnail,
 * may report delivery through VoicePingProcessor, copies the video to the public video folder and
 * then tells the optional StateChangeListener. A record that is missing when the download starts
 * ends in onFailure before any transfer begins.
 */
package com.garderio.voiceping.network

import android.content.Context
import android.os.Environment

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.event.FileMessageEvent
import com.garderio.voiceping.helper.FileUtils
import com.garderio.voiceping.helper.VideoUtils
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.vp.S3Processor
import com.garderio.voiceping.vp.VoicePingProcessor

import java.io.File

import org.greenrobot.eventbus.EventBus

class FileMessageDownloader(private val context: Context,
                            private val voicePingProcessor: VoicePingProcessor) {

    private val TAG = "FileMessageDownloader"

    private val dbRecordAdapter = DBRecordAdapter.getInstance()


    fun downloadVideo(modelId: String, s3Key: String) {
        downloadVideo(modelId, s3Key, null)
    }


    /**
     * The target file is picked from the record before any transfer, so a record must already
     * exist under modelId.
     */
    fun downloadVideo(modelId: String, s3Key: String, listener: StateChangeListener?) {
        val targetFile = getVideoFile(modelId)
        log("downloadVideo, target file: ${targetFile?.absolutePath}")


        if (targetFile == null) {
            log("Failed to download the video message. Target file is null.")
            listener?.onFailure()
            return
        }

        val s3Processor = S3Processor.getInstance()


        val transferListener = object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // The record is reloaded on each callback rather than captured once, so changes
                // saved elsewhere during the transfer are kept. A record deleted meanwhile makes
                // this callback do nothing, and the listener is not told.
                val model = dbRecordAdapter.getRecordbyId(modelId)
                if(model == null){
                    log("downloadVideo, onStateChanged: model from db null")
                    return
                }

                // Transfer states map to fileState values: IN_PROGRESS to 1, COMPLETED to 2, and
                // CANCELED or FAILED to 3. Any other state changes nothing.
                if (state == TransferState.IN_PROGRESS) {
                    model.fileState = 1
                    updateRecordAndPostEvent(model)

                } else if (state == TransferState.COMPLETED) {
                    model.fileState = 2
                    model.filename = targetFile.absolutePath

                    // A missing thumbnail leaves thumbnailName as it was and does not stop
                    // completion.
                    val thumbnailFile = getVideoThumbnail(targetFile, model.type, model.toUser, model.fromUser)
                    if (thumbnailFile != null) {
                        model.thumbnailName = thumbnailFile.absolutePath
                    }

                    if (model.receiveStep == 7) {
                        voicePingProcessor.sendDeliveredMessage(model)
                    }
                    // The record is saved before the public copy, so a failed copy only logs and
                    // the message still ends with fileState 2.
                    updateRecordAndPostEvent(model)

                    // Save file to public directory
                    saveVideoFileToPublicDir(targetFile)

                    listener?.onSuccess()

                } else if (state === TransferState.CANCELED || state === TransferState.FAILED) {
                    model.fileState = 3
                    updateRecordAndPostEvent(model)
                    listener?.onFailure()
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

            }

            override fun onError(id: Int, ex: Exception) {
                log("downloadVideo, onError ex: $ex | ${ex.message}")
                val model = dbRecordAdapter.getRecordbyId(modelId)
                if(model == null){
                    log("downloadVideo, onError: model from db null")
                    listener?.onFailure()
                    return
                }
                model.fileState = 3
                updateRecordAndPostEvent(model)
                listener?.onFailure()
            }
        }

        s3Processor.downloadFromS3(targetFile, S3Processor.getImageBucket(), s3Key, transferListener)
    }


    /**
     * Returns null when no record has this id; otherwise the file comes from the record's type,
     * toUser and fromUser.
     */
    private fun getVideoFile(modelId: String): File? {
        val model = dbRecordAdapter.getRecordbyId(modelId) ?: return null

        return VideoUtils.createVideoFile(context, model.type, model.toUser, model.fromUser)
    }


    /**
     * Every event from this class carries 2 as its second argument and is posted only after the
     * record is saved.
     */
    private fun updateRecordAndPostEvent(model: RecordModel) {
        dbRecordAdapter.updateRecord(model)
        EventBus.getDefault().post(FileMessageEvent(model, 2))
    }


    /**
     * The copy gets a new name, video_in_ plus the name FileUtils builds from the current time
     * plus .mp4. FileUtils.scanPublicFile runs only when the copy succeeded.
     */
    private fun saveVideoFileToPublicDir(sourceFile: File) {
        val fileInPublicDir = getVideoFileInPublicDir("video_in_" + FileUtils.getFileNameFromTimestamp() + ".mp4")
        if (fileInPublicDir == null) {
            log("saveFileToPublicDirectory: failed. fileInPublicDir is null. Unable to save file in public directory.")
            return
        }
        val isSuccess = FileUtils.copyFile(sourceFile, fileInPublicDir)
        if (isSuccess) {
            FileUtils.scanPublicFile(context, fileInPublicDir)
            log("saveFileToPublicDirectory: successful. File path: " + fileInPublicDir.absolutePath)
        } else {
            log("saveFileToPublicDirectory: failed.")
        }
    }


    /**
     * Gives null unless external storage is mounted and the public video folder exists or can be
     * made; the file itself is not created here.
     */
    private fun getVideoFileInPublicDir(fileName: String): File? {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val folder = FileUtils.getPublicVideoDir()
            if (folder.exists() || folder.mkdirs()) {
                return File(folder.path, fileName)
            }
        }

        return null
    }


    /**
     * Returns null when VideoUtils gives no bitmap; otherwise writes the bitmap to a new thumbnail
     * file and returns that file.
     */
    private fun getVideoThumbnail(file: File, channelType: Int, channelId: Int, userId: Int): File? {
        val bitmap = VideoUtils.getVideoThumbnail(file)
        if (bitmap == null) {
            log("Failed to generate video thumbnail")
            return null
        }
        val thumbnailFile = VideoUtils.createVideoThumbnailFile(context, channelType, channelId, userId)
        VideoUtils.writeThumbnailToFile(bitmap, thumbnailFile)

        return thumbnailFile
    }


    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }


    /**
     * onSuccess follows a completed download; onFailure follows a missing target file, a canceled
     * or failed transfer, or onError.
     */
    interface StateChangeListener {
        fun onSuccess()
        fun onFailure()
    }
}
