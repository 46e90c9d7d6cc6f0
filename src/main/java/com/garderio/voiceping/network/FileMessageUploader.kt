/*
 * Uploads a local video to S3 and tracks it with a RecordModel stored in the database while the
 * transfer runs. The first uploadVideo builds an S3 key from the video's metadata, inserts a new
 * placeholder record and uploads. On completion the placeholder is deleted and
 * VoicePingProcessor.handleSendVideoMessage takes over. The second uploadVideo reuses the key,
 * file and thumbnail of a record already stored, and on completion only calls its
 * OnSuccessListener. Both paths share uploadVideoToS3, whose callbacks save the record's fileState
 * and post a FileMessageEvent with 3.
 */
package com.garderio.voiceping.network

import android.content.Context

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.event.FileMessageEvent
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VideoUtils
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.model.TextMessageIdentification
import com.garderio.voiceping.vp.S3Processor
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.constant.MessageType

import java.io.File

import org.greenrobot.eventbus.EventBus

class FileMessageUploader(val context: Context,
                          private val voicePingProcessor: VoicePingProcessor) {

    private val TAG = "FileMessageUploader"

    private val dbRecordAdapter: DBRecordAdapter = DBRecordAdapter.getInstance()


    fun uploadVideo(receiverId: Int,
                    channelType: Int,
                    filePath: String,
                    thumbnailPath: String?) {

        log("uploadVideo file path: $filePath")
        log("uploadVideo thumbnail path: $thumbnailPath")

        val videoFile = File(filePath)
        val videoS3Key = getVideoS3Key(videoFile, channelType, receiverId)
        // The message content is made from the S3 key, so the record names where the video will be
        // stored before the upload starts.
        val messageContent = RecordModel.generateVideoMessageContent(videoS3Key)!!

        val newFakeRecordModel = getFakeRecordModel(receiverId, channelType, filePath, messageContent, thumbnailPath)
        // The record is inserted before the upload so that progress and failure updates have a
        // stored record to change.
        dbRecordAdapter.insertRecord(newFakeRecordModel)

        uploadVideoToS3(newFakeRecordModel, videoS3Key, videoFile, thumbnailPath, null)
    }


    fun uploadVideo(model: RecordModel, listener: OnSuccessListener) {

        // Requires a video record with a stored S3 key; the non-null assertion below throws
        // otherwise.
        val s3VideoKey = model.s3VideoKeyIfVideoMessage
        val videoFile = File(model.filename)
        val videoThumbnailFilePath = model.thumbnailName

        uploadVideoToS3(model, s3VideoKey!!, videoFile, videoThumbnailFilePath, listener)
    }


    private fun uploadVideoToS3(model: RecordModel,
                                videoS3Key: String,
                                videoFile: File,
                                videoThumbnailFilePath: String?,
                                completionListener: OnSuccessListener?) {

        val videoFilePath = videoFile.absolutePath

        // This event is posted before the transfer starts, carrying the record as passed in.
        EventBus.getDefault().post(FileMessageEvent(model, 3))

        val transferListener = object : TransferListener {

            override fun onStateChanged(id: Int, state: TransferState) {
                // With a completion listener, success goes only to the listener: the record is
                // neither deleted nor passed to handleSendVideoMessage. Failure and progress
                // update the record on both paths.
                if (state === TransferState.COMPLETED) {
                    log("uploadVideo COMPLETED. Key:$videoS3Key Path:$videoFilePath")
                    if (completionListener != null) {
                        completionListener.onSuccess()
                        return
                    }

                    onUploadCompleted(model, videoS3Key, videoFilePath, videoThumbnailFilePath)

                } else if (state === TransferState.CANCELED || state === TransferState.FAILED) {
                    log("uploadVideo CANCELED || FAILED")
                    onUploadFailed(model)

                } else if (state === TransferState.IN_PROGRESS) {
                    onUploading(model)
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

            }

            override fun onError(id: Int, ex: Exception) {
                onUploadFailed(model)
            }
        }

        S3Processor.getInstance().uploadToS3(videoFile, videoS3Key, transferListener)
    }


    /**
     * Builds the key from the time, channel, sender and video metadata. For example, channelType
     * 1, channelId 42, user 7 and a 1280x720 video of 5000 ms give
     * <millis>_video_1_42_7_1280_720_5000ms.
     */
    private fun getVideoS3Key(file: File, channelType: Int, channelId: Int): String {
        val timestamp = System.currentTimeMillis()
        val userId = UserDataHelper.getUserId()
        val videoMetadata = VideoUtils.getVideoMetadata(context, file)

        return ("${timestamp}_video_${channelType}_${channelId}_${userId}_${videoMetadata.width}_${videoMetadata.height}_${videoMetadata.durationInMillis}ms")
    }


    private fun onUploading(fakeModel: RecordModel) {
        fakeModel.fileState = 5
        dbRecordAdapter.updateRecord(fakeModel)
        EventBus.getDefault().post(FileMessageEvent(fakeModel, 3))
    }


    /**
     * The placeholder is removed from the database first. The message is then sent from the S3 key
     * and local paths rather than from the record itself.
     */
    private fun onUploadCompleted(fakeModel: RecordModel,
                                  videoS3Key: String,
                                  videoFilePath: String,
                                  videoThumbnailFilePath: String?) {

        // Delete the temp model
        dbRecordAdapter.deleteRecord(fakeModel)

        voicePingProcessor.handleSendVideoMessage(fakeModel.toUser,
                fakeModel.type,
                videoS3Key,
                videoFilePath,
                videoThumbnailFilePath)
    }


    /**
     * Canceled, failed and errored transfers all set fileState 7 and sendStep 5, where a transfer
     * in progress sets fileState 5.
     */
    private fun onUploadFailed(fakeModel: RecordModel) {
        fakeModel.fileState = 7
        fakeModel.sendStep = 5
        dbRecordAdapter.updateRecord(fakeModel)
        EventBus.getDefault().post(FileMessageEvent(fakeModel, 3))
    }


    /**
     * Builds the placeholder with the current time and user id. Its id comes from
     * generateMessageID with the text message type, and its timestamp is read separately from the
     * one in the S3 key.
     */
    private fun getFakeRecordModel(receiverId: Int,
                                   channelType: Int,
                                   videoFilePath: String,
                                   messageContent: String,
                                   videoThumbnailFilePath: String?): RecordModel {

        val timestamp = System.currentTimeMillis()
        val userId = UserDataHelper.getUserId()
        val model = RecordModel(userId,
                receiverId,
                channelType,
                videoFilePath,
                timestamp,
                true,
                1,
                1,
                4,
                false)
        model.id = TextMessageIdentification.generateMessageID(channelType,
                MessageType.Text.getType(),
                receiverId,
                userId,
                timestamp)
        model.content = messageContent
        model.thumbnailName = videoThumbnailFilePath

        return model
    }


    private fun log(msg: String) {
        VPLog.getInstance().logDefault(TAG, msg)
    }


    interface OnSuccessListener {
        fun onSuccess()
    }
}
