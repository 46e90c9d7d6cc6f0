/*
 * Plays the SOS alert sound when a NewRecordEvent carries a fresh "SOS" text record in a group
 * channel. Each event goes through a chain of early returns inside a coroutine on Dispatchers.IO:
 * null record, null content, content type, channel type, exact content and age. Playback starts
 * only when every check passes.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.event.NewRecordEvent
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.repository.GetSOSAlertSound
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaySOSAlertWhenSendingSOS @Inject constructor(private val scope: CoroutineScope,
                                                     val fastSoundPlayer: FastSoundPlayer,
                                                     val getSOSAlertSound: GetSOSAlertSound) {

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(event: NewRecordEvent): Job = scope.launch(Dispatchers.IO) {

        val recordModel = event.recordModel

        if (recordModel == null) {
            return@launch
        }
        if (recordModel.content == null) {
            return@launch
        }
        // only text records
        if (recordModel.contentType != 1) {
            return@launch
        }
        // Only records whose type matches the group channel type go on. Private records stop here.
        if (recordModel.type != ChannelType.Group_type.type) {
            return@launch
        }
        // The match is exact and case-sensitive, so "sos" or "SOS " does not trigger the alert.
        if ("SOS" != recordModel.content) {
            return@launch
        }

        // ignore records older than 30 seconds
        if (System.currentTimeMillis() - recordModel.timestamp > 30000) {
            return@launch
        }

        fastSoundPlayer.play(getSOSAlertSound(), AudioUtils.getVolume())
    }
}
