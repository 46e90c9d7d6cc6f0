package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.audio.Player

/**
 * Receive broadcast for volume changes and treat it the same as the user pressing volume up/down
 * while the app is in background.
 */
object VolumeChangedReceiver : BroadcastReceiver() {
    /**
     * Built once on first access. Its actions must match those compared in onReceive.
     */
    val intentFilter by lazy {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.volume.up")
        intentFilter.addAction("android.intent.volume.down")
        intentFilter
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Volume actions count only while the app is in background. In foreground they are ignored
        // here.
        if(!VoiceOverApplication.getInstance().isAppInForeground()) {
            if(intent?.action == "android.intent.volume.up") {
                // The application context is used instead of the passed one, so a null context is
                // tolerated.
                Player.adjustVolume(VoiceOverApplication.getContext(), true)
            } else if(intent?.action == "android.intent.volume.down") {
                Player.adjustVolume(VoiceOverApplication.getContext(), false)
            }
        }
    }
}
