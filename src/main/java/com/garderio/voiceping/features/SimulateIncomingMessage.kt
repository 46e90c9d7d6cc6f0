/*
 * Simulates a stream of incoming private-channel voice messages. invoke loops on the IO
 * dispatcher, picks a random stored user every 500 ms, and passes that user's id to createFile.
 * createFile loads the fakemessage asset, writes it to a new audio file, saves a RecordModel from
 * that user to the current user, and posts a NewRecordEvent. The loop ends only when the calling
 * coroutine is cancelled, which delay observes, or when an error escapes createFile.
 */
package com.garderio.voiceping.features

import android.util.Base64
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.database.DBRecordAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.NewRecordEvent
import com.garderio.voiceping.helper.FileUtils
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.RecordModel
import com.garderio.voiceping.model.User
import com.garderio.voiceping.repository.AssetFileToByteArray
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class SimulateIncomingMessage @Inject constructor(
        private val dbRecordAdapter: DBRecordAdapter,
        private val dbUserAdapter: DBUserAdapter,
        private val logger: Logger,
        private val assetFileToByteArray: AssetFileToByteArray
) {
    val tag: String = "SimulateIncomingMessage"

    suspend operator fun invoke() = withContext(Dispatchers.IO) {

        // The user list is read once, so users added later are never picked; an empty list makes
        // Random.nextInt(0, 0) throw before any message is created.
        val allUsers: List<User> = dbUserAdapter.allUsers

        // Keeps creating a message from a random user every 500 ms.
        while(true) {
            val getUserIndex = Random.nextInt(0, allUsers.size)

            val user: User = allUsers[getUserIndex]

            createFile(user.id)

            delay(500L)
        }

    }

    /**
     * Failures while writing the file or saving the record are caught and reported, so the loop
     * keeps going; a missing asset fails earlier, in generateByteArray outside the try, and ends
     * invoke.
     */
    private suspend fun createFile(fromUserId: Int) = withContext(Dispatchers.IO) {

        val bytearray: ByteArray = generateByteArray()

        try {
            val file = FileUtils.createAudioFile(VoiceOverApplication.getInstance())
            // NO_WRAP gives one line without line breaks, and this same string is hashed below, so
            // the file contents and hashData match.
            val base64Str = Base64.encodeToString(bytearray, Base64.NO_WRAP)

            // save the data to file.
            FileUtils.writeStringToFile(file, base64Str)

            val message = RecordModel(fromUserId, UserDataHelper.getUser().id,
                    ChannelType.Private_type.type,
                    file.name, System.currentTimeMillis(), false, 9, 0,
                    false)
            message.generateId()
            message.duration = Utils.calcDuration(bytearray)
            message.hashData = Utils.md5(base64Str, fromUserId, UserDataHelper.getUser().id)

            // save the record to database.
            dbRecordAdapter.insertRecord(message)
            // Posted only after insertRecord returns, so the record is already stored when the
            // event is delivered.
            EventBus.getDefault().post(NewRecordEvent(message))

            val fileInfo = "Created random file. From:" + fromUserId +
                    " isValid:" + Utils.isValidAudioData(bytearray)
            logger.log(tag, fileInfo)

        } catch (e: Exception) {
            val msg = e.message
            Utils.notifyException(e, "SaveRecordHelper saveEchoMessage Exception: $e with message: $msg")
            e.printStackTrace()
        }
    }

    suspend fun generateByteArray(): ByteArray {
        return assetFileToByteArray("fakemessage")!!
    }
}
