/*
 * Plays a looping page alert on an IO coroutine scope and stops it after five minutes. Each play()
 * cancels the previous job. The new job then fetches the sound and, under the object lock, stops
 * any current sound before starting its own. The same lock guards stop() and the job's critical
 * sections, and playedSoundId of 0 means nothing is playing.
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.helper.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class PageAlertPlayer @Inject constructor(
    private val fastSoundPlayer: FastSoundPlayer,
    private val logger: Logger,
    private val getPageSound: GetPageSound,
) {

    private val tag: String = "PageAlertPlayer"
    private val scope = CoroutineScope(Dispatchers.IO)

    @Volatile
    var playedSoundId: Int = 0
        private set

    private var playJob: Job? = null

    fun play(): Job = synchronized(this) {
        playJob?.cancel()
        scope.launch {
            val (id, sound) = getPageSound()
            logger.log(tag,"Sound: "+sound)

            synchronized(this@PageAlertPlayer) {
                // A job that a newer play() has cancelled throws here, so it cannot start or stop
                // sound after being replaced.
                ensureActive()
                stop()
                playedSoundId = fastSoundPlayer.play(id, AudioUtils.getVolume(), -1)
            }

            // 5 × 60 × 1000 = 300000 ms before the loop is stopped.
            delay(5 * 60 * 1000) // play only 5min

            synchronized(this@PageAlertPlayer) {
                ensureActive()
                stop()
            }
        }.also { playJob = it }
    }

    @Synchronized
    fun stop() {
        // Calling stop() again after it has already stopped does nothing.
        if (playedSoundId == 0) {
            return
        }

        try {
            fastSoundPlayer.stop(playedSoundId)
            logger.log(tag,"Stopped")
        } catch (e: Exception) {
            logger.log(tag,"stop() error:" + e.message)
        }

        playedSoundId = 0
    }

    fun isPlaying(): Boolean =  playedSoundId != 0

    fun destroy() {
        stop()
        // The sound is stopped before the scope is cancelled, so a pending job cannot leave a loop
        // running.
        scope.cancel()
    }
}
