package com.garderio.voiceping.features

import android.content.Context

import com.garderio.voiceping.R
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBFavoriteAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.event.FavoriteChangeStateEvent
import com.garderio.voiceping.helper.FileUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.vp.VoicePingProcessor

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class ClearAllConversations @Inject constructor(val dbRecordAdapter: DBRecordAdapter,
                                                val dbFavoriteAdapter: DBFavoriteAdapter,
                                                val dbChannelAdapter: DBChannelAdapter,
                                                val logger: Logger,
                                                val voicePingProcessor: VoicePingProcessor,
                                                val toastShower: ToastShower) {


    /**
     * The order matters. Read receipts go out and each channel's latest record is captured before
     * the table is cleared. Those records are reinserted only after the unread counts are reset.
     */
    suspend operator fun invoke(context: Context) = withContext(Dispatchers.IO) {
        //clear files from folder
        FileUtils.deleteAll(context)

//        Mark all as read for resetting unread message count
        dbRecordAdapter.getAllRecord()?.forEach {
            // Receipts are sent only for unread records, so already-read ones cause no traffic.
            if (!it.isRead) {
                markAsRead(it)
            }
        }

//        just keep 1 latest message on each group only
        val lastGroupMessage = keep1LastMessageOnEachGroup()

        //clear record table
        dbRecordAdapter.clearConversation()

//        reset unread count
        dbFavoriteAdapter.allRecord?.forEach { favorite ->
            dbFavoriteAdapter.updateUnreadCount(favorite)
            EventBus.getDefault().post(FavoriteChangeStateEvent(favorite))
        }

        //put back the latest group message
        for (recordModel in lastGroupMessage) {
            // These records still carry isHidden = true, so they come back without showing in the
            // record list.
            dbRecordAdapter.insertRecord(recordModel)
        }

        toastShower.show(R.string.cleared)
    }

    private fun markAsRead(recordModel: RecordModel) {
        val mid: String
        var target = recordModel.fromUser
        val uid = recordModel.toUser
        mid = recordModel.id
        val type = recordModel.type
        // A fromUser of -1 falls back to toUser. In that case uid and target are the same id.
        if (target == -1) {
            target = recordModel.toUser
        }
        voicePingProcessor.sendReadMessage(uid, target, type, mid)
    }

    /**
     * get the latest message on each group and set hidden true to hide from record list
     *
     * @return list of record on each latest group message
     */
    private fun keep1LastMessageOnEachGroup(): List<RecordModel> {
        val record = mutableListOf<RecordModel>()
        dbChannelAdapter.channels?.forEach {
            val groupNum = it.id
            // Channels with no records are skipped, so the list can be shorter than the channel
            // count.
            val latestMsg: RecordModel = dbRecordAdapter.getLatestRecordOfChannel(groupNum) ?: return@forEach
            //hide it so user will not able to see this record after clear rec
            latestMsg.isHidden = true
            record.add(latestMsg)
        }
        return record
    }
}
