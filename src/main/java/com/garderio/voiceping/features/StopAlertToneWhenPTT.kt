/*
 * Stops the page alert tone when push-to-talk recording begins. After initialize registers this
 * instance with the default EventBus, each posted VoiceEvent reaches onMessage on the posting
 * thread, and destroy unregisters it.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.event.VoiceEvent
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

class StopAlertToneWhenPTT @Inject constructor(
    private val alertPlayer: PageAlertPlayer,
    private val logger: Logger,
    private val scope: CoroutineScope,
) {

    private val tag = "StopAlertToneWhenPTT"

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(event: VoiceEvent): Job {
        // The state check runs inside the coroutine, so a Job is returned for every event, even
        // ones that stop nothing, and the player is stopped off the posting thread.
        return scope.launch(Dispatchers.IO) {
            if(event.voiceState == VoiceEvent.VoiceState.PREPARE_RECORD || event.voiceState == VoiceEvent.VoiceState.START_RECORD) {
                logger.log(tag, "Stopped: record / prepare record")
                alertPlayer.stop()
            }
        }
    }
}
