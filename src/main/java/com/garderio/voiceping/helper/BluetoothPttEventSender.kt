/*
 * Turns Bluetooth push-to-talk presses and releases into PTTIntentEvent posts on the default
 * EventBus, run on the main thread. isPttInProcess pairs them, so repeated presses post a single
 * PRESSED and a release without a prior press posts nothing.
 */
package com.garderio.voiceping.helper

import android.os.Handler
import android.os.Looper

import com.garderio.voiceping.event.PTTIntentEvent
import com.garderio.voiceping.model.RecordingTrigger

import org.greenrobot.eventbus.EventBus

class BluetoothPttEventSender {
    /**
     * Read and written only inside the two runnables, which both run on the main looper.
     */
    private var isPttInProcess = false
    private val handler = Handler(Looper.getMainLooper())
    private val startPttRunnable = Runnable {
        if (!isPttInProcess) {
            isPttInProcess = true
            EventBus.getDefault().post(PTTIntentEvent(PTTIntentEvent.ActionType.PRESSED, RecordingTrigger.BLUETOOTH_PTT_BUTTON))
        }
    }
    private val stopPttRunnable = Runnable {
        if (isPttInProcess) {
            isPttInProcess = false
            EventBus.getDefault().post(PTTIntentEvent(PTTIntentEvent.ActionType.RELEASED, RecordingTrigger.BLUETOOTH_PTT_BUTTON))
        }
    }

    /**
     * Posting rather than running inline keeps presses and releases in call order on the main
     * thread.
     */
    fun sendPttPressedEvent() {
        handler.post(startPttRunnable)
    }

    fun sendPttReleasedEvent() {
        handler.post(stopPttRunnable)
    }
}
