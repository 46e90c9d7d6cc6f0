/*
 * Pairs a pressed, released or triggered action with its RecordingTrigger, and derives the
 * matching StopRecordingTrigger once at construction.
 */
package com.garderio.voiceping.event

import com.garderio.voiceping.model.RecordingTrigger
import com.garderio.voiceping.model.StopRecordingTrigger

class PTTIntentEvent(val actionType: PTTIntentEvent.ActionType, val recordingTrigger: RecordingTrigger) {

    val stopRecordingTrigger: StopRecordingTrigger

    enum class ActionType {
        PRESSED, RELEASED, TRIGGERED
    }

    init {
        // Only the phone side button and the Bluetooth PTT button map one-to-one, and every other
        // trigger becomes OTHER_BUTTON.
        this.stopRecordingTrigger = when (recordingTrigger) {
            RecordingTrigger.PHONE_SIDE_BUTTON -> StopRecordingTrigger.PHONE_SIDE_BUTTON
            RecordingTrigger.BLUETOOTH_PTT_BUTTON -> StopRecordingTrigger.BLUETOOTH_PTT_BUTTON
            else -> StopRecordingTrigger.OTHER_BUTTON
        }
    }
}
