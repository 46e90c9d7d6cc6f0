/*
 * Measures how long each raw sound resource plays and caches the result in milliseconds by
 * resource id. generateAudioDuration fills the map using one MediaMetadataRetriever for all
 * resources, and getDuration reads from it, so durations are only real after generation has run.
 */
package com.garderio.voiceping.audio

import android.content.Context
import android.media.MediaMetadataRetriever
import com.garderio.voiceping.helper.Logger

class AudioDurationCalculator(val logger: Logger) {
    public val tag = "AudioDurationCalculator"
    private val duration = HashMap<Int, Int>()
    private val defaultDuration = 200

    fun generateAudioDuration(soundResources: List<Int>, context: Context) {
        val retriever = MediaMetadataRetriever()
        try {
            for (i in soundResources) {
                val fileDescriptor = context.getResources().openRawResourceFd(i);

                retriever.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                fileDescriptor.close();

                // time in millisecond
                val time = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)
                // Missing duration metadata falls back to 200 ms.
                val timeInmillisec = time?.toInt() ?: defaultDuration

                duration[i] = timeInmillisec
            }
        } catch (e: Throwable) {
            // Any failure ends the loop, so resources after the failing one are left unmeasured
            // and later get the default.
            logger.log(tag, "Error: ${e.message}")
        }
        retriever.release()
    }

    fun getDuration(resourceId: Int): Int {
        if (duration.containsKey(resourceId)) {
            return duration[resourceId]!!
        }

        // Ids never measured, including every id before generation runs, get 200 ms.
        logger.log(tag, "Returning default duration (initialization not done / called):${duration}")
        return defaultDuration
    }
}
