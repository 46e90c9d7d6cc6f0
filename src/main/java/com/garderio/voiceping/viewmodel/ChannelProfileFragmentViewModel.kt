/*
 * Lets the channel profile screen clear a channel's group conversations without waiting for the
 * work to finish.
 */
package com.garderio.voiceping.viewmodel

import androidx.lifecycle.ViewModel
import com.garderio.voiceping.features.ClearGroupConversations
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelProfileFragmentViewModel @Inject constructor(
    private val clearGroupConversations: ClearGroupConversations,
    private val scope: CoroutineScope
): ViewModel() {
    /**
     * This returns at once, and the clear runs in the injected scope, not viewModelScope, so it is
     * not tied to this ViewModel's lifetime.
     */
    fun clearGroupConversations(channelId:Int, channelType:Int){
        scope.launch {
            clearGroupConversations.invoke(channelId, channelType)
        }
    }
}
