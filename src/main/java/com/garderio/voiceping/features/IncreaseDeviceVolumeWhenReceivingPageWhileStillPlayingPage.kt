/*
 * Listens on EventBus for every Message and, on an IO coroutine, raises the device volume to
 * maximum when a live page arrives while a page alert is still playing. Pages from history, and
 * pages that arrive while do-not-disturb is on, are skipped. The instance registers itself when it
 * is built. destroy() unregisters it and cancels its scope.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.model.Message
import com.garderio.voiceping.repository.AdjustVolume
import com.garderio.voiceping.repository.IsDoNotDisturbOn
import com.garderio.voiceping.repository.IsPageMessage
import com.garderio.voiceping.repository.PageAlertPlayer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage @Inject constructor(private val isDoNotDisturbOn: IsDoNotDisturbOn,
                                                                                     private val adjustVolume: AdjustVolume,
                                                                                     private val pageAlertPlayer: PageAlertPlayer,
                                                                                     private val isPageMessage: IsPageMessage) {

    /**
     * A private scope lets destroy() cancel checks that are still running.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(message: Message) = scope.launch {
        if (!isPageMessage(message)) {
            return@launch
        }

        // Because the checks run in order, isDoNotDisturbOn and isPlaying are only called for live
        // pages.
        if (message.fromHistory) {
            // Ignore history messages
            return@launch
        } else if (isDoNotDisturbOn()) {
            // Do not disturb mode
            return@launch
        } else if (pageAlertPlayer.isPlaying()) {
            // The volume is raised only when a page alert is already playing, so a single page on
            // its own does not change the volume here.
            adjustVolume.maxVolume()
        }
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
        // Once the scope is cancelled, any later launch from it does not run its body.
        scope.cancel()
    }
}
