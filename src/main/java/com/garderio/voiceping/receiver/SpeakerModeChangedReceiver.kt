/*
 * Hilt-injected broadcast receiver that turns the p3 hotkey down and up actions into
 * VoicePingProcessor.switchSpeakerMode calls. The lazily built intentFilter lists exactly those
 * two actions, so whoever registers the receiver with it subscribes only to what onReceive
 * handles.
 */
package com.garderio.voiceping.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.vp.VoicePingProcessor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Receive broadcast for speaker mode changes.
 */
@AndroidEntryPoint
class SpeakerModeChangedReceiver : Hilt_SpeakerModeChangedReceiver() {
    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    val TAG = "SpeakerModeChangedReceiver"
    val intentFilter by lazy {
        val intentFilter = IntentFilter()
        intentFilter.addAction("unipro.hotkey.p3.down")
        intentFilter.addAction("unipro.hotkey.p3.up")
        intentFilter
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive must run first because the Hilt-generated base class injects
        // voicePingProcessor there; using it before this call would hit an uninitialized lateinit.
        super.onReceive(context, intent)
        VPLog.getInstance().logDefault(TAG, "Intent received. Action:${intent?.action}")
        // Kotlin's equals on a nullable receiver is null-safe, so a null intent or action matches
        // neither branch; down passes 1 and up passes 2 as the second argument.
        if(intent?.action.equals("unipro.hotkey.p3.down")) {
            voicePingProcessor.switchSpeakerMode(true, 1)
        } else if(intent?.action.equals("unipro.hotkey.p3.up")) {
            voicePingProcessor.switchSpeakerMode(true, 2)
        }
    }
}
