package com.garderio.voiceping.features

import android.content.Context
import com.garderio.voiceping.repository.CurrentPTTInfoIntent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Broadcasts android.led.ptt.channel_info for the new PTT target each time it changes, unless a
 * message is being played or recorded.
 */
class BroadcastCurrentPTTWhenChannelChange @Inject constructor(
    currentPTTInfoIntent: CurrentPTTInfoIntent,
    context: Context
) {

    private val scope = CoroutineScope(Job())

    init {
        scope.launch(Dispatchers.IO) {
            CurrentChannelManager.currentChannel.collect {
                val intent = currentPTTInfoIntent() ?: return@collect
                context.sendBroadcast(intent)
            }
        }
    }
}
