/*
 * Sets the notification stream volume to the seek bar progress and plays the sound once on each
 * change.
 */
package com.garderio.voiceping.fragment

import android.media.AudioManager
import android.widget.SeekBar
import com.garderio.voiceping.helper.NotificationSoundPlayer

class ToneVolumeSeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress is used directly as the volume index, so the bar's range must match the
        // stream's range; with flags 0 no system volume panel appears.
        NotificationSoundPlayer.getInstance().getAudioManager().setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0)
        NotificationSoundPlayer.getInstance().playSoundOnce(0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
