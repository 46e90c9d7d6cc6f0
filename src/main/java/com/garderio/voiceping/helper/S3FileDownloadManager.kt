/*
 * Starts S3 downloads into a ".part" file beside each destination and renames it once the transfer
 * completes. Every progress, completion and failure is reported as an S3FileDownloadEvent on a
 * LiveData. queueFiles holds in-flight destinations so a second request for the same path is
 * refused. Listener callbacks remove the entry again on completion, failure or error.
 */
package com.garderio.voiceping.helper

import androidx.lifecycle.MutableLiveData
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.garderio.voiceping.vp.S3Downloader
import java.io.File
import javax.inject.Inject

class S3FileDownloadManager @Inject constructor(
    private val logger: Logger,
    private val s3Downloader: S3Downloader
) {
    val tag = "S3FileDownloadManager"
    /**
     * In-flight destination files. An entry is added before the transfer starts and removed in the
     * listener callbacks.
     */
    val queueFiles: MutableList<File> = mutableListOf()
    /**
     * postValue is used throughout, so updates may come from any thread. Values posted before the
     * main thread runs may collapse into the latest one.
     */
    val downloadStatusLiveData = MutableLiveData<S3FileDownloadEvent>()

    /**
     * Returns false without downloading when the destination is already queued or already on disk,
     * and true once the transfer is started.
     */
    fun download(
        fileDestination: File,
        bucket: String,
        key: String
    ): Boolean {
        queueFiles.forEach {
            if (it.absolutePath == fileDestination.absolutePath) {
                logger.log(tag, "Ignored. ${it.absolutePath} exist")
                return false
            }
        }

        if (fileDestination.exists()) {
            logger.log(tag, "Ignored. ${fileDestination.absolutePath} exist")
            return false
        }

        queueFiles.add(fileDestination)
        // Writing to a separate ".part" file means the destination only exists after a successful
        // rename, which the exists() check above depends on.
        val download = File(fileDestination.absolutePath + ".part")

        s3Downloader.download(bucket, key, download, object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState?) {

                // Other transfer states are ignored here, and progress arrives through
                // onProgressChanged instead.
                if (state == TransferState.COMPLETED || state == TransferState.FAILED) {
                    queueFiles.remove(fileDestination)

                    // Completion reports 100 and failure reports -1. The rename result is only
                    // logged, and the event still carries fileDestination.
                    val progress = if (state == TransferState.COMPLETED) {
                        logger.log(TAG, "Rename :${download.renameTo(fileDestination)}")
                        100
                    } else {
                        -1
                    }

                    downloadStatusLiveData.postValue(
                        S3FileDownloadEvent(
                            bucket,
                            key,
                            progress,
                            state?.ordinal ?: -1,
                            if (state == TransferState.COMPLETED) fileDestination else null
                        )
                    )

                }
            }

            override fun onProgressChanged(
                id: Int,
                bytesCurrent: Long,
                bytesTotal: Long
            ) {
                // For example, 512 of 2048 bytes gives 0.25 × 100 = 25. With both counts 0 the
                // division is NaN, which converts to 0.
                val percentage: Int =
                    ((bytesCurrent.toDouble() / bytesTotal.toDouble()) * 100.0).toInt()

                logger.log(tag, "downloading $key curr:$bytesCurrent tot:$bytesTotal")

                downloadStatusLiveData.postValue(
                    S3FileDownloadEvent(
                        bucket,
                        key,
                        percentage,
                        TransferState.IN_PROGRESS.ordinal,
                        null
                    )
                )

            }

            // Error handling mirrors FAILED: it dequeues the destination, posts -1 with the FAILED
            // ordinal, then removes the partial file.
            override fun onError(id: Int, ex: Exception?) {
                logger.log(tag, "Error s3 file:$key message:${ex?.message}")
                queueFiles.remove(fileDestination)
                downloadStatusLiveData.postValue(
                    S3FileDownloadEvent(
                        bucket,
                        key,
                        -1,
                        TransferState.FAILED.ordinal,
                        null
                    )
                )

                // Any exception from deleting the partial file is swallowed, so the failure event
                // above is the only report.
                try {
                    download.delete()
                } catch (ignored: Exception) {
                }
            }
        })

        return true
    }
}
