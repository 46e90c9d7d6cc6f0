/*
 * Watches private-channel messages and recording events on the EventBus to alert the user when a
 * private push-to-talk target does not answer. An AckEnd starts a 4-second timer that reports the
 * target offline. A delivered receipt from the target while that timer runs replaces it with a
 * 1-second timer that reports busy instead. A read receipt, an AckStart or a new recording cancels
 * the timer. initialize must be called before events arrive, and destroy unregisters and clears
 * the target.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.os.Vibrator
import android.widget.Toast
import com.garderio.voiceping.R
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.model.StopRecordingTrigger
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.constant.MessageType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayToneWhenPrivatePTTTargetIsBusyOrOffline @Inject constructor(
    private val context: Context,
    private val logger: Logger,
    private val fastSoundPlayer: FastSoundPlayer,
    private val voicePingProcessor: VoicePingProcessor,
    private val dbUserAdapter: DBUserAdapter,
    private val vibrator: Vibrator
) {

    private val tag = "PlayToneWhenPrivatePTTTargetIsBusyOrOffline"
    private val scope = CoroutineScope(Dispatchers.IO)


    /**
     * Holds the pending alert timer; every handler cancels the previous timer before assigning a
     * new one.
     */
    private var busyTimerJob: Job = Job()
    /**
     * -1 means no target has been captured yet; destroy restores it.
     */
    private var currentTargetId = -1
    /**
     * Copied from the AckEnd's ackIds and emptied when recording starts, so a timer left from an
     * earlier transmission fails the check in doBusyAction.
     */
    private var currentAckId = ""

    /**
     * State codes passed to doBusyAction to choose the tone and toast text.
     */
    private val BUSY = 0
    private val OFFLINE = 1

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(message: Message) {

        //only execute the logic when it's private messages
        if (message.channelType != ChannelType.Private_type.type) {
            return
        }

        //if ackIds are null, it can't work
        if (message.ackIds == null) {
            return
        }


        if (message.messageType == MessageType.AckEnd.type) {
            // The target is captured here so doBusyAction can confirm the user has not switched
            // target before the timer fires.
            currentTargetId = CurrentChannelManager.getPttTargetId()
            currentAckId = message.ackIds!!

            logger.log(tag, "currentTargetId: $currentTargetId")
            cancelBusyTimerJob()

            busyTimerJob = scope.launch(Dispatchers.IO) {
                logger.log(tag, "Job timer is running")

                // Example: AckEnd at 0 s with no reply reports offline at 4 s; a delivered receipt
                // at 1.5 s replaces this timer, so busy is reported at 2.5 s instead.
                delay(4000)
                doBusyAction(message.ackIds!!, OFFLINE)
            }

        } else if (message.senderUserId == currentTargetId && message.messageType == MessageType.read_message.type) {
            cancelBusyTimerJob()

        } else if (message.messageType == MessageType.AckStart.type) {
            cancelBusyTimerJob()

        } else if (message.senderUserId == currentTargetId && message.messageType == MessageType.delivered_message.type && busyTimerJob.isActive) {
            cancelBusyTimerJob()
            val time = 1000L
            busyTimerJob = scope.launch(Dispatchers.IO) {
                logger.log(tag, "Job timer changed to:$time")
                delay(time)
                doBusyAction(message.ackIds!!, BUSY)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(event: VoiceEvent) {

        // Starting a new recording drops any alert that is still pending from the previous one.
        if (event.voiceState == VoiceEvent.VoiceState.PREPARE_RECORD || event.voiceState == VoiceEvent.VoiceState.START_RECORD) {
            currentAckId = ""
            cancelBusyTimerJob()
        }
    }

    private fun cancelBusyTimerJob() {
        if (busyTimerJob.isActive) {
            try {
                busyTimerJob.cancel()
                logger.log(tag, "Job timer is cancelled")
            } catch (e: Exception) {
            }
        }
    }

    private fun doBusyAction(ackId: String, state: Int) {
        if (!UserDataHelper.getEnableBusyTone()) {
            logger.log(tag, "Busy tone: Do nothing. Not enabled.")
            return
        }

        // Alerts only if the PTT target is unchanged and the timer's ackIds still contain the
        // latest stored ack id.
        if(CurrentChannelManager.getPttTargetId() == currentTargetId && currentAckId.isNotEmpty() && ackId.contains(currentAckId)){

            // This runs inside the IO timer coroutine, and the name falls back to a generic string
            // when the user is not found.
            val user = dbUserAdapter.getUserbyId(currentTargetId)
            val username = user?.displayName ?: context.getString(R.string.user)

            when (state) {
                BUSY -> {
                    fastSoundPlayer.play(R.raw.busy, 1.0f)
                    // Toasts must be shown on the main thread, so this hops to Dispatchers.Main.
                    scope.launch(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.user_busy).format(username),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                OFFLINE -> {
                    fastSoundPlayer.play(R.raw.offline, 1.0f)
                    scope.launch(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.user_offline).format(username),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            vibrator.vibrate(1000)
            // Both the busy and the offline case stop the recording with the USER_BUSY trigger.
            voicePingProcessor.stopRecording(StopRecordingTrigger.USER_BUSY)

        }else{
            // Logs both target ids and both ack ids so a skipped alert can be traced.
            logger.log(tag, "doBusyAction: NOT done. currentTargetId:$currentTargetId PTT:${CurrentChannelManager.getPTTTargetComposedId()} ackId:$ackId currentAckId:$currentAckId")
        }

    }

    fun destroy() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }

        cancelBusyTimerJob()
        // Resetting the target prevents later messages from matching a stale sender.
        currentTargetId = -1
    }
}
