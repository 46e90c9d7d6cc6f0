/*
 * Stops the page alert tone when a SentReadMessageEvent reports that the message whose tone is
 * playing has been read. The check runs in a coroutine on the IO dispatcher. The tone keeps
 * playing while the app is in the background or the screen is off.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.event.SentReadMessageEvent
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.repository.AppBackgroundDetector
import com.garderio.voiceping.repository.IsScreenOn
import com.garderio.voiceping.repository.PageAlertPlayer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StopAlertToneWhenMessageIsRead @Inject constructor(
        private val alertPlayer: PageAlertPlayer,
        private val logger: Logger,
        private val scope: CoroutineScope,
        private val playAlertToneWhenReceivingPageMessage: PlayAlertToneWhenReceivingPageMessage,
        private val isScreenOn: IsScreenOn,
        private val appBackgroundDetector: AppBackgroundDetector,
) {

    private val tag = "StopAlertToneWhenMessageIsRead"

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: SentReadMessageEvent): Job = scope.launch(Dispatchers.IO) {
        if(appBackgroundDetector.isCurrentlyInBackground()) {
            logger.log(tag, "Keep Page: App is in background")
            return@launch
        }

        if(!isScreenOn()) {
            logger.log(tag, "Keep Page: Screen is OFF")
            return@launch
        }

        // playingAckId is read when the coroutine runs, not when the event was posted; a read
        // event with ackId 5 while 7 is playing leaves the tone on.
        val playingAckId = playAlertToneWhenReceivingPageMessage.playingAckId
        if(playingAckId == event.ackId) {
            logger.log(tag, "Stopped: message is read")
            alertPlayer.stop()
        }
    }
}
