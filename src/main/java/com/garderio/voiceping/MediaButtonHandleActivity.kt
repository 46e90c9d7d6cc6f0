/*
 * Toggles voice recording from a headset button in one pass through onCreate, then closes itself.
 * If the injected processor is recording, it stops recording; otherwise it starts recording.
 * Either way, the trigger it passes records whether a wired headset is connected for recording.
 */
package com.garderio.voiceping

import android.os.Bundle
import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.model.RecordingTrigger
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MediaButtonHandleActivity : Hilt_MediaButtonHandleActivity() {

    @Inject lateinit var voicePingProcessor: VoicePingProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Audio focus is requested before the state check, so it is requested even when the
        // activity then closes without toggling.
        AudioUtils.requestAudioFocus()

        VPLog.getInstance().logDefault(TAG, "onCreate")

        // With no processor state there is nothing to choose a trigger from, so the activity
        // closes without starting or stopping anything.
        val processorState = VoiceProcessorState.getInstance() ?: return finishAffinity()

        if (voicePingProcessor.isRecording) {
            // Any case without a wired headset connected for recording is reported as the
            // Bluetooth headset button.
            val stopRecordingTrigger = if (processorState.isWiredHeadsetConnectedForRecording()) {
                StopRecordingTrigger.WIRED_HEADSET_BUTTON
            } else {
                StopRecordingTrigger.BLUETOOTH_HEADSET_BUTTON
            }
            voicePingProcessor.stopRecording(stopRecordingTrigger)
        } else {
            val recordingTrigger = if (processorState.isWiredHeadsetConnectedForRecording()) {
                RecordingTrigger.WIRED_HEADSET_BUTTON
            } else {
                RecordingTrigger.BLUETOOTH_HEADSET_BUTTON
            }
            voicePingProcessor.initiateRecording(recordingTrigger)
        }

        // Reached in both branches; it finishes this activity and those below it in the task that
        // share its affinity.
        finishAffinity()
    }
}
