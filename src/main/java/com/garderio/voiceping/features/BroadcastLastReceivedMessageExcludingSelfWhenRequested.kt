/*
 * Answers a request broadcast by sending the same last-received-message intent that the
 * channel-change broadcaster sends, built from the current channel. Each request starts a
 * background job on the IO dispatcher and cancels the job of the previous request. The yield calls
 * between steps are cancellation points, so a job that a newer request supersedes can stop before
 * it broadcasts. The database adapters are injected by Hilt before onReceive does its work.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.database.VPDBHelper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@AndroidEntryPoint
class BroadcastLastReceivedMessageExcludingSelfWhenRequested : Hilt_BroadcastLastReceivedMessageExcludingSelfWhenRequested() {

    @Inject
    lateinit var dbRecordAdapter: DBRecordAdapter

    @Inject
    lateinit var dbUserAdapter: DBUserAdapter

    @Inject
    lateinit var dbChannelAdapter: DBChannelAdapter

    private var scope: Job? = null
    private val nullValue = ""

    /**
     * The filter holds only the request action, which differs from the reply action built below.
     */
    val intentFilter = IntentFilter().apply {
        addAction("com.voiceping.store.action.last_received_message_excluding_self")
    }

    override fun onReceive(context: Context?, i: Intent?) {
        // The Hilt base class injects the lateinit adapters here, so this call must come before
        // any of them is used.
        super.onReceive(context, i)
        context ?: return
        i ?: return

        // Only the newest request should broadcast. A cancelled job stops at its next yield, but
        // not while it is inside a database call.
        scope?.cancel()
        scope = CoroutineScope(Job()).launch(Dispatchers.IO) {
            val intent = Intent("com.garderio.voiceping.store.last_received_message_excluding_self")
            // The StateFlow value is read once, so this job uses the same channel even if the
            // channel changes partway through.
            val curChannel = CurrentChannelManager.currentChannel.value
            intent.putExtra("type", curChannel.type)
            yield()
            val lastRecord = dbRecordAdapter.getLastReceivedRecord(curChannel.id, curChannel.type)
            yield()

            if (lastRecord == null) {
                intent.putExtra("from", nullValue)
                intent.putExtra("to", nullValue)
                intent.putExtra("timestamp", nullValue)
                context.sendBroadcast(intent)
                // Replies with nullValue fields, so a requester still gets an answer when the
                // channel has no received record.
                return@launch
            }

            yield()
            val user = dbUserAdapter.getUserbyId(lastRecord.fromUser)
            yield()
            if (user == null) intent.putExtra("from", nullValue)
            else intent.putExtra("from", user.displayName)
            yield()
            // "to" comes from the current PTT target, not from curChannel.
            intent.putExtra(
                "to",
                VPDBHelper.getDisplayName(dbUserAdapter, dbChannelAdapter, CurrentChannelManager.getPttTargetChannelType(), CurrentChannelManager.getPttTargetId())
            )
            yield()
            // No cancellation point comes after the yield above, so once execution gets here the
            // broadcast is always sent.
            intent.putExtra("timestamp", lastRecord.timestamp)
            context.sendBroadcast(intent)
        }
    }
}
