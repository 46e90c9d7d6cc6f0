/*
 * Plays the SOS alert sound at the current volume when a live SOS message arrives on the default
 * EventBus. Events are received only between initialize and destroy.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.repository.GetSOSAlertSound
import com.garderio.voiceping.repository.IsSOSMessage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaySOSAlertWhenReceivingSOS @Inject constructor(
    private val scope: CoroutineScope,
    private val isSOSMessage: IsSOSMessage,
    private val fastSoundPlayer: FastSoundPlayer,
    private val getSOSAlertSound: GetSOSAlertSound
) {

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * POSTING delivery runs on the poster's thread, but this only launches a job. The checks and
     * playback run on Dispatchers.IO in the injected scope, so the poster is not blocked.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(message: Message): Job = scope.launch(Dispatchers.IO) {

        if (!isSOSMessage(message)) return@launch
        // Messages replayed from history are skipped, so loading old SOS messages makes no sound.
        if (message.fromHistory) return@launch

        fastSoundPlayer.play(getSOSAlertSound(), AudioUtils.getVolume())
    }
}
