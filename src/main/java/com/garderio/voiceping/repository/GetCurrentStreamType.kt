/*
 * Picks the Android audio stream for playback. STREAM_VOICE_CALL is chosen when the speaker-mode
 * setting is 0, a phone call is active, or a wired or Bluetooth headset is connected. Otherwise
 * STREAM_MUSIC is used. Checks run in order and the first match wins; each logs its reason except
 * the Bluetooth cases.
 */
package com.garderio.voiceping.repository

import android.media.AudioManager
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.PhoneCallHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.vp.VoiceProcessorState
import javax.inject.Inject

class GetCurrentStreamType @Inject constructor(
    private val logger: Logger,
    private val voiceProcessorState: VoiceProcessorState
) {

    private val tag = "GetCurrentStreamType"
    /**
     * Get the current stream type
     */
    operator fun invoke() : Int {
        // Example: speaker mode 0 during a phone call returns here, logging only the earpiece
        // reason.
        if (UserDataHelper.getSpeakerMode() == 0) { //when user set the device earpiece mode.
            logger.log(tag, "STREAM_VOICE_CALL: earSpeakerMode")
            return AudioManager.STREAM_VOICE_CALL
        }
        if (PhoneCallHelper.getInstance().havingPhoneCall()) { //we always use STREAM_VOICE_CALL if we are having call.
            logger.log(tag, "STREAM_VOICE_CALL: havingPhoneCall")
            return AudioManager.STREAM_VOICE_CALL
        }
        if (voiceProcessorState.isWiredHeadsetConnected) {
            logger.log(tag, "STREAM_VOICE_CALL: isWiredHeadsetConnected")
            return AudioManager.STREAM_VOICE_CALL
        }
        // Either Bluetooth flag, the plain one or the one for recording, leads to the call stream.
        return if (voiceProcessorState.isBluetoothHeadsetConnected) {
            AudioManager.STREAM_VOICE_CALL
        }else if (voiceProcessorState.isBluetoothHeadsetConnectedForRecording) {
            AudioManager.STREAM_VOICE_CALL
        } else {
            logger.log(tag, "STREAM_MUSIC: Default")
            AudioManager.STREAM_MUSIC
        }
    }
}
