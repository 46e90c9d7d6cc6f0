/*
 * Reports whether the microphone seems busy: before Android N it returns the mute flag, and from N
 * on it checks whether any active recording has a device with a product name.
 */
package com.garderio.voiceping.audio

import android.media.AudioManager
import android.os.Build
import com.garderio.voiceping.VPLog

object MicrophoneUtil {
    val TAG: String = this::class.java.simpleName

    fun isMicUsed(audioManager: AudioManager): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return audioManager.isMicrophoneMute
        } else {
            val list = audioManager.activeRecordingConfigurations
            for (configuration in list) {
                // a recording device with a non-blank product name means the mic is in use
                if (configuration.audioDevice?.productName?.isNotBlank() == true) {
                    VPLog.getInstance().logDefault(TAG, "Mic is being used by:${configuration.audioDevice?.productName}")
                    return true
                }
            }
        }

        // Also reached from Android N on when no active recording names its device.
        return false
    }
}
