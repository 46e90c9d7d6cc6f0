/*
 * Periodically plays a one-second silent clip on the main thread while started, every 30 minutes
 * (1,800,000 ms). start() queues playSilentSoundRunner once. Each run calls playSilentSound(),
 * which plays the clip unless the voice processor is recording or playing, then queues itself
 * again. stop() removes the pending callback. isStarted is the shared flag that blocks double
 * scheduling and ends the loop.
 */
package com.garderio.voiceping.helper

import android.os.Handler
import android.os.Looper

import com.garderio.voiceping.R
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.services.BackgroundSoundPlayer
import com.garderio.voiceping.vp.VoiceProcessorState

class BluetoothConnectionKeeper {
    private val TAG = "BluetoothConnectionKeeper"

    private val mainHandler = Handler(Looper.getMainLooper())

    private val backgroundSoundPlayer = BackgroundSoundPlayer()

    private val PLAY_SILENT_SOUND_INTERVAL = 30 * 60 *1000L   //Play silent sound every 30mins

    private var isStarted = false

    private val playSilentSoundRunner = Runnable {
        playSilentSound()
    }

    fun start() {
        //Use the condition, to ensure only 1 runner is pushed, even if called triggered multiple times
        if (isStarted) {
            return
        }

        log("Start playing silent sound periodically")
        // Clearing any pending copy first means at most one runner sits in the queue after
        // start().
        mainHandler.removeCallbacks(playSilentSoundRunner)
        mainHandler.postDelayed(playSilentSoundRunner, PLAY_SILENT_SOUND_INTERVAL)

        isStarted = true
    }

    fun stop() {
        if (!isStarted) {
            return
        }

        log("Stop playing silent sound")
        mainHandler.removeCallbacks(playSilentSoundRunner)

        isStarted = false
    }

    private fun playSilentSound() {
        // Returns without rescheduling once stopped, which is what ends the repeating loop.
        if (!isStarted) {
            return
        }

        if (VoiceProcessorState.getInstance().isRecording) {
            log("Don't play silent sound, VP is recording audio")
        } else if (VoiceOverApplication.getVoicePingProcessor().isPlaying()) {
            log("Don't play silent sound, VP is playing audio")
        } else {
            log("Play silent sound")
            backgroundSoundPlayer.start(R.raw.silence_1_second)
        }

        // Rescheduled even when playback was skipped, so the checks repeat every interval until
        // stop().
        mainHandler.postDelayed(playSilentSoundRunner, PLAY_SILENT_SOUND_INTERVAL)
    }

    private fun log(text: String) {
        VPLog.getInstance().logDefault(TAG, text)
    }

}
