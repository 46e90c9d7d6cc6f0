/*
 * Plays one raw resource in a loop through a single MediaPlayer that is prepared asynchronously
 * and started from its prepared callback. Each start releases the player held in the field before
 * building a new one. releaseMediaPlayer can also be called on its own to stop playback.
 */
package com.garderio.voiceping.services

import android.media.MediaPlayer

import com.garderio.voiceping.R
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.audio.Player
import com.garderio.voiceping.helper.LogUtils.LOGV

import java.io.IOException

class BackgroundSoundPlayer {

    private var mediaPlayer: MediaPlayer? = null

    private val TAG:String = "BackgroundSoundPlayer"

    fun start(resourceFile:Int){
        LOGV(TAG,"Executed")

        releaseMediaPlayer()

        try{
            mediaPlayer = MediaPlayer().apply{
                isLooping = true

            }
            mediaPlayer?.setAudioStreamType(Player.getStreamType())

            val afd = VoiceOverApplication.getContext().resources.openRawResourceFd(resourceFile)
            try {
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                afd.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            mediaPlayer?.isLooping = true

            // The silence resource plays at zero volume; every other resource plays at full
            // volume.
            val volume = if(resourceFile == R.raw.silence_1_second) 0.0f else 1.0f
            mediaPlayer?.setVolume(volume, volume)

            mediaPlayer?.setOnPreparedListener {
                player ->
                try {
                    player.start()
                    VPLog.getInstance().logDefault(TAG, "Played, volume: $volume")
                }catch (e:Exception){
                    VPLog.getInstance().logDefault(TAG, "Error starting media:${e.message}")
                    player.release()
                }
            }

            mediaPlayer?.setOnCompletionListener {
                player ->
                player.release()
            }

            // Returning true reports the error as handled, so the completion listener is not also
            // invoked.
            mediaPlayer?.setOnErrorListener { mediaPlayer, _, _ ->
                mediaPlayer.release()
                true
            }

            // prepareAsync returns at once. Playback begins only when the prepared listener runs,
            // and a failure there releases the player.
            mediaPlayer?.prepareAsync()

            LOGV(TAG,"Preparing")
        }catch(e:Exception){
            VPLog.getInstance().logDefault(TAG, "Error backgroundSoundPlay:${e.message}")
            releaseMediaPlayer()
        }
    }

    /**
     * Does nothing when no player is held. Clearing the field after release lets the next start
     * build a fresh player.
     */
    fun releaseMediaPlayer(){
        try{
            mediaPlayer?.let{
                it.release()
                mediaPlayer = null
                LOGV(TAG, "Media Released")
            }
        }catch (e:Exception){

        }
    }


}
