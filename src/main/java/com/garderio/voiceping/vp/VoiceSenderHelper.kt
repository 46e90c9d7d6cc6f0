/*
 * Tracks voice records that were sent but have no acknowledgement id yet, in one shared list
 * guarded by its own lock. appendModel adds a record and schedules a check through
 * Worker.runWorkaround with 4000; if the record is still pending and not at step 2, it is marked
 * failed (step 5). updateModelWithLocalId parses an acknowledgement id and claims the first
 * pending record with the same type, recipient and sender. It then stores that record under the
 * ack id at step 2. Both paths post a NewRecordEvent after the database write.
 */
package com.garderio.voiceping.vp

import com.garderio.voiceping.VPLog
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.event.NewRecordEvent
import com.garderio.voiceping.helper.Worker
import com.garderio.voiceping.model.RecordModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object VoiceSenderHelper {
    const val TAG = "VoiceSenderHelper"

    /**
     * Shared by both methods and the scheduled check; every access synchronizes on the list
     * itself.
     */
    private val voiceSentNoIdList = mutableListOf<RecordModel>()

    fun appendModel(model: RecordModel) {
        synchronized(voiceSentNoIdList) { voiceSentNoIdList.add(model) }
        Worker.runWorkaround({
                                 // remove returns false if updateModelWithLocalId already claimed
                                 // the record, so an acknowledged record is not marked failed
                                 // here.
                                 val removed = synchronized(voiceSentNoIdList) { voiceSentNoIdList.remove(model) }
                                 // send step 2: sent, 5: failed
                                 if (removed && model.sendStep != 2){
                                     model.sendStep = 5
                                     DBRecordAdapter.getInstance().updateRecord(model)
                                     EventBus.getDefault().post(NewRecordEvent(model))
                                 }
                             },4000)
    }


    fun updateModelWithLocalId(ackId:String) {
        // A new scope is created per call and nothing here cancels it.
        val scope = CoroutineScope(Job() + Dispatchers.IO)

        // Parsed before launch; if ackId is malformed, matching uses whatever fields parsing left
        // at RecordModel defaults.
        val model = idToModel(ackId)

        scope.launch {
            val targetRecord = synchronized(voiceSentNoIdList) {
                voiceSentNoIdList.forEach { res -> VPLog.getInstance().logDefault(TAG,"Id:${res.id} duration:${res.duration}|${model.duration} timestamp:${res.timestamp}|${model.timestamp}") }
                // Timestamp and duration are only logged, not matched, so among several pending
                // records to the same user the earliest appended one is taken.
                val found = voiceSentNoIdList.firstOrNull { res ->
                    res.type == model.type && res.toUser == model.toUser && res.fromUser == model.fromUser
                } ?: return@launch
                voiceSentNoIdList.remove(found)
                found
            }

            val recordAdapter = DBRecordAdapter.getInstance()
            // Deleted and reinserted because the record's id changes to ackId.
            recordAdapter.deleteRecord(targetRecord)
            targetRecord.sendStep = 2
            targetRecord.id = ackId
            recordAdapter.insertRecord(targetRecord)
            EventBus.getDefault().post(NewRecordEvent(targetRecord))
        }
    }

    fun idToModel(ackId: String): RecordModel {
        val record = RecordModel()
        try {
            // Example: "1_0_12_34_99_2500ms.opus" gives type 1, contentType 0, toUser 12, fromUser
            // 34, timestamp 99, duration 2500.
            val parts = ackId.replace("ms.opus","").split("_")
            record.type= parts[0].toInt()
            record.contentType=parts[1].toInt()
            record.toUser=parts[2].toInt()
            record.fromUser=parts[3].toInt()
            record.timestamp=parts[4].toLong()
            record.duration=parts[5].toLong()
        } catch (e: Exception) {
        }

        // On a parse failure, fields before the failing part keep their parsed values.
        return record
    }
}
