/*
 * Builds the intent that reports the current push-to-talk target under the
 * "android.led.ptt.channel_info" action, or returns null while audio is playing or recording. The
 * primary name is the target's display name. The secondary name is the sender of the last stored
 * record for that target. It is cleared when there is no record, the sender is not found, or the
 * target is private. CurrentChannelManager is read on each call, so the intent reflects the target
 * at call time.
 */
package com.garderio.voiceping.repository

import android.content.Intent
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.database.VPDBHelper
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.vp.VoicePingProcessor
import javax.inject.Inject

class CurrentPTTInfoIntent @Inject constructor(
    private val dbUserAdapter: DBUserAdapter,
    private val dbRecordAdapter: DBRecordAdapter,
    private val dbChannelAdapter: DBChannelAdapter,
    private val logger: Logger,
    private val voicePingProcessor: VoicePingProcessor
){

    val tag = "CurrentPTTInfoIntent"

    /**
     * A null return means nothing should be broadcast; callers must check for it before sending.
     */
    operator fun invoke(): Intent? {
        val displayName = VPDBHelper.getDisplayName(dbUserAdapter,dbChannelAdapter, CurrentChannelManager.getPttTargetChannelType(), CurrentChannelManager.getPttTargetId())
        val intent = Intent("android.led.ptt.channel_info").apply {
            putExtra("display_name", displayName)
        }

        if (voicePingProcessor.isPlaying()) {
            logger.log(tag, "isPlaying")
            return null

        } else if (voicePingProcessor.isRecording) {
            return null
        } else {
            // Example: if the target's last record came from user 5, the secondary name becomes
            // user 5's display name.
            val lastRecordModel = dbRecordAdapter.getLastRecordModel(CurrentChannelManager.getPttTargetId(), CurrentChannelManager.getPttTargetChannelType())
            if (lastRecordModel == null) {
                intent.putExtra("display_name_secondary", "") //clear the secondary name if no one speak
            } else {
                val user = dbUserAdapter.getUserbyId(lastRecordModel.fromUser)
                if (user == null) {
                    intent.putExtra("display_name_secondary", "")
                } else {
                    intent.putExtra("display_name_secondary", user.displayName)
                }
            }
        }

        // This runs after the lookup above, so a private target always ends with an empty
        // secondary name whatever the last record was.
        if (CurrentChannelManager.getPttTargetChannelType() == ChannelType.Private_type.type) {
            intent.putExtra("display_name_secondary", "")
        }

        // The same display name goes under both "display_name" and "name".
        intent.putExtra("name", displayName)
        intent.putExtra("type", CurrentChannelManager.getPttTargetChannelType())

        logger.log(tag, "Broadcasting android.led.ptt.channel_info display_name:$displayName display_name_secondary:" + intent.getStringExtra("display_name_secondary") )

        return intent
    }
}
