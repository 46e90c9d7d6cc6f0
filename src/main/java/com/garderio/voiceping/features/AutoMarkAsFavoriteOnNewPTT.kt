/*
 * Listens on the default EventBus for Message objects from initialize until destroy. For each live
 * start-of-talk message, it launches the AutoMarkAsFavorite use case in the injected scope with
 * that message's target id and channel type. The handler runs on the posting thread, and the
 * launch keeps the favorite update off it.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.model.Message
import com.garderio.voiceping.repository.AutoMarkAsFavorite
import com.garderio.voiceping.vp.constant.MessageType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Marks the channel or user of an incoming live PTT as favorite when it starts.
 */
class AutoMarkAsFavoriteOnNewPTT @Inject constructor(
    private val autoMarkAsFavorite: AutoMarkAsFavorite,
    private val scope: CoroutineScope
) {

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(message: Message) {
        // Only StartTalking messages pass, and not when they are replayed from history, so only a
        // talk starting now marks its target.
        if (message.messageType != MessageType.StartTalking.type || message.fromHistory) return
        val targetId = message.targetId
        val channelType = message.channelType
        scope.launch { autoMarkAsFavorite(targetId, channelType) }
    }
}
