package com.garderio.voiceping.database

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.VoiceEvent
import com.garderio.voiceping.helper.FileUtils
import com.garderio.voiceping.helper.LogUtils
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.vp.VoicePingProcessor
import java.sql.SQLException

class DBRecordAdapter(context: Context) {

    private val db: DatabaseHelper = DatabaseManager().getHelper(context)
    private val recordDao: Dao<RecordModel, String> = db.getRecordDao()

    fun insertRecord(model: RecordModel): Int {
        try {
            // create returns the number of rows inserted, and 0 also stands for a failed insert.
            return recordDao.create(model)
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " insertRecord SQLException: " + e + " with message: " + e.message
            )
        }

        return 0
    }

    fun getlistRecord(id: Int, type: Int): List<RecordModel>? {
        // This returns null rather than an empty list when UserDataHelper has no user.
        // getQueryBuilderForListRecord reads UserDataHelper.getUser().id with no null check, so
        // this guard must run before it.
        if (UserDataHelper.getUser() == null) return null
        try {
            val queryBuilder = getQueryBuilderForListRecord(id, type)
            return recordDao.query(queryBuilder.prepare())
        } catch (e: Exception) {
            Utils.notifyException(
                e,
                TAG + " getlistRecord Exception: " + e + " with message: " + e.message
            )
        }

        return null
    }

    fun getUnreadList(id: Int, type: Int): List<RecordModel>? {
        try {
            val queryBuilder = getUnreadQuery(id, type)
            // A null builder from getUnreadQuery makes the !! throw, and the broad catch turns
            // that into a null result.
            return recordDao.query(queryBuilder!!.prepare())
        } catch (e: Exception) {
            Utils.notifyException(
                e,
                TAG + " getUnreadList SQLException: " + e + " with message: " + e.message
            )
        }

        return null
    }

    private fun getUnreadQuery(id: Int, type: Int): QueryBuilder<RecordModel, String>? {
        try {
            val currentUserID = UserDataHelper.getUserId()
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            // Group rows are matched on _toUser, the channel id, and private rows from another
            // user are matched on _fromUser. When id is the current user, every unread visible row
            // of the type counts, whoever sent it. In the other-user branch, a row passes the or()
            // whenever its contentType is not 1 or its content is not "*", the pair the alert
            // queries below select.
            if (type == ChannelType.Group_type.type) {
                where.and(
                    where.and(where.eq("_type", type), where.eq("_toUser", id)),
                    where.eq("_isRead", false), where.eq("_isHidden", false)
                )
            } else if (currentUserID != id) {
                where.and(
                    where.and(
                        where.eq("_type", type),
                        where.eq("_fromUser", id),
                        where.or(
                            where.eq("_fromUser", "_toUser"), where.ne("_contentType", 1),
                            where.ne("_content", "*")
                        )
                    ),
                    where.eq("_isRead", false),
                    where.eq("_isHidden", false)
                )
            } else {
                where.and(
                    where.eq("_type", type), where.eq("_isRead", false),
                    where.eq("_isHidden", false)
                )
            }
            return queryBuilder
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getUnreadList SQLException: " + e + " with message: " + e.message
            )
        }

        return null
    }

    fun getUnreadCount(id: Int, type: Int): Long {
        try {
            val queryBuilder = getUnreadQuery(id, type)
            // Count mode makes the same unread filter produce a COUNT query for countOf. If
            // getUnreadQuery returned null after an SQLException, the !! throws and the catch
            // returns 0.
            queryBuilder!!.setCountOf(true)
            return recordDao.countOf(queryBuilder.prepare())
        } catch (e: Exception) {
            Utils.notifyException(
                e,
                TAG + " getUnreadCount SQLException: " + e + " with message: " + e.message
            )
        }

        return 0
    }

    fun getAllRecord(): List<RecordModel>? {
        try {
            return recordDao.queryForAll()
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getChannelsWithUsers SQLException: " + e + " with message: " + e.message
            )
        }

        return null
    }

    fun updateRecord(recordModel: RecordModel): Int {
        try {
            // The result is the number of rows updated, and 0 also stands for a failed update.
            return recordDao.update(recordModel)
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " updateRecord SQLException: " + e + " with message: " + e.message
            )
            e.printStackTrace()
        }

        return 0
    }

    fun setRecordToSent(message: Message) {
        // Nothing happens when no record matches the message's ackIds.
        val oldRecord = getRecordByMessage(message)
        if (oldRecord == null) {
            return
        } else {
            oldRecord.setSendStep(2)
            updateRecord(oldRecord)
        }
    }

    fun getLastRecordModel(id: Int, type: Int, readflag: Boolean): RecordModel? {
        try {
            var recordModel: RecordModel? = null
            val currentUserID = UserDataHelper.getUserId()
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            if (type == ChannelType.Group_type.type) {
                where.and(
                    where.eq("_isRead", readflag), where.eq("_toUser", id),
                    where.not(where.eq("_fromUser", UserDataHelper.getUserId())),
                    where.eq("_isHidden", false)
                )
            } else if (id != currentUserID) {
                where.and(
                    where.eq("_isRead", readflag), where.eq("_fromUser", id),
                    where.eq("_type", type), where.eq("_isHidden", false)
                )
            } else {
                where.and(
                    where.eq("_type", type), where.eq("_isRead", readflag),
                    where.eq("_isHidden", false)
                )
            }
            queryBuilder.limit(1L)
            // With readflag false the sort is ascending, so the single row returned is the oldest
            // unread one. With readflag true it is descending and returns the newest read one.
            queryBuilder.orderBy("_timestamp", !readflag)
            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList.isNotEmpty()) {
                recordModel = recordList[0]
            }
            return recordModel
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getLastRecordModel SQLException: " + e + " with message: " + e.message
            )
            return null
        }

    }

    fun getLastRecordModel(id: Int, type: Int): RecordModel? {
        try {
            var recordModel: RecordModel? = null
            val currentUserID = UserDataHelper.getUserId()
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            // Unlike the overload above, read state is ignored, and other-user conversations
            // include rows in both directions. The newest match is always returned.
            if (type == ChannelType.Group_type.type) {
                where.and(
                    where.eq("_toUser", id),
                    where.eq("_isHidden", false)
                )
            } else if (id != currentUserID) {
                where.and(
                    where.or(where.eq("_fromUser", id), where.eq("_toUser", id)),
                    where.eq("_type", type), where.eq("_isHidden", false)
                )
            } else {
                where.and(
                    where.eq("_type", type),
                    where.eq("_isHidden", false)
                )
            }
            queryBuilder.limit(1L)
            queryBuilder.orderBy("_timestamp", false)
            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList.isNotEmpty()) {
                recordModel = recordList[0]
            }
            return recordModel
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getLastRecordModel SQLException: " + e + " with message: " + e.message
            )
            return null
        }

    }

    fun clearConversation(id: Int, type: Int): Boolean {
        try {
            val recordList = this.getlistRecord(id, type)
            // A null list, which covers both a missing user and a failed query, is reported as
            // success. Files are removed before the rows, so an error in the delete leaves rows
            // whose files are gone.
            if (recordList == null) {
                return true
            }
            for (record in recordList) {
                FileUtils.deleteFile(VoiceOverApplication.getInstance(), record.filename)
            }
            VPLog.getInstance().logDefault(TAG, "Deleted messages:" + recordDao.delete(recordList))
            return true
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " clearConversation SQLException: " + e + " with message: " + e.message
            )
            return false
        }

    }

    private fun getQueryBuilderForListRecord(id: Int, type: Int): QueryBuilder<RecordModel, String> {
        val queryBuilder = recordDao.queryBuilder()
        val where = queryBuilder.where()

        // Group conversations are keyed by channel id in _toUser. For another user, rows in both
        // directions between that user and us are included. For the current user's own id, the
        // result holds rows sent to self plus rows with _fromUser -1 addressed to self.
        if (type == ChannelType.Group_type.type) {
            where.and(where.eq("_type", type), where.eq("_toUser", id), where.eq("_isHidden", false))
        } else if (id != UserDataHelper.getUser().id) {
            where.and(
                where.eq("_type", type), where.or(where.eq("_fromUser", id), where.eq("_toUser", id)),
                where.eq("_isHidden", false)
            )
        } else {
            where.and(
                where.eq("_type", type),
                where.or(
                    where.and(
                        where.eq("_fromUser", id),
                        where.eq("_toUser", id)
                    ),
                    where.and(
                        where.eq("_fromUser", -1), where.eq("_toUser", id)
                    )
                ),
                where.eq("_isHidden", false)
            )
        }

        // Ascending order puts the newest row last, and getLastSendFailRecord reads the final
        // element on that basis.
        queryBuilder.orderBy("_timestamp", true)
        return queryBuilder
    }

    fun clearConversation(): Boolean {
        try {
            val queryBuilder = recordDao.queryBuilder()
            // The builder has no where clause, so every row in the table is deleted in batches of
            // 10, along with any files deleteFileIfNeed removes.
            deleteListRecordWithCondition(queryBuilder)
            return true
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " clearConversation SQLException: " + e + " with message: " + e.message
            )
            return false
        }

    }

    fun getRecordbyMessage(from: Int, to: Int, type: Int, timesamp: Long): RecordModel? {
        var recordModel: RecordModel? = null
        val fieldlist = HashMap<String, Any>()
        fieldlist.put("_fromUser", from)
        fieldlist.put("_toUser", to)
        fieldlist.put("_type", type)
        fieldlist.put("_timestamp", timesamp)
        try {
            val recordList = recordDao.queryForFieldValues(fieldlist)
            if (recordList != null && recordList.isNotEmpty()) {
                recordModel = recordList[0]
            }
            return recordModel
        } catch (e: Exception) {
            Utils.notifyException(
                e,
                TAG + " getRecordbyMessage Exception: " + e + " with message: " + e.message
            )
            e.printStackTrace()
        }

        return null
    }

    private fun getRecordByMessage(message: Message): RecordModel? {
        // ackIds is used as the record's primary key.
        return getRecordbyId(message.ackIds)
    }

    fun isReplied(message: Message): Boolean {
        val record = getRecordByMessage(message)
        // A record counts as replied once its sendStep is anything but 0. No record means false.
        return record != null && record.sendStep != 0
    }

    fun getNextRecordModel(id: Int, type: Int, timeStamp: Long): RecordModel? {
        try {
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            // Matching rows must be strictly later than timeStamp, and the sort is ascending, so
            // this yields the next unread row after the given one. Group results exclude the
            // current user's own rows.
            if (type == ChannelType.Group_type.type) {
                where.and(
                    where.eq("_isRead", false), where.gt("_timestamp", timeStamp),
                    where.eq("_toUser", id), where.not(where.eq("_fromUser", UserDataHelper.getUserId())),
                    where.eq("_type", type), where.eq("_isHidden", false)
                )
            } else {
                where.and(
                    where.eq("_isRead", false), where.gt("_timestamp", timeStamp),
                    where.eq("_fromUser", id), where.eq("_type", type),
                    where.eq("_isHidden", false)
                )
            }
            queryBuilder.limit(1L)
            queryBuilder.orderBy("_timestamp", true)
            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList.isEmpty()) {
                return null
            } else {
                return recordList[0]
            }
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getNextRecordModel SQLException: " + e + " with message: " + e.message
            )
            return null
        }

    }

    fun updateUnread(id: Int, type: Int, timeStamp: Long, voicePingProcessor: VoicePingProcessor) {
        try {
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            // The match is on the exact _timestamp, so nothing changes unless timeStamp equals a
            // stored value.
            if (type == ChannelType.Group_type.type) {
                where.and(
                    where.eq("_isRead", false), where.eq("_timestamp", timeStamp),
                    where.eq("_toUser", id), where.not(where.eq("_fromUser", UserDataHelper.getUserId())),
                    where.eq("_isHidden", false)
                )
            } else {
                where.and(
                    where.eq("_isRead", false), where.eq("_timestamp", timeStamp),
                    where.eq("_fromUser", id), where.eq("_type", type),
                    where.eq("_isHidden", false)
                )
            }
            queryBuilder.limit(1L)

            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList.isEmpty()) {
                return
            } else {
                val model = recordList[0]
                // Own messages move sendStep to 4 and received ones move receiveStep to 9. The
                // UNREAD_CHANGE event is sent only after the update call returns, and not at all
                // when no row matches.
                if (model.fromUser == UserDataHelper.getUserId()) {
                    model.sendStep = 4
                } else {
                    model.receiveStep = 9
                }
                recordDao.update(model)

                voicePingProcessor.notifyStateChange(
                    VoiceEvent(
                    VoiceEvent.VoiceState.UNREAD_CHANGE,
                    id,
                    type,
                    true
                )
                )
            }

        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " updateUnread SQLException: " + e + " with message: " + e.message
            )
        }

    }


    fun getLatestPrivateFailedMessage(): RecordModel? {
        try {
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            // The 120000 ms window limits the result to rows stamped within the last two minutes.
            // The descending sort makes queryForFirst return the newest of them.
            if (UserDataHelper.getUser() == null) return null
            where.and(
                where.eq("_sendStep", 5), where.eq("_fromUser", UserDataHelper.getUser().id),
                where.gt("_timestamp", System.currentTimeMillis() - 120000),
                where.eq("_isHidden", false),
                where.eq("_type", ChannelType.Private_type.type)
            )

            queryBuilder.orderBy("_timestamp", false)
            val outgoingRecord = recordDao.queryForFirst(queryBuilder.prepare())

            return outgoingRecord
        } catch (e: SQLException) {
            LogUtils.LOGI(TAG, "getLatestRecordOfChannel query failed: $e")
            Utils.notifyException(
                e,
                TAG + " getLatestRecordOfChannel SQLException: " + e + " with message: " + e.message
            )
            return null
        }

    }
    fun  updateUnreadTextMessage(messageID: String?, voicePingProcessor: VoicePingProcessor){
        try {

            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.eq("_id",messageID)
            // The lookup uses _id alone. An unknown id ends with the log line below and sends no
            // event.
            queryBuilder.limit(1L)

            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList == null || recordList.isEmpty()){
                LogUtils.LOGI("SyncText","updateUnreadTextMessage list null or empty")
                return
            } else {
                val model = recordList[0]
                model.receiveStep = 9
                recordDao.update(model)

                // Private events carry the sender's id and group events carry the channel id from
                // _toUser. This matches how the conversation queries key each type.
                voicePingProcessor.notifyStateChange(
                    if (model.type == ChannelType.Private_type.type) VoiceEvent(
                        VoiceEvent.VoiceState.UNREAD_CHANGE,
                        model.fromUser,
                        model.type,
                        true
                    ) else VoiceEvent(
                        VoiceEvent.VoiceState.UNREAD_CHANGE,
                        model.toUser,
                        model.type,
                        true))
            }

        } catch (e: Exception){
            LogUtils.LOGI("SyncText","updateUnreadTextMessage ex: $e")
            Utils.notifyException(e, TAG + " updateUnreadTextMessage Exception: " + e + " with message: " + e.message)
        }
    }

    fun hasUnsendMessage(type: Int, id: Int): Boolean {
        val objects = getlistRecord(id, type)
        if (objects != null && !objects.isEmpty()) {
            for (RecordModel in objects) {
                // Any row in the conversation with sendStep 5 makes this true, whoever sent it.
                if (RecordModel.sendStep == 5) {
                    return true
                }
            }
        }
        return false
    }

    fun getRecordbyId(id: String?): RecordModel? {
        // A null or empty id returns null without touching the database.
        if (!id.isNullOrEmpty())
            try {
                return recordDao.queryForId(id)
            } catch (e: SQLException) {
                Utils.notifyException(
                    e,
                    TAG + " getRecordbyId SQLException: " + e + " with message: " + e.message
                )
            }

        return null
    }

    fun deleteRecord(recordModel: RecordModel) {
        try {
            recordDao.delete(recordModel)
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " deleteRecord SQLException: " + e + " with message: " + e.message
            )
            e.printStackTrace()
        }

    }


    fun getRecordbyHash(hash: String): RecordModel? {
        var recordModel: RecordModel? = null
        val fieldlist = HashMap<String, Any>()
        fieldlist.put("_hash", hash)
        try {
            val recordList = recordDao.queryForFieldValues(fieldlist)
            if (recordList != null && recordList.isNotEmpty()) {
                recordModel = recordList[0]
            }
            return recordModel
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getRecordbyHash SQLException: " + e + " with message: " + e.message
            )
            e.printStackTrace()
        }

        return null
    }



    fun getFirstAutoPlayRecord(): RecordModel? {
        try {
            var result: RecordModel? = null
            // Only rows stamped in the last 70 seconds qualify, and ge keeps a row stamped exactly
            // at the cutoff. Results come newest first, so the most recent qualifying row is
            // returned.
            var condition = System.currentTimeMillis() - 70000
            LogUtils.LOGI("TestAutoPlay", "Condition: $condition")
            LogUtils.LOGI("AutoTime", "$condition condition")
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.and(
                where.eq("_isRead", false), where.ge("_timestamp", condition),
                where.or(
                    where.eq("_fromUser", "_toUser"),
                    where.ne("_contentType", 1),
                    where.ne("_content", "*")
                ),
                where.eq("_isHidden", false),
                where.eq("_type", ChannelType.Private_type.type)
            )

            queryBuilder.limit(1L)
            queryBuilder.orderBy("_timestamp", false)
            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList.isNotEmpty()) {
                result = recordList[0]
            }
            return result
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getFirstAutoPlayRecord SQLException: " + e + " with message: " + e.message
            )
            return null
        }

    }

    /**
     * Hidden rows are not filtered out here, unlike most queries in this class.
     */
    fun getLatestRecordOfChannel(channelID: Int): RecordModel? {
        try {
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.and(
                where.eq("_toUser", channelID),
                where.eq("_type", ChannelType.Group_type.type)
            )
            queryBuilder.orderBy("_timestamp", false)
            queryBuilder.limit(1L)
            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList != null && recordList.isNotEmpty()) {
                LogUtils.LOGI(TAG, "getLatestRecordOfChannel query success")
                return recordList[0]
            } else {
                LogUtils.LOGI(TAG, "getLatestRecordOfChannel query success, empty")
                return null
            }
        } catch (e: SQLException) {
            LogUtils.LOGI(TAG, "c query failed: $e")
            Utils.notifyException(
                e,
                TAG + " getLatestRecordOfChannel SQLException: " + e + " with message: " + e.message
            )
            return null


        }

    }

    fun getLastSendFailRecord(id: Int, type: Int): RecordModel? {
        val RecordModels = this.getlistRecord(id, type)
        if (RecordModels != null && !RecordModels.isEmpty()) {
            // Only the newest row of the conversation is checked here. An older row with sendStep
            // 5 does not count, unlike hasUnsendMessage, which scans them all.
            val recordModel = RecordModels[RecordModels.size - 1]
            return if (recordModel.fromUser == UserDataHelper.getUser().id &&
                recordModel.sendStep == 5
            )
                recordModel
            else
                null

        }
        return null
    }

    fun clearOldMessages() {
        try {
            LogUtils.LOGI("ClearOldMsg", "clearOldMessages start")
            val countOfAllMessages = recordDao.queryForAll().size.toLong()
            LogUtils.LOGV("ClearOldMsg", "Total msg: " + countOfAllMessages + " limit:" + RETAIN_MESSAGES_COUNT)
            // Nothing is deleted while the table holds RETAIN_MESSAGES_COUNT (1000) rows or fewer.
            if (countOfAllMessages > RETAIN_MESSAGES_COUNT) {
                val numberOfExtraDeletedRows = countOfAllMessages - RETAIN_MESSAGES_COUNT
                var numberOfRowsPerDeleteOperation = 10L
                val numberOfOperation = numberOfExtraDeletedRows / numberOfRowsPerDeleteOperation
                val queryBuilder = recordDao.queryBuilder()
                // Ascending order makes every batch start from the oldest remaining rows, so the
                // newest RETAIN_MESSAGES_COUNT rows are the ones kept.
                queryBuilder.orderBy("_timestamp", true)
                LogUtils.LOGV("ClearOldMsg", " numberOfOperation:$numberOfOperation")
                // Each pass re-runs the same ascending-by-timestamp query with limit 10. The rows
                // deleted in the previous pass no longer match, so every pass takes the next ten
                // oldest. Example: 1,037 rows against the 1000 limit leave 37 extra, which gives
                // three passes of 10 and then a remainder pass of 7.
                for (i in 0 until numberOfOperation) {
                    queryBuilder.limit(numberOfRowsPerDeleteOperation)
                    deleteListRecordWithLimitedRowNumber(queryBuilder)
                }

                val remainDeletedRow = numberOfExtraDeletedRows % numberOfRowsPerDeleteOperation
                if (remainDeletedRow != 0L) {
                    numberOfRowsPerDeleteOperation = remainDeletedRow
                    queryBuilder.limit(numberOfRowsPerDeleteOperation)
                    deleteListRecordWithLimitedRowNumber(queryBuilder)
                }
            }
        } catch (e: SQLException) {
            e.printStackTrace()
            VPLog.getInstance().logDefault(CLEAR_OLD_MSG_TAG, "Exception: $e")
            Utils.notifyException(
                e,
                TAG + " clearOldMessages SQLException: " + e + " with message: " + e.message
            )
        }

    }

    fun getTotalMessageCount(): Long {
        try {
            // 0 is returned on failure, which cannot be told apart from an empty table.
            return recordDao.countOf()
        } catch (e: SQLException) {
            Utils.notifyException(
                e,
                TAG + " getTotalMessageCount SQLException: " + e + " with message: " + e.message
            )
            e.printStackTrace()
            LogUtils.LOGI(CLEAR_OLD_MSG_TAG, "Ex: $e")
            return 0
        }

    }

    /**
     * Delete list record that matched queryBuilder condition.
     * @param queryBuilder QueryBuilder object that contains condition.
     */
    private fun deleteListRecordWithCondition(queryBuilder: QueryBuilder<RecordModel, String>) {
        // The count is taken once, up front, so rows added while the batches run are not included.
        // Example: 25 matching rows give two batches of 10 and one of 5.
        val countOfAllMessages = queryBuilder.countOf()
        LogUtils.LOGI(CLEAR_OLD_MSG_TAG, "deleteListRecordWithCondition count: $countOfAllMessages")
        if (countOfAllMessages > 0) {
            val numberOfRowsPerDeleteOperation: Long = 10
            val numberOfOperation = countOfAllMessages / numberOfRowsPerDeleteOperation
            val numberOfRestData = countOfAllMessages % numberOfRowsPerDeleteOperation
            LogUtils.LOGI(CLEAR_OLD_MSG_TAG, "deleteListRecordWithCondition numberOfOperation: $numberOfOperation")
            LogUtils.LOGI(CLEAR_OLD_MSG_TAG, "deleteListRecordWithCondition numberOfRestData: $numberOfRestData")
            // Each pass re-queries the same builder. Rows removed by the previous pass drop out of
            // the result, so the next batch moves on.
            for (i in 0..numberOfOperation - 1) {
                queryBuilder.limit(10.toLong())
                deleteListRecordWithLimitedRowNumber(queryBuilder)
            }
            if (numberOfRestData > 0) {
                queryBuilder.limit(numberOfRestData)
                deleteListRecordWithLimitedRowNumber(queryBuilder)
            }
        }
    }

    private fun deleteListRecordWithLimitedRowNumber(queryBuilder: QueryBuilder<RecordModel, String>) {
        LogUtils.LOGV(CLEAR_OLD_MSG_TAG, " statement:"+queryBuilder.prepareStatementString())
        // Attached files are removed for every row before the rows themselves are deleted. If the
        // delete then throws, those files are already gone.
        val queryList = recordDao.query(queryBuilder.prepare())
        if (queryList != null) {
            if (queryList.isNotEmpty()) {
                for (record in queryList) {
                    record.deleteFileIfNeed(VoiceOverApplication.getInstance())
                }
                LogUtils.LOGV(CLEAR_OLD_MSG_TAG, "deleteListOldRecord: " + recordDao.delete(queryList))
            }
        }
    }


    fun getAlertMessagesByUserId(userID: Long, limit: Long): List<RecordModel>? {
        try {
            val currentUserID = UserDataHelper.getUserId().toLong()
            // Asking for the current user's own id returns null without querying. A limit of -1
            // (UNLIMITED_COUNT) leaves the query unbounded.
            if (userID == currentUserID) return null
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.and(
                where.eq("_type", ChannelType.Private_type.type),
                where.eq("_fromUser", userID),
                where.eq("_contentType", 1),
                where.eq("_content", "*"),
                where.eq("_isRead", false),
                where.eq("_isHidden", false))
            queryBuilder.orderBy("_timestamp", false)
            if (limit != -1L) queryBuilder.limit(limit)
            return recordDao.query(queryBuilder.prepare())
        } catch (e: SQLException) {
            LogUtils.LOGE("SQLEx", TAG + " getListAlertMessage Ex: " + e + " | " + e.message)
            Utils.notifyException(e, TAG + " getListAlertMessage SQLException: " + e + " with message: " + e.message)
            return null
        }

    }


    private fun getAllAlertMessages(): List<RecordModel>? {
        return try {
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.and(
                where.eq("_type", ChannelType.Private_type.type),
                where.eq("_contentType", 1),
                where.eq("_content", "*"),
                where.eq("_isRead", false),
                where.eq("_isHidden", false))
            queryBuilder.orderBy("_timestamp", false)
            recordDao.query(queryBuilder.prepare())
        } catch (e: SQLException) {

            LogUtils.LOGE("SQLEx", "DBRecordAdapter getListAlertMessage Ex: " + e + " | " + e.message)
            Utils.notifyException(e, "DBRecordAdapter getListAlertMessage SQLException: " + e + " with message: " + e.message)
            null
        }

    }

    fun clearAlertMessagesByUserId(userID: Long): Int {
        var numberCleared = 0
        try {
            val alertMessageList = getAlertMessagesByUserId(userID, -1)
            if (alertMessageList != null && !alertMessageList.isEmpty()) {
                for (record in alertMessageList) {
                    // Alerts are cleared by marking them read, not by deleting them, which drops
                    // them out of the _isRead false filter. Each row is updated on its own. If one
                    // update throws, rows already updated stay read and 0 is returned.
                    record.setRead(true)
                    recordDao.update(record)
                }
                VPLog.getInstance().logDefault(TAG, "clearAlertMessagesByUserId, size: " + alertMessageList.size)
                // The count returned is the list size, not the sum of the update results.
                return alertMessageList.size
            }
            return numberCleared

        } catch (e: SQLException) {
            LogUtils.LOGE("SQLEx", TAG + " clearAlertMessagesByUserId, Ex: " + e + " | " + e.message)
            Utils.notifyException(e, TAG + " clearAlertMessagesByUserId, SQLException: " + e + " with message: " + e.message)
            return numberCleared
        }

    }

    fun clearAllAlertMessages(): Int {
        var numberCleared = 0
        try {
            val alertMessageList = getAllAlertMessages()
            if (alertMessageList != null && !alertMessageList.isEmpty()) {
                for (record in alertMessageList) {
                    // This is the same mark-as-read clearing as clearAlertMessagesByUserId,
                    // applied across every sender.
                    record.setRead(true)
                    recordDao.update(record)
                }
                VPLog.getInstance().logDefault(TAG, "clearAllAlertMessages, size: " + alertMessageList.size)
                return alertMessageList.size
            }
            return numberCleared
        } catch (e: SQLException) {
            LogUtils.LOGE("SQLEx", TAG + " clearAllAlertMessages Ex: " + e + " | " + e.message)
            Utils.notifyException(e, TAG + " clearAllAlertMessages, SQLException: " + e + " with message: " + e.message)
            return numberCleared
        }

    }

    /**
     * Caution : only query for receive record.
     */
    fun getLastAlertMessage(): RecordModel? {
        try {
            var result: RecordModel? = null

            // Own messages are excluded, so hasAlertMessage() reports only received alerts.
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.and(
                where.ne("_fromUser", UserDataHelper.getUserId()),
                where.eq("_type", ChannelType.Private_type.type),
                where.eq("_contentType", 1),
                where.eq("_content", "*"),
                where.eq("_isRead", false),
                where.eq("_isHidden", false))
            queryBuilder.orderBy("_timestamp", false)
            queryBuilder.limit(1L)
            val recordList = recordDao.query(queryBuilder.prepare())
            if (recordList != null && !recordList.isEmpty()) {
                result = recordList[0]
            }
            return result

        } catch (e: SQLException) {
            e.printStackTrace()
            LogUtils.LOGI("SQLEx", "DBRecordAdapter getLastAlertMessage ex: " + e + " | " + e.message)
            Utils.notifyException(e, "DBRecordAdapter getLastAlertMessage SQLException: " + e + " with message: " + e.message)
            return null

        }

    }


    fun hasAlertMessage(): Boolean {
        val alertMessage = getLastAlertMessage()
        return alertMessage != null
    }

    fun hasAlertMessage(userID: Int): Boolean {
        // A limit of 1 is enough for an existence check. The current user's own id always gives
        // false, because getAlertMessagesByUserId returns null for it.
        val alertList = getAlertMessagesByUserId(userID.toLong(), 1)
        return !alertList.isNullOrEmpty()

    }

    fun getLastReceivedRecord(id: Int, channelType: Int): RecordModel? {
        try {
            var recordModel: RecordModel? = null
            val currentUserID = UserDataHelper.getUserId()
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            // Group results skip the current user's own rows. For another user's id, only rows
            // sent by that user count. For the own id, any visible row of the type counts. The
            // newest match is returned.
            if (channelType == ChannelType.Group_type.type) {
                where.and(
                    where.eq("_toUser", id),
                    where.not(where.eq("_fromUser", UserDataHelper.getUserId())),
                    where.eq("_isHidden", false))
            } else if (id != currentUserID) {
                where.and(
                    where.eq("_fromUser", id),
                    where.eq("_type", channelType),
                    where.eq("_isHidden", false))
            } else {
                where.and(
                    where.eq("_type", channelType),
                    where.eq("_isHidden", false))
            }
            queryBuilder.orderBy("_timestamp", false)
            queryBuilder.limit(1L)
            val recordList = recordDao.query(queryBuilder.prepare())
            if (!recordList.isEmpty()) {
                recordModel = recordList[0]
            }
            return recordModel
        } catch (e: SQLException) {
            Utils.notifyException(e, TAG + " getLastRecordModel SQLException: " + e + " with message: " + e.message)
            return null
        }

    }

    fun hasPrivateRecordFrom(userId: Int): Boolean {
        try {
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.and(
                where.eq("_type", ChannelType.Private_type.type),
                where.eq("_fromUser", userId),
                where.eq("_isHidden", false)
            )

            // queryForFirst stops at the first match, which is enough to tell whether any visible
            // private row from this user exists. A failure is logged but not sent to
            // notifyException, and it reads as false.
            val receivePrivateRecord = recordDao.queryForFirst(queryBuilder.prepare())
            return receivePrivateRecord != null

        } catch (e: SQLException) {
            VPLog.getInstance().logDefault(TAG, TAG + " hasRecordFrom SQLException: " + e + " with message: " + e.message)
            return false
        }

    }

    fun getFirstReceivedRecord(userId: Int): RecordModel? {
        try {
            val queryBuilder = recordDao.queryBuilder()
            val where = queryBuilder.where()
            where.and(
                where.eq("_type", ChannelType.Private_type.type),
                where.eq("_isHidden", false),
                where.eq("_toUser", userId),
                where.ne("_fromUser", userId)
            )
            // No ordering is set, so which matching row comes back is left to the database.
            return recordDao.queryForFirst(queryBuilder.prepare())
        } catch (e: SQLException) {
            VPLog.getInstance().logDefault(TAG, TAG + " getFirstUserEverPTTToUs SQLException: " + e + " with message: " + e.message)
            return null
        }

    }

    companion object {
        const val TAG = "DBRecordAdapter"
        private var sInstance: DBRecordAdapter? = null
        private const val CLEAR_OLD_MSG_TAG = "ClearOldMsg"
        private const val RETAIN_MESSAGES_COUNT: Long = 1000
        // Pass this parameter into getAlertMessagesByUserId if you want to get all alert message from a user.
        const val UNLIMITED_COUNT = -1

        @JvmStatic
        fun getInstance(): DBRecordAdapter {
            // The instance is built on the first call from the application context and reused
            // afterwards.
            if (sInstance == null) {
                val context = VoiceOverApplication.getContext()
                sInstance = DBRecordAdapter(context)
            }
            return sInstance!!
        }
    }

}
