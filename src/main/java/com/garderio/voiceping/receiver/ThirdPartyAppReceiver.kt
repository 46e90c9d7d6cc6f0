/*
 * Answers a current-channel query broadcast by asking the injected CurrentPTTInfoIntent for an
 * intent and broadcasting that intent back. generateIntentFilter supplies the filter to register
 * the receiver with.
 */
package com.garderio.voiceping.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.repository.CurrentPTTInfoIntent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ThirdPartyAppReceiver : Hilt_ThirdPartyAppReceiver() {

    @Inject lateinit var currentPTTInfoIntent: CurrentPTTInfoIntent

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super first lets the Hilt base class inject currentPTTInfoIntent before it is
        // read below.
        super.onReceive(context, intent)
        // A null intent or context returns before logging, since both are needed to read the
        // action and send the reply.
        if(intent == null) return
        if(context == null) return
        VPLog.getInstance().logDefault(TAG, "Intent received. Action:${intent.action}")
        when(intent.action) {
            CURRENT_CHANNEL_INTENT_ACTION -> {
                // If CurrentPTTInfoIntent yields null, nothing is broadcast and the query gets no
                // reply.
                currentPTTInfoIntent()?.let {
                    context.sendBroadcast(it)
                }
            }
        }
    }

    companion object {
        const val TAG = "ThirdPartyAppReceiver"
        const val CURRENT_CHANNEL_INTENT_ACTION = "android.intent.action.current_channel"

        /**
         * Builds a fresh filter on each call, covering only the current-channel action that
         * onReceive handles.
         */
        fun generateIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter()
            intentFilter.addAction(CURRENT_CHANNEL_INTENT_ACTION)
            return intentFilter
        }
    }

}
