/*
 * Subscribes to NewRecordEvent on the default EventBus between initialize and destroy. For each
 * visible record, it picks the target to favorite and hands it, with the record's type, to
 * AutoMarkAsFavorite in a coroutine launched in the injected scope. The handler runs on the
 * posting thread.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.event.NewRecordEvent
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.repository.AutoMarkAsFavorite
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Marks the channel or the other user of each newly saved record as favorite.
 */
class AutoMarkAsFavoriteOnNewRecord @Inject constructor(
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
    fun onNewRecordEvent(event: NewRecordEvent) {
        // Events without a record only ask for a refresh.
        val record = event.recordModel ?: return
        // Hidden records never mark anything.
        if (record.isHidden) return
        val channelType = record.type
        // Group records always mark toUser. Direct records mark the other party: a record whose
        // fromUser equals getUserId() marks toUser, and any received record marks fromUser.
        val targetId = when {
            channelType == ChannelType.Group_type.type -> record.toUser
            record.fromUser == UserDataHelper.getUserId() -> record.toUser
            else -> record.fromUser
        }
        scope.launch { autoMarkAsFavorite(targetId, channelType) }
    }
}
