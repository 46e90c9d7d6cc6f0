/*
 * Whenever the current channel changes, looks up the last received record for that channel and
 * broadcasts an intent with the channel type, the sender's display name, the PTT target's display
 * name and the record timestamp. Collection starts in init, so it begins as soon as the instance
 * is built. If the channel has no record, nullValue goes into every field except type.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.content.Intent

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.database.VPDBHelper

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BroadcastLastReceivedMessageExcludingSelfWhenChannelChange @Inject constructor(
    dbRecordAdapter: DBRecordAdapter,
    dbUserAdapter: DBUserAdapter,
    dbChannelAdapter: DBChannelAdapter,
    context: Context
) {

    private val scope = CoroutineScope(Job())
    private val nullValue = ""

    init {
        scope.launch(Dispatchers.IO) {
            CurrentChannelManager.currentChannel.collect {
                val intent = Intent("com.garderio.voiceping.store.last_received_message_excluding_self").apply {
                    putExtra("type", it.type)
                }
                // Looked up by the emitted channel's id and type, so each emission reports on the
                // channel just switched to.
                val lastRecord = dbRecordAdapter.getLastReceivedRecord(it.id, it.type)
                if (lastRecord == null) {
                    intent.apply {
                        putExtra("from", nullValue)
                        putExtra("to", nullValue)
                        putExtra("timestamp", nullValue)
                    }
                    context.sendBroadcast(intent)
                    // This ends only the current emission, and collection goes on with the next
                    // channel change.
                    return@collect
                }

                // If the sender's user row is missing, "from" gets nullValue instead of a name.
                dbUserAdapter.getUserbyId(lastRecord.fromUser).apply {
                    if (this == null) intent.putExtra("from", nullValue)
                    else intent.putExtra("from", displayName)
                }
                // "to" reads the PTT target from CurrentChannelManager at this moment, not from
                // the emitted channel.
                intent.putExtra("to", VPDBHelper.getDisplayName(dbUserAdapter, dbChannelAdapter, CurrentChannelManager.getPttTargetChannelType(), CurrentChannelManager.getPttTargetId()))
                intent.putExtra("timestamp", lastRecord.timestamp)
                context.sendBroadcast(intent)
            }
        }
    }
}
