/*
 * Changes the volume of whichever stream GetCurrentStreamType reports, either one step up or down
 * through invoke or straight to that stream's maximum through maxVolume. Both paths first check
 * IsDoNotDisturbOn and return without touching the volume while it is on. Both also pass
 * FLAG_SHOW_UI, so the system volume panel appears.
 */
package com.garderio.voiceping.repository

import android.media.AudioManager
import com.garderio.voiceping.helper.Logger
import javax.inject.Inject

/**
 * Adjust current stream volume.
 */
class AdjustVolume @Inject constructor(
    private val audioManager: AudioManager,
    private val isDoNotDisturbOn: IsDoNotDisturbOn,
    private val logger: Logger,
    private val getCurrentStreamType: GetCurrentStreamType
) {
    private val tag = "AdjustVolume"

    operator fun invoke(isUp: Boolean) {
        if(isDoNotDisturbOn()) {
            logger.log(tag, "isDoNotDisturbOn. Ignored")
            return
        }

        val streamType = getCurrentStreamType()
        // ADJUST_RAISE and ADJUST_LOWER move by a single step.
        val direction = if (isUp) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER
        audioManager.adjustStreamVolume(
            streamType, direction, AudioManager.FLAG_SHOW_UI
        )
        logger.log(tag, "adjustVolume is executed. Stream:${streamType} direction:${direction}")
    }

    fun maxVolume() {
        if(isDoNotDisturbOn()) {
            logger.log(tag, "isDoNotDisturbOn. Ignored")
            return
        }

        val streamType = getCurrentStreamType()
        // The maximum is read for the same stream, so a stream whose maximum is 15 is set to 15.
        audioManager.setStreamVolume(
            streamType, audioManager.getStreamMaxVolume(streamType), AudioManager.FLAG_SHOW_UI
        )
        logger.log(tag, "maxVolume is executed. Stream:${streamType}")
    }

}
