/*
 * Runs a one-shot countdown that posts a DefaultChannelEvent once the duration from DefaultChannel
 * has passed, driven by VoiceEvents from EventBus. Recording or playback states cancel the
 * countdown, and stop states restart it from the full duration. Events are handled on one
 * single-thread executor, so start and stop run one at a time in arrival order. The instance
 * registers with EventBus when it is constructed.
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.event.DefaultChannelEvent
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.helper.Logger
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DefaultChannelTrigger @Inject constructor(
    private val defaultChannel: DefaultChannel,
    private val logger: Logger
) {

    private val tag = "dct"
    /**
     * A cancelled scope cannot launch again, so start replaces it with a fresh one.
     */
    private var timerScope = CoroutineScope(Dispatchers.IO)
    private val threadScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    init {
        EventBus.getDefault().register(this)
    }

    fun start(){
        // Cancelling any pending countdown first means at most one timer is live at a time.
        safeCancel()
        timerScope = CoroutineScope(Dispatchers.IO)
        timerScope.launch {
            val l = getPrefChangeToDefaultChannelTime().toLong()
            logger.log(tag, "Started. Duration: $l")
            // delay reads the value as milliseconds, so 30000 posts after 30 seconds; zero or a
            // negative value posts at once.
            delay(l)
            EventBus.getDefault().post(DefaultChannelEvent())
        }
    }

    fun stop(){
        safeCancel()
        logger.log(tag, "Stop")
    }

    private fun safeCancel(){
        try {
            timerScope.cancel()
        } catch (e: Exception){

        }
    }

    private fun getPrefChangeToDefaultChannelTime() : Int{
        return defaultChannel.getPrefChangeToDefaultChannelTime()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: VoiceEvent) : Job {
        return threadScope.launch {
            when(event.voiceState){
                VoiceEvent.VoiceState.PREPARE_RECORD, VoiceEvent.VoiceState.START_RECORD, VoiceEvent.VoiceState.PLAY_AUDIO -> {
                    stop()
                }

                VoiceEvent.VoiceState.STOP_RECORD, VoiceEvent.VoiceState.STOP_AUDIO -> {
                    start()
                }
                else -> {}
            }
        }
    }
}
