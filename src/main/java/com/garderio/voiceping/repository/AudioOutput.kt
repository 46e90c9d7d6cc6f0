/*
 * Reports the current audio output route as one of three int codes by checking in priority order:
 * Bluetooth SCO or A2DP first, then a wired headset, else the speaker.
 */
package com.garderio.voiceping.repository

import android.media.AudioManager
import com.garderio.voiceping.helper.Logger
import javax.inject.Inject

/**
 * Determine the current audio output route.
 */
class AudioOutput @Inject constructor(
    private val audioManager: AudioManager,
    private val logger: Logger
) {
    private val tag = "AudioOutput"

    fun getOutput(): Int {
        // Each probe sits in its own try, so an exception is only logged and the next check still
        // runs; if both probes throw, the result is the speaker code.
        try {
            if (audioManager.isBluetoothScoOn || audioManager.isBluetoothA2dpOn) {
                return AUDIO_OUTPUT_BLUETOOTH
            }
        } catch (e: Exception) {
            logger.log(tag, "error on getting isBluetoothA2dpOn. Exception:${e.message}")
        }

        @Suppress("DEPRECATION") try {
            if (audioManager.isWiredHeadsetOn) {
                return AUDIO_OUTPUT_WIRED_HEADSET
            }
        } catch (e: Exception) {
            logger.log(tag, "error on getting isUsingWiredHeadset. Exception:${e.message}")
        }
        return AUDIO_OUTPUT_SPEAKER
    }

    /**
     * Speaker is 0, the value returned when neither Bluetooth nor a wired headset is detected.
     */
    companion object {
        const val AUDIO_OUTPUT_WIRED_HEADSET: Int = 1
        const val AUDIO_OUTPUT_SPEAKER: Int = 0
        const val AUDIO_OUTPUT_BLUETOOTH: Int = 2
    }
}
