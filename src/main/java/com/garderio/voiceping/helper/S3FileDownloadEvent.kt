/*
 * Carries one download update with its bucket, key, percentage, transfer-state ordinal and, on
 * completion only, the finished file.
 */
package com.garderio.voiceping.helper

import java.io.File

data class S3FileDownloadEvent(
    val bucket: String,
    val key: String,
    val downloadPercentage: Int,
    val state: Int,
    var downloaded: File?
)
