/*
 * Downloads a list of recorded videos one at a time on a background thread. Each video is taken
 * from the front of the caller's list, so that list gets shorter as the run goes on. The next
 * download starts only when the downloader calls back for the current one.
 */
package com.garderio.voiceping.services

import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.network.FileMessageDownloader

class DownloadVideoThread(
    private val recordModels: MutableList<RecordModel>
) : Thread() {

    private val TAG = javaClass.simpleName

    private val fileMessageDownloader =
        FileMessageDownloader(VoiceOverApplication.getInstance()!!, VoiceOverApplication.getVoicePingProcessor()!!)

    override fun run() {
        super.run()
        downloadSingleVideoFromList()
    }

    /**
     * The downloader callbacks call this again, so the queue drains through callbacks instead of a
     * loop, and it stops once the list is empty.
     */
    private fun downloadSingleVideoFromList() {
        if (recordModels.isNotEmpty()){
            log("Download offline video, remaining: ${recordModels.size}")

            // The video is removed before its download starts, so a video that fails is dropped
            // and not retried.
            val video = recordModels.removeAt(0)
            log("Video filename: ${video.filename}")

            downloadVideo(video)
        } else {
            log("The list is empty")
        }
    }

    private fun downloadVideo(recordModel: RecordModel) {
        fileMessageDownloader.downloadVideo(recordModel.id, recordModel.s3VideoKeyIfVideoMessage, object :
            FileMessageDownloader.StateChangeListener {
            override fun onSuccess() {
                downloadSingleVideoFromList()
            }

            // A failure still moves on to the next video, so one bad download does not stop the
            // rest.
            override fun onFailure() {
                downloadSingleVideoFromList()
            }

        })
    }


    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

}
