/*
 * Saves voice, file and text messages as RecordModel rows and announces each new row by posting a
 * NewRecordEvent on the default EventBus. For raw audio, the bytes are Base64-encoded and written
 * to a new file. A hash is then built with Utils.md5 from the encoded text plus two user or
 * channel ids, and the row is inserted through DBRecordAdapter. saveMessage and the full
 * saveOfflineMessage overload first look up a row by that hash and return it instead of inserting
 * a second one. They give it the supplied id first if its own id was generated. The offline path
 * reads a Retrofit Response body and branches on content type, and the text methods share
 * generateTextRecordModel to build rows that have no audio file.
 */
package com.garderio.voiceping.helper;

import android.media.MediaPlayer;
import android.util.Base64;
import android.util.Log;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.event.NewRecordEvent;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.OfflineModel;
import com.garderio.voiceping.model.RecordModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SaveRecordHelper {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SaveRecordHelper instance;
    public static final String TAG = LogUtils.makeLogTag(SaveRecordHelper.class);

    /**
     * Named boolean values for the isSending and sent-style arguments callers pass in; nothing in
     * this class reads them.
     */
    public static final boolean IS_SENDING = true;
    public static final boolean IS_NOT_SENDING = false;
    public static final boolean IS_SENT = true;
    public static final boolean IS_NOT_SENT = false;

    public static SaveRecordHelper getInstance() {
        if (instance == null) {
            instance = new SaveRecordHelper();
        }

        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private SaveRecordHelper(){}

    /**
     * Stores a private-channel record with -1 and the current user's id as its two ends, always
     * under a generated id. Invalid audio is dropped with a log line, and any exception is
     * reported through Utils.notifyException and swallowed, so callers get no failure signal.
     */
    public void saveEchoMessage(byte[] data, boolean isSending, boolean isPtt){
        if (!Utils.isValidAudioData(data)){
            LogUtils.LOGI("OOMError", "SaveRecordHelper saveEchoMessage invalid Audio data, return");
            return;
        }
        DBRecordAdapter dbRecordAdapter = DBRecordAdapter.getInstance();
        try {
            File audioFile = FileUtils.createAudioFile(VoiceOverApplication.getInstance());
            // NO_WRAP keeps the encoding on one line, so the same bytes always give the same
            // string; both the file content and the md5 hash below depend on that.
            String hashData = Base64.encodeToString(data, Base64.NO_WRAP);

            //save to disk
            FileUtils.writeStringToFile(audioFile, hashData);


            int sendStep;
            // Example: isSending true gives step 9, false gives 8; the isPtt argument does not
            // affect the result.
            sendStep = isSending ? 9 : 8;

            RecordModel record = new RecordModel(-1, UserDataHelper.getUser().getId(), ChannelType.Private_type.getType(), audioFile.getName(),
                    System.currentTimeMillis(), false, sendStep, 0, false);
            // An echo never carries an id from elsewhere, so one is always generated before
            // insert.
            record.generateId();

            record.setDuration(calcDuration(data));

            //using base64 as hash to avoid duplication
            record.setHashData(Utils.md5(hashData, -1, UserDataHelper.getUser().getId()));

            dbRecordAdapter.insertRecord(record);

            //update the ui
            EventBus.getDefault().post(new NewRecordEvent(record));
        } catch (Exception e){
            Utils.notifyException(e, "SaveRecordHelper saveEchoMessage Exception: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * Returns the stored record's id, or null for invalid audio or any exception. Unlike
     * saveMessage, it inserts without first looking up an existing record by hash.
     */
    public String saveDumpMessage(Message message, byte[] data, boolean isPtt, boolean isSending,
                                  String recordId, boolean unread){
        if (!Utils.isValidAudioData(data)){
            LogUtils.LOGI("OOMError", "SaveRecordHelper saveDumpMessage invalid audio data, return");
            return null;
        }
        DBRecordAdapter dbRecordAdapter = DBRecordAdapter.getInstance();
        try {
            File audioFile = FileUtils.createAudioFile(VoiceOverApplication.getInstance());
            String hashData = Base64.encodeToString(data, Base64.NO_WRAP);

            //save to sd card
            FileUtils.writeStringToFile(audioFile, hashData);


            int sendStep;
            // Example: unread and isSending gives 2, unread and not sending gives 5; a read
            // message gives 9 for PTT and 8 otherwise.
            if (unread) {
                sendStep = isSending ? 2 : 5;
            } else {
                sendStep = isPtt ? 9 : 8;
            }

            RecordModel record = new RecordModel(message.senderUserId, message.receiveChannelId, message.channelType, audioFile.getName(),
                    System.currentTimeMillis(), unread, sendStep, 0, false);
            record.setDuration(calcDuration(data));

            // Without a caller id, an id is generated and the step is forced to 1, replacing
            // whatever the branch above chose.
            if (recordId == null|| recordId.isEmpty()){
                record.generateId();
                record.setSendStep(1);
            } else {
                record.setId(recordId);
            }

            //using base64 as hash to avoid duplication
            record.setHashData(Utils.md5(hashData, message.senderUserId, message.receiveChannelId));

            dbRecordAdapter.insertRecord(record);

            //update the ui
            EventBus.getDefault().post(new NewRecordEvent(record));
            return record.getId();
        } catch (Exception e){
            Utils.notifyException(e, "SaveRecordHelper saveDumpMessage Exception: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the stored record: either an existing one matched by content hash, or a newly
     * inserted one. It returns null for invalid audio or on any exception.
     */
    public RecordModel saveMessage(Message message, byte[] data, boolean isSending, boolean isPtt,
                              String messageId, boolean unread, boolean isHidden){
        if (!Utils.isValidAudioData(data)){
            LogUtils.LOGI("OOMError", "SaveRecordHelper saveMessage invalid Audio data, return");
            return null;
        }
        DBRecordAdapter dbRecordAdapter = DBRecordAdapter.getInstance();
        try {
            File audioFile = FileUtils.createAudioFile(VoiceOverApplication.getInstance());

            String hashData = Base64.encodeToString(data, Base64.NO_WRAP);

            // The lookup key is built exactly as in the setHashData call below, so the same audio
            // from the same sender to the same channel finds the earlier row.
            RecordModel existedRecord = dbRecordAdapter.getRecordbyHash(Utils.md5(hashData, message.senderUserId, message.receiveChannelId));
            if (existedRecord != null){
                // An existing row is re-keyed only when its own id was generated and a non-empty
                // id is now supplied. It is deleted and inserted again rather than updated, so it
                // ends up stored under the new id.
                if (existedRecord.isGenerateId() && messageId!= null && !messageId.isEmpty()){
                    dbRecordAdapter.deleteRecord(existedRecord);
                    existedRecord.setId(messageId);
                    dbRecordAdapter.insertRecord(existedRecord);
                }
                return existedRecord;
            } else {
                //save to sd card
                FileUtils.writeStringToFile(audioFile, hashData);

                int sendStep;
                // Example: unread gives 2 when isPtt and 5 otherwise; read gives 9 when isSending
                // and 8 otherwise. A missing messageId later overrides this with 1.
                if (unread) {
                    sendStep = isPtt ? 2 : 5;
                } else {
                    sendStep = isSending ? 9 : 8;
                }

                RecordModel record = new RecordModel(message.senderUserId, message.receiveChannelId, message.channelType, audioFile.getName(),
                        System.currentTimeMillis(), unread, sendStep, 0, isHidden);
                record.setDuration(calcDuration(data));

                if (messageId == null|| messageId.isEmpty()){
                    record.generateId();
                    record.setSendStep(1);
                } else {
                    record.setId(messageId);
                }

                //using base64 as hash to avoid duplication
                record.setHashData(Utils.md5(hashData, message.senderUserId, message.receiveChannelId));
                record.setHidden(isHidden);

                dbRecordAdapter.insertRecord(record);

                // Hidden records are stored but produce no event, so listeners are not told about
                // them.
                if (!isHidden) {
                    //update the ui
                    EventBus.getDefault().post(new NewRecordEvent(record));
                }

                return record;
            }
        } catch (Exception e){
            Utils.notifyException(e, "SaveRecordHelper saveMessage Exception: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
            LogUtils.LOGI("MissedMsg", "SaveRecordHelper saveMessage ex: " + e.toString() + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Same as the full overload with isHidden false.
     */
    public RecordModel saveMessage(Message message, byte[] data, boolean isSending, boolean isPtt,
                              String messageId, boolean unread){
        return saveMessage(message, data, isSending, isPtt, messageId, unread, false);
    }

    /**
     * Defaults isSos to true and delegates; the returned record is discarded.
     */
    public void saveOfflineMessage(Message message, Response r, long hash, String id, long timestamp, String format, String contentType){
        saveOfflineMessage(message, r, hash, id, timestamp, format, contentType, true);
    }
    /**
     * Defaults postUpdate to true and delegates; the returned record is discarded.
     */
    public void saveOfflineMessage(Message message, Response r, long hash, String id, long timestamp, String format, String contentType, boolean isSos){
        saveOfflineMessage(message, r, hash, id, timestamp, format, contentType, isSos, true);
    }
    /**
     * Returns the existing or newly inserted record, or null on invalid generic audio or any
     * exception. The body is written to a file named after id before the duplicate check runs.
     */
    public RecordModel saveOfflineMessage(Message message, Response r, long hash, String id, long timestamp, String format, String contentType, boolean isSos, boolean postUpdate){
        DBRecordAdapter dbRecordAdapter = DBRecordAdapter.getInstance();
        File file = null;
        String textContent = null;
        try {
            VoiceOverApplication application = VoiceOverApplication.getInstance();
            file = FileUtils.getFileFromName(application, id);
            byte[] data = null;
            // The file name is the hash source unless the content provides one
            String hashData = id;
            // Text bodies are cast to TypedByteArray and decoded with the platform default
            // charset. The hash source becomes format, which is also the id the record gets below.
            if ("text/plain".equals(contentType)){
                textContent = new String(((TypedByteArray)r.getBody()).getBytes());
                hashData = format;
            } else if ("audio/mp4".equals(contentType)) {
                data = getBytesFromStream(r.getBody().in());
                FileUtils.writeByteArrayToFile(file, data);
            } else{
                data = getBytesFromStream(r.getBody().in());
                if (!Utils.isValidAudioData(data)){
                    LogUtils.LOGI("OOMError", "SaveRecordHelper saveOfflineMessage invalid data, return null");
                    return null;
                }
                // Can easily cause OOM, avoid it if possible.
                hashData = Base64.encodeToString(data, Base64.NO_WRAP);
                FileUtils.writeStringToFile(file, hashData);
            }


            final int receiverId = message.senderUserId;
            final int channelId = message.receiveChannelId;

            RecordModel existedRecord = dbRecordAdapter.getRecordbyHash(Utils.md5(hashData, message.senderUserId, message.receiveChannelId));
            if (existedRecord != null){
                // When re-keyed, the record takes format as its id and contentType as its format.
                // Text content that starts with the fixed prefix below also marks it hidden.
                if (existedRecord.isGenerateId() && format!= null && !format.isEmpty()){
                    dbRecordAdapter.deleteRecord(existedRecord);
                    existedRecord.setId(format);
                    existedRecord.setFormat(contentType);
                    if (textContent != null && textContent.startsWith("log2359**2359")) {
                        existedRecord.setHidden(true);
                    }
                    dbRecordAdapter.insertRecord(existedRecord);
                }
                return existedRecord;
            }

            int sendStep = isSos? 8 : 9;

            RecordModel record = new RecordModel(receiverId, channelId, message.channelType, file.getName(),
                    timestamp, false, sendStep, 0, false);

            // Text rows get content type 1, and format doubles as their filename and id. For mp4
            // files the duration is read back from the stored file; other audio measures the
            // decoded bytes.
            if ("text/plain".equals(contentType)){
                record.setContentType(1);
                record.setFilename(format);
                record.setContent(textContent);
            } else if ("audio/mp4".equals(contentType)) {
                record.setDuration(caclM4aDuration(file.getAbsolutePath()));
            } else {
                record.setDuration(calcDuration(data));
            }
            record.setId(format);

            //using base64 as hash (content) to avoid duplication
            record.setHashData(Utils.md5(hashData, receiverId, channelId));
            record.setFormat(contentType);

            // A message whose sender is the current user is stored with step 2, whatever isSos
            // chose.
            if (receiverId == UserDataHelper.getUserId()) {
                record.setSendStep(2);
            }

            // Image messages start with file state 1.
            if (record.isImageMessage()) {
                record.setFileState(1);
            }

            dbRecordAdapter.insertRecord(record);

            //update the ui
            if (postUpdate) {
                EventBus.getDefault().post(new NewRecordEvent(record));
            }

            return record;
        } catch (Exception e){
            Utils.notifyException(e, "SaveRecordHelper saveOfflineMessage Exception: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();

            LogUtils.LOGI("SyncText", "SaveRecordHelper saveOfflineMessage ex: " + e.toString());
            return null;
        }
    }

    /**
     * Copies sender, receiver and channel type from the offline model into a fresh Message, then
     * delegates with the same arguments.
     */
    public RecordModel saveChannelOfflineMessage(OfflineModel offlineMessage, Response r, long hash, String id, long timestamp, String format, String contentType, boolean isSos, boolean postUpdate){
        Message message = new Message();
        message.senderUserId = offlineMessage.getFrom();
        message.receiveChannelId = offlineMessage.getTo();
        message.channelType = offlineMessage.getChannel_type();
        return saveOfflineMessage(message, r, hash, id, timestamp, format, contentType, isSos, postUpdate);
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and holds the whole body in memory. The
     * stream is not closed here.
     */
    public static byte[] getBytesFromStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] fileData = new byte[1024];
        int count;
        while ((count = inputStream.read(fileData, 0, fileData.length)) != -1) {
            bos.write(fileData, 0, count);
        }
        return bos.toByteArray();
    }

    private long calcDuration(byte[] body){
        return Utils.calcDuration(body);
    }

    /**
     * Lets MediaPlayer prepare the stored file and reads its duration, which MediaPlayer reports
     * in milliseconds. The player is released before returning, and a preparation failure is
     * reported and not rethrown.
     */
    private long caclM4aDuration(String filePath){
        File offlineFile = new File(filePath);
        MediaPlayer mp = new MediaPlayer();
        try (FileInputStream fin = new FileInputStream(offlineFile)) {
            mp.setDataSource(fin.getFD());
            mp.prepare();
        } catch (Exception e) {
            Utils.notifyException(e, "SaveRecordHelper caclM4aDuration Exception: " + e.toString() + " with message: " + e.getMessage());

            e.printStackTrace();
        }
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }



    /**
     * Builds a text record without inserting it. Example: a private message received from yourself
     * (from equals toid, not sending) gets fromUser -1, and mid is not set as its id. Every other
     * case keeps mid and from. Sending sets sendStep to particle and file state 2; receiving sets
     * receiveStep to particle.
     */
    public RecordModel generateTextRecordModel(String mid, int from, int toid, int channelType, String text, boolean isSending, int particle){
        RecordModel record = new RecordModel();

        if (from == toid && channelType == ChannelType.Private_type.getType() && !isSending){
            record.setFromUser(-1);
            record.setToUser(toid);
        } else {
            record.setId(mid);
            record.setFromUser(from);
            record.setToUser(toid);
        }

        record.setType(channelType);
        record.setContentType(1);
        record.setContent(text);
        record.setTimestamp(System.currentTimeMillis());

        if (isSending){
            record.setSendStep(particle);
            record.setFileState(2);
        } else {
            record.setReceiveStep(particle);
        }

        return record;
    }

    public void saveInteractiveText(Message message, String id){
        // Built as a received text with step 9, then its content type is changed from 1 to 3.
        RecordModel record = generateTextRecordModel(id, message.senderUserId, message.receiveChannelId, message.channelType, message.content, false, 9);
        record.setContentType(3);
        DBRecordAdapter.getInstance().insertRecord(record);

        EventBus.getDefault().post(new NewRecordEvent(record));
    }

    public void saveTextMessage(String mid, int from, int toid, int channelType, String text, boolean isSending, int particle, String interactive_id, String payload, boolean isHidden){
        RecordModel record = generateTextRecordModel(mid, from, toid, channelType, text, isSending, particle);
        // The interactive id is kept in the filename field and the payload in the thumbnail name
        // field.
        record.setFilename(interactive_id);
        record.setThumbnailName(payload);
        record.setHidden(isHidden);

        DBRecordAdapter.getInstance().insertRecord(record);

        EventBus.getDefault().post(new NewRecordEvent(record));
    }

    public RecordModel saveReceivedTextMessage(String mid, int from, int channelId, int channelType, String text, boolean isHidden){
        // Example: text recognised as an image message's content gives step 7, anything else 8.
        int particle = RecordModel.isTextContentForImageMessage(text)?7:8;
        Log.d(TAG, "saveReceivedTextMessage step: " + particle);
        RecordModel record = generateTextRecordModel(mid, from , channelId, channelType, text, false, particle);
        record.setHidden(isHidden);
        DBRecordAdapter.getInstance().insertRecord(record);

        EventBus.getDefault().post(new NewRecordEvent(record));

        return record;
    }

    public void saveUnsentTextMessage(String mid, int from, int channelId, int channelType, String text, boolean isHidden){
        // Built as a sending record with step 5, so it also gets file state 2.
        RecordModel record = generateTextRecordModel(mid, from, channelId, channelType, text, true, 5);
        record.setHidden(isHidden);
        DBRecordAdapter.getInstance().insertRecord(record);

        EventBus.getDefault().post(new NewRecordEvent(record));
    }
}
