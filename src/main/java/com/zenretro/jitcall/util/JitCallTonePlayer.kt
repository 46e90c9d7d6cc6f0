/*
 * Plays a looping tone: a ringing file when isCalling is true, otherwise a bell file. The
 * constructor prepares the MediaPlayer and, on Android 8 and up, an audio-focus request for voice
 * communication. start requests focus and begins playback, and stop releases the player and gives
 * focus back. isStopped lets stop run only once, and a released player cannot be restarted, so
 * each tone needs a new instance.
 */
package com.zenretro.jitcall.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import com.zenretro.jitcall.R
import java.io.IOException
import timber.log.Timber

class JitCallTonePlayer(context: Context, isCalling: Boolean) {

    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set by the first stop, so later stops neither release the player nor abandon focus again.
     */
    private var isStopped: Boolean = false

    init {
        Timber.d("Tone: init")

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .build()

            // Built only on Android 8 and up. Below that, audioFocusRequest stays null and both
            // focus helpers do nothing.
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener { focusChange: Int ->
                    val result = getAudioFocusChange(focusChange)
                    Timber.d("Audio focus change: $focusChange, text: $result")
                }
                .setAudioAttributes(audioAttributes)
                .build()
        }

        // This path builds the player by hand so that audio attributes are set before prepare,
        // which MediaPlayer requires. The other path uses create, which returns an already
        // prepared player.
        if (isCalling) {
            mediaPlayer = MediaPlayer()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build()

                mediaPlayer?.setAudioAttributes(audioAttributes)
            } else {
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
            }

            // Returning false makes MediaPlayer call the completion listener as well after an
            // error.
            mediaPlayer?.setOnErrorListener { mp: MediaPlayer, what: Int, extra: Int ->
                Timber.d("MediaPlayer error, what: $what, extra: $extra")
                mp.release()
                false
            }

            // Because the player loops, this runs after an error rather than at the end of the
            // sound.
            mediaPlayer?.setOnCompletionListener { mp: MediaPlayer ->
                Timber.d("MediaPlayer completed")
                mp.release()
            }

            mediaPlayer?.isLooping = true

            try {
                mediaPlayer?.setDataSource(context, Uri.parse("android.resource://" + context.packageName + "/" + R.raw.ringing_phone_mike_koenig))
                mediaPlayer?.prepare()
            } catch (ex: IOException) {
                Timber.d("Tone error: $ex")
                ex.printStackTrace()
                // On failure the player is released but the field still holds it. A later start
                // then throws IllegalStateException, which start catches and logs.
                mediaPlayer?.release()
            } catch (ex: RuntimeException) {
                Timber.d("Tone error: $ex")
                ex.printStackTrace()
                mediaPlayer?.release()
            } catch (ex: Throwable) {
                mediaPlayer?.release()
            }
        } else {
            // create returns null if the resource cannot be prepared, which is why every later use
            // goes through a safe call.
            mediaPlayer = MediaPlayer.create(context, R.raw.bell_zvonok)
            mediaPlayer?.isLooping = true

            mediaPlayer?.setOnErrorListener { mp: MediaPlayer, what: Int, extra: Int ->
                Timber.d("MediaPlayer error, what: $what, extra: $extra")
                mp.release()
                false
            }

            mediaPlayer?.setOnCompletionListener { mp: MediaPlayer ->
                Timber.d("MediaPlayer completed")
                mp.release()
            }
        }

        mediaPlayer?.setOnPreparedListener {
            Timber.d("MediaPlayer prepared")
        }

        mediaPlayer?.setOnInfoListener { _: MediaPlayer, what: Int, extra: Int ->
            Timber.d("MediaPlayer info, what: $what, extra: $extra")
            // Returning false tells MediaPlayer the info event was not handled.
            false
        }
    }

    fun start() {
        Timber.d("Tone: start")

        // Focus is requested before playback, but the result is only logged, so the tone plays
        // even if focus is denied.
        try {
            requestAudioFocus()

            mediaPlayer?.start()
        } catch (ex: IllegalStateException) {
            Timber.d("Tone: start, error: $ex")
        }
    }

    fun stop() {
        Timber.d("Tone: stop")
        if (!isStopped) {
            isStopped = true
            // Release ends playback and frees the player at once, without a separate stop call.
            mediaPlayer?.release()

            abandonAudioFocus()
        } else {
            Timber.d("Tone is already stopped")
        }
    }

    private fun requestAudioFocus() {
        audioFocusRequest?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val result = audioManager?.requestAudioFocus(it)
                Timber.d("requestAudioFocus, result: $result")
            }
        }
    }

    private fun abandonAudioFocus() {
        audioFocusRequest?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val result = audioManager?.abandonAudioFocusRequest(it)
                Timber.d("abandonAudioFocus, result: $result")
            }
        }
    }

    /**
     * Turns a focus-change code into its constant's name for logging, and any other code into
     * UNKNOWN.
     */
    private fun getAudioFocusChange(focusChange: Int): String {
        return when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> "AUDIOFOCUS_LOSS"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT"
            AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
            else -> "UNKNOWN"
        }
    }
}
