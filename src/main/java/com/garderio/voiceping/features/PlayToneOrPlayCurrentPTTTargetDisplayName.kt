/*
 * Announces a change of push-to-talk target, either with a short tone or by speaking the target's
 * display name, depending on a user preference. After initialize registers it on the default
 * EventBus, it receives Message events. A StartTalking message for a target other than the current
 * one, arriving after the same-target expiration window, sets a flag. The next StopTalking clears
 * that flag and schedules play half a second later. destroy unregisters it and cancels any pending
 * announcement.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.R
import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.database.VPDBHelper
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.constant.MessageType
import com.garderio.voiceping.vp.tts.TextToSpeechWorker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayToneOrPlayCurrentPTTTargetDisplayName @Inject constructor(
    private val fastSoundPlayer: FastSoundPlayer,
    private val dbUserAdapter: DBUserAdapter,
    private val dbChannelAdapter: DBChannelAdapter,
    private val textToSpeechWorker: TextToSpeechWorker,
    private val voiceProcessor: VoicePingProcessor,
    private val logger: Logger,
    private val scope: CoroutineScope
) {
    private val tag: String = "PlayToneOrPlayCurrentPTTTargetDisplayName"
    /**
     * Set by a StartTalking for a different, expired target. Cleared by history messages, by a
     * same-target StartTalking, and by the StopTalking that acts on it.
     */
    private var isTargetChanged = false
    /**
     * Holds the pending delayed announcement so that a newer StopTalking or destroy can cancel it
     * before it plays.
     */
    private var playJob : Job? = null

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun play() {
        if (UserDataHelper.isPlayingToneOnChannnelChange()) {
            // play sound
            fastSoundPlayer.play(R.raw.sound_opt_typewriter, AudioUtils.getVolume())
        } else {
            // play voice
            readCurrentPTTTargetName()
        }
    }

    /**
     * Runs on a new IO scope rather than the injected one, so the database lookup and speech run
     * off the caller's thread.
     */
    private fun readCurrentPTTTargetName() = CoroutineScope(Dispatchers.IO).launch {
        val text = getCurrentPTTTargetTTSText()
        textToSpeechWorker.playTTS(text)
    }

    private fun getCurrentPTTTargetTTSText(): String {
        var displayName = VPDBHelper.getDisplayName(
            dbUserAdapter, dbChannelAdapter,
            CurrentChannelManager.getPttTargetChannelType(),
            CurrentChannelManager.getPttTargetId()
        )

        // Trims before the suffix is appended, so " channel" is never cut off.
        displayName = TextToSpeechWorker.getTrimmedText(displayName, 3)
        // Group targets get " channel" appended; a group whose trimmed name is Ops is spoken as
        // "Ops channel".
        if (CurrentChannelManager.getPttTargetChannelType() == ChannelType.Group_type.type) {
            displayName += " channel"
        }
        logger.log(tag, "name: $displayName")
        return displayName
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(message: Message) = scope.launch (Dispatchers.Unconfined){ synchronized(this@PlayToneOrPlayCurrentPTTTargetDisplayName) {
        if (message.fromHistory) { // Do nothing with history messages
            isTargetChanged = false
            return@launch
        }

        if (MessageType.StartTalking.type == message.messageType) {
            if (message.channelType == CurrentChannelManager.getPttTargetChannelType() &&
                message.targetId == CurrentChannelManager.getPttTargetId()
            ) {
                logger.log(tag, "same target")
                isTargetChanged = false
                return@launch
            }

            // With a 5000 ms expiration and the last PTT 3000 ms ago, this test fails and the flag
            // keeps its previous value.
            if (System.currentTimeMillis() - voiceProcessor.lastPTTActiveTime
                > UserDataHelper.getPrefSamePttExpirationTime()
            ) {
                logger.log(tag, "Expired, different channel")
                isTargetChanged = true
            }
        } else if (message.messageType == MessageType.StopTalking.type) {
            if (isTargetChanged) {
                // Cancelling first means a burst of StopTalking events produces only the last
                // announcement.
                playJob?.cancel()
                playJob = CoroutineScope(Dispatchers.IO).launch {
                    // A later StopTalking or destroy can still cancel the announcement during this
                    // wait.
                    delay(500)
                    play()
                }
                isTargetChanged = false
            }
        }
    }}

    fun destroy() {
        EventBus.getDefault().unregister(this)
        playJob?.cancel()
        playJob = null
    }
}
