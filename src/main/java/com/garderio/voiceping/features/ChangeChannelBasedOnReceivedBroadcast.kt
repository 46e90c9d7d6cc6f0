package com.garderio.voiceping.features

import com.garderio.voiceping.event.ChannelSearchEvent
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.repository.Sort
import com.garderio.voiceping.vp.VoiceProcessorState

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens for channel search events and changes the PTT target accordingly.
 */
class ChangeChannelBasedOnReceivedBroadcast @Inject constructor(
        private val voiceProcessorState: VoiceProcessorState,
        private val getAllFilteredChannelsAndUsers: GetAllFilteredChannelsAndUsers,
        private val sort: Sort) {
    /**
     * Registers on construction, so destroy() must be called to stop receiving searches.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Search for channels and users matching the searched name.
     * The PTT target is changed to the first one found.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: ChannelSearchEvent) {
        val sortedList = getAllFilteredChannelsAndUsers(event.name, UserDataHelper.getUserId(), UserDataHelper.getPrefEnablePrivatePttInitiation())
        // No match leaves the current PTT target unchanged.
        if (sortedList.isEmpty()) return

        // The first entry wins, so the order returned by getAllFilteredChannelsAndUsers decides
        // the target.
        voiceProcessorState.changePttTarget(sortedList[0].id)
    }

    fun destroy() = EventBus.getDefault().unregister(this)
}
