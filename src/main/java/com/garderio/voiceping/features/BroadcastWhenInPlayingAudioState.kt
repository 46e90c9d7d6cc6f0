/*
 * Reacts to voice events that start audio playback by telling other components on the device,
 * through broadcast intents, who is talking and on which channel, and by switching on a green LED.
 * initialize registers the instance with the default EventBus and destroy unregisters it, so
 * events arrive only between those two calls. Each event is handed off to a coroutine on the IO
 * dispatcher in the injected scope, where database lookups resolve the names before the broadcasts
 * go out.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.content.Intent

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.database.VPDBHelper
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.model.ChannelType

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BroadcastWhenInPlayingAudioState @Inject constructor(private val context: Context,
                                                           private val scope: CoroutineScope,
                                                           private val dbUserAdapter: DBUserAdapter,
                                                           private val dbChannelAdapter: DBChannelAdapter,
                                                           private val logger: Logger) {

    private val tag = "BroadcastWhenInPlayingAudioState"

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }


    /**
     * When audio starts playing, broadcasts the display names on channel_info,
     * turns on the green led on all supported hardware
     * and broadcasts the sender, target and channel type of the message
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: VoiceEvent) = scope.launch(Dispatchers.IO) {
        // The state check runs inside the launched coroutine, so every event starts a coroutine,
        // and any event that is not PLAY_AUDIO ends it at once.
        if (event.voiceState != VoiceEvent.VoiceState.PLAY_AUDIO) return@launch

        // update led
        val displayName = VPDBHelper.getDisplayName(dbUserAdapter, dbChannelAdapter, CurrentChannelManager.getPttTargetChannelType(), CurrentChannelManager.getPttTargetId())
        val otherIntent = Intent("android.led.ptt.channel_info").apply {
            putExtra("display_name", displayName)
        }
        // An unknown sender stops the work here, so neither the channel-info intent, the LED
        // intents nor the play intent are sent.
        val rxUser = dbUserAdapter.getUserbyId(event.senderId) ?: return@launch

        logger.log(tag, "sender:${event.senderId} target:${event.target} type:${event.channelType}")
        //Secondary display name is the sender display name. For private type, it is left empty
        if (CurrentChannelManager.getPttTargetChannelType() != ChannelType.Private_type.type) {
            otherIntent.putExtra("display_name_secondary", rxUser.displayName)
        } else {
            otherIntent.putExtra("display_name_secondary", "")
        }

        logger.log(tag, "Broadcasting android.led.ptt.channel_info display_name:$displayName display_name_secondary:${otherIntent.getStringExtra("display_name_secondary")}")

        // The channel-info intent is sent before the LED intents and the play intent.
        context.sendBroadcast(otherIntent)

        // Three LED actions are sent back to back, so a receiver registered for any one of them
        // gets the signal.
        context.sendBroadcast(Intent("com.dfl.greenled.on"))
        context.sendBroadcast(Intent("android.led.ptt.green"))
        context.sendBroadcast(Intent("com.intent.greenled.on"))

        // "to" is the current PTT target's name rather than one looked up from event.target, while
        // "type" comes from the event itself.
        val pop = Intent("com.garderio.voiceping.store.play").apply {
            putExtra("from", rxUser.displayName)
            putExtra("to", displayName)
            putExtra("type", event.channelType)
        }

        context.sendBroadcast(pop)
    }
}
