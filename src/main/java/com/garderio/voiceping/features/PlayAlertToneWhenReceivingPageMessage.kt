/*
 * Plays a page alert tone for incoming page messages posted on the default EventBus, between the
 * calls to initialize and destroy. The handler returns a Job at once, and the checks and playback
 * run on Dispatchers.IO. While a call is active, a toast is shown and no tone plays.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.repository.IsPageMessage
import com.garderio.voiceping.repository.PageAlertPlayer
import com.zenretro.jitcall.JitCallManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayAlertToneWhenReceivingPageMessage @Inject constructor(
    private val alertPlayer: PageAlertPlayer,
    private val isPageMessage: IsPageMessage,
    private val logger: Logger,
    private val toastShower: ToastShower,
    private val scope: CoroutineScope
) {

    /**
     * Holds the ackIds of the last page whose tone started. It stays null until then, and nothing
     * in this class clears it.
     */
    var playingAckId: String? = null
        private set

    val tag = "PlayAlertToneWhenReceivingPageMessage"

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(event: Message): Job = scope.launch(Dispatchers.IO) {

        if (!isPageMessage(event)) return@launch
        logger.log(tag, "Page ackId:${event.ackIds}")

        // don't play the tone while VP is on call
        if (JitCallManager.isOnCall()) {
            // show the toast instead of playing the tone
            logger.log(tag, "VP is on call, not playing Page tone, show toast only")
            // On this path playingAckId keeps its earlier value.
            toastShower.show("Received a Page")
            return@launch
        }

        alertPlayer.play()
        // This is set only after play returns, so a reader may still see the previous ackIds while
        // the tone is starting.
        playingAckId = event.ackIds
    }
}
