/*
 * Resets channel left flags on a background IO coroutine, building a fresh channel database
 * adapter and passing it to one lazily created LeaveGroup.
 */
package com.garderio.voiceping.features.leave

import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.database.DBChannelAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object LeaveGroupManager{


    internal val leaveGroup by lazy {
        LeaveGroup()
    }

    fun restoreAllAsync(){
        // The scope is not kept, so callers cannot cancel or wait for the reset.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val channelAdapter = DBChannelAdapter(VoiceOverApplication.getInstance().applicationContext)
            leaveGroup.restoreAll(channelAdapter)
        }
    }
}
