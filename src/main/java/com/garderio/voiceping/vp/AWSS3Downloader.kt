/*
 * Implements S3Downloader by passing the request to the shared S3Processor transfer utility,
 * casting the untyped listener to TransferListener.
 */
package com.garderio.voiceping.vp

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import java.io.File

class AWSS3Downloader :S3Downloader{
    override fun download(bucket: String, key: String, fileDestination: File, listener: Any) {
        S3Processor.getInstance().transferUtility.download(bucket,key,fileDestination, listener as TransferListener)
    }
}
