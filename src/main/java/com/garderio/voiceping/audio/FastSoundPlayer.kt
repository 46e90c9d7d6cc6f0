/*
 * Plays short sounds with low latency from a SoundPool that holds at most two streams at once.
 * Every resource passed in is loaded at construction, and a map links each resource id to its
 * sample id. play looks up that sample and returns the stream id, which stop takes; release frees
 * the pool.
 */
package com.garderio.voiceping.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.garderio.voiceping.helper.Logger
import javax.inject.Inject

class FastSoundPlayer @Inject constructor(context: Context, val logger: Logger, soundResources: List<Int>) {
    private val player =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes =
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                SoundPool.Builder().setMaxStreams(2).setAudioAttributes(audioAttributes).build()
            } else SoundPool(2, AudioManager.STREAM_MUSIC, 1)

    private val dictionary: HashMap<Int, Int> = HashMap()

    val tag = "FastSoundPlayer"

    init {
        for (id in soundResources) {
            // SoundPool loads asynchronously, so a sample may not be ready for play straight after
            // construction.
            dictionary[id] = player.load(context, id, 0)
        }
    }

    fun play(resourceId: Int, volume: Float, repeat: Int = 0): Int {
        logger.log(tag, "play")
        // A resource id not given to the constructor throws here; priority 1, rate 1.0, repeat 0
        // plays once and -1 loops, and a return of 0 means the sound did not start.
        val status = player.play(dictionary[resourceId]!!, volume, volume, 1, repeat, 1f)
        logger.log(tag, "played")
        return status
    }

    fun stop(streamID: Int) {
        player.stop(streamID)
    }

    fun release() {
        player.release()
    }
}
