/*
 * Warns the user to restart when the audio player appears stuck. A StopTalking message aimed at
 * the current PTT target and channel type counts as a failure if the player has not written bytes
 * correctly for over 10 seconds. A PLAY_AUDIO voice event resets the count. Both handlers run on
 * EventBus background threads and share counter.
 */
package com.garderio.voiceping.features

import android.util.Log
import android.widget.Toast
import com.garderio.voiceping.R
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.constant.MessageType
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowToastAndVibrateWhenPlayerIsNotResponsive @Inject constructor(
    private val toastShower: ToastShower,
    private val logger: Logger,
    private val voicePingProcessor: VoicePingProcessor
) {

    val tag = "ShowToastAndVibrateWhenPlayerIsNotResponsive"
    private var counter = 0

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onVoiceEvent(event: VoiceEvent) {
        if (event.voiceState != VoiceEvent.VoiceState.PLAY_AUDIO) {
            return
        }

        counter = 0
        Log.v(tag, "Counter is reset")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: Message) {

        if (MessageType.StopTalking.type == event.messageType) {
            if (CurrentChannelManager.getPttTargetId() != event.targetId) {
                return
            }

            if (CurrentChannelManager.getPttTargetChannelType() != event.channelType) {
                return
            }

            // Example: with the last correct write at t=0 and a StopTalking at t=12000, 12000 >
            // 10000, so counter goes up by one.
            if (System.currentTimeMillis() - voicePingProcessor.voicePlayer.player.lastCorrectWrittenBytesTimeStamp > 10000) {
                counter++
                logger.log(tag, "UNRESPONSIVE PLAYER. Counter:$counter")
            }
        }

        // This is checked for every Message, not only StopTalking. Once counter reaches 10, each
        // later message repeats the long toast until PLAY_AUDIO resets the count.
        if (counter >= 10) {
            toastShower.show(R.string.player_unresponsive_please_restart, Toast.LENGTH_LONG)
        }
    }
}
