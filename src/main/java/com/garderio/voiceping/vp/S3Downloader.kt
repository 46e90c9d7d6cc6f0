/*
 * Fetches an S3 object into a local file; implementations cast the untyped listener.
 */
package com.garderio.voiceping.vp

import java.io.File

interface S3Downloader {
    fun download(bucket:String, key:String, fileDestination:File,listener:Any)
}
