/*
 * Plays the page sound for the sender when this user's own outgoing page shows up as a Message on
 * the default EventBus. The message must be live, in a private channel, of type ack_text and sent
 * by the current user. Its ackIds are then used to load the stored record, and playback starts
 * only if that record's content is "*". The work runs on Dispatchers.IO, so the database read
 * stays off the posting thread.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.audio.AudioUtils
import com.garderio.voiceping.audio.FastSoundPlayer
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.repository.GetPageSound
import com.garderio.voiceping.vp.constant.MessageType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaySendPageToneWhenSendingPage @Inject constructor (val fastSoundPlayer: FastSoundPlayer,
                                           val getPageSound: GetPageSound,
                                           val dbRecordAdapter: DBRecordAdapter,
                                           private val scope: CoroutineScope) {

    val tag = "PlayAlertToneWhenReceivingPageMessage"

    fun initialize() {
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: Message): Job = scope.launch(Dispatchers.IO) {

        if (event.fromHistory) {
            return@launch
        }
        if (event.channelType != ChannelType.Private_type.type) {
            return@launch
        }
        if (event.messageType != MessageType.ack_text.type) {
            return@launch
        }
        // Messages from other users are ignored, so a page you receive never plays this send tone.
        if (event.senderUserId != UserDataHelper.getUserId()) {
            return@launch
        }

        //need to get page content, if content is not *, return.
        val model = dbRecordAdapter.getRecordbyId(event.ackIds)
        // If no record is stored under these ackIds, nothing plays.
        if (model == null) {
            return@launch
        }

        // Only content that is exactly "*" passes. For example, "**" or "* " stops here.
        if (!model.content.equals("*")) {
            return@launch
        }

        // getPageSound returns a pair, and only its first element goes to the player, with the
        // volume from AudioUtils.
        fastSoundPlayer.play(getPageSound().first, AudioUtils.getVolume())
    }
}
