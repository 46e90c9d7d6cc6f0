package com.garderio.voiceping.model

/**
 * Metadata object about the informations of the recorded video.
 * @param sizeInBytes video size in bytes
 * @param durationInMillis video duration in milliseconds
 * @param width video width in pixels
 * @param height video height in pixels
 */
data class VideoMetadata(val sizeInBytes: Long, val durationInMillis: Long, val width: Int, val height: Int)
