/*
 * Clears a conversation's stored records and their files on the IO dispatcher, keeping only its
 * newest record, which is put back flagged as hidden. The newest record is fetched first and
 * reported as read through the processor. It is then reinserted after every record in the list is
 * deleted. The matching favorite's unread count is updated, a change event is posted and a toast
 * is shown.
 */
package com.garderio.voiceping.features

import android.content.Context
import com.garderio.voiceping.R
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.event.FavoriteChangeStateEvent
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.vp.VoicePingProcessor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ClearGroupConversations @Inject constructor(
    val dbRecordAdapter: DBRecordAdapter,
    val dbFavoriteAdapter: DBFavoriteAdapter,
    val dbChannelAdapter: DBChannelAdapter,
    val logger: Logger,
    val voicePingProcessor: VoicePingProcessor,
    val toastShower:ToastShower,
    val context: Context
) {

    suspend operator fun invoke(channelId: Int, channelType: Int) {
        withContext(Dispatchers.IO){
            // This record is read before the deletion loop because the loop also removes it from
            // the database; the in-memory copy is what gets reinserted below.
            val lastRecord = dbRecordAdapter.getLatestRecordOfChannel(channelId)
            if (lastRecord != null) {
                markAsRead(lastRecord)
                lastRecord.isHidden = true
            }

            // clear the list
            val list = dbRecordAdapter.getlistRecord(channelId, channelType)
            if (list != null) {
                for (item in list) {
                    dbRecordAdapter.deleteRecord(item)
                    // A failure to delete a record's file is ignored, so the remaining records and
                    // files are still processed.
                    try {
                        item.getFile(context).delete()
                    } catch (exp: Exception) {
                    }

                }
            }
            if (lastRecord != null) {
                dbRecordAdapter.insertRecord(lastRecord)
            }

            // update Unread
            val favModel = dbFavoriteAdapter.findFavoriteById(
                CurrentChannelManager.composeId(
                    channelType,
                    channelId
                )
            )
            // The favorite is looked up by the composed "type_id" key, for example type 2 and id
            // 15 give "2_15"; if no favorite matches, no event is posted.
            if (favModel != null) {
                dbFavoriteAdapter.updateUnreadCount(favModel)
                EventBus.getDefault().post(FavoriteChangeStateEvent(favModel))
            }

            toastShower.show(R.string.cleared)
        }

    }

    private fun markAsRead(record: RecordModel) {
        val from = record.fromUser
        val to = record.toUser
        val type = record.type

        // a sender of -1 means the record has no sender, so use the receiver
        val useId: Int
        // For example, fromUser -1 and toUser 42 send the read message with 42 as both the target
        // and the user id.
        if (from == -1)
            useId = to
        else
            useId = from

        val recId = record.id
        voicePingProcessor.sendReadMessage(to, useId, type, recId)
    }

}
