/*
 * Stops the page alert tone whenever an UnauthorizedEvent arrives on the default EventBus, with no
 * further checks; events are received only between initialize and destroy.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.event.UnauthorizedEvent
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.repository.PageAlertPlayer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StopAlertToneWhenLogout @Inject constructor(
        private val alertPlayer: PageAlertPlayer,
        private val logger: Logger,
        private val scope: CoroutineScope
) {

    private val tag = "StopAlertToneWhenLogout"

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * The handler returns at once; logging and alertPlayer.stop run later in a coroutine of the
     * injected scope, and nothing runs if that scope has already been cancelled.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: UnauthorizedEvent): Job = scope.launch(Dispatchers.IO) {
        logger.log(tag, "Stopped: logout")
        alertPlayer.stop()
    }

}
