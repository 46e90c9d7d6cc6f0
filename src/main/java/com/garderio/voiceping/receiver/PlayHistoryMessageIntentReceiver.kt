package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.helper.Worker
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.vp.VoicePingProcessor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlayHistoryMessageIntentReceiver : Hilt_PlayHistoryMessageIntentReceiver() {
    val TAG = "PlayHistoryMessageIntentReceiver"
    // hotkey long press -> play message
    val intentFilter: IntentFilter by lazy { IntentFilter().also {
        it.addAction("unipro.hotkey.p1.long")
    }}

    @Inject
    lateinit var dbRecordAdapter: DBRecordAdapter
    @Inject
    lateinit var voicePingProcessor: VoicePingProcessor

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        VPLog.getInstance().logDefault(TAG, "Intent received. Action:" + intent?.action)

        //when receive this intent, try to play the last unread message of the current target
        if(intent?.action == "unipro.hotkey.p1.long"){
            Worker.runLow {
                // find the last unread record of the current target
                var recordModel = dbRecordAdapter.getLastRecordModel(CurrentChannelManager.getPttTargetId(), CurrentChannelManager.getPttTargetChannelType(), false)
                if (recordModel == null) {
                    VPLog.getInstance().logDefault(TAG, "Cannot find unread message. Proceeding to read message. Id:" +
                            CurrentChannelManager.getPttTargetId() + " Type:" + CurrentChannelManager.getPttTargetChannelType())

                    //there is no unread message, then try to play from existing history
                    recordModel = dbRecordAdapter.getLastRecordModel(CurrentChannelManager.getPttTargetId(), CurrentChannelManager.getPttTargetChannelType(), true)
                }

                //there is no history at all, then dont play anything
                if (recordModel == null) {
                    VPLog.getInstance().logDefault(TAG, "No history for Current PTT target. Id:" + CurrentChannelManager.getPttTargetId() + " Type:" + CurrentChannelManager.getPttTargetChannelType())
                } else {
                    val message: Message = recordModel.toMessage(true)
                    voicePingProcessor.playHistoryMessage(message, false, recordModel)
                }
            }
        }
    }
}
