/*
 * Holds one chat record as a persisted row, plus its conversion into a Message for history display
 * and playback. The ORMLite-annotated fields are the table columns. Delivery progress is stored in
 * two fields: sendStep for records this user sent and receiveStep for records they received.
 * isRead is derived from those steps when they are set and again in toMessage. Image and video
 * messages are stored as text content made of a marker prefix followed by a storage key, and the
 * static helpers build and parse that form. Records without a server id get a "client_" id from
 * generateId.
 */
package com.garderio.voiceping.model;

import android.content.Context;
import android.util.Base64;

import com.google.common.base.Strings;
import com.j256.ormlite.field.DatabaseField;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.FileUtils;
import com.garderio.voiceping.helper.TimingLogHelper;
import com.garderio.voiceping.vp.S3Processor;
import com.garderio.voiceping.vp.constant.MessageType;

import java.io.File;
import java.io.IOException;

public class RecordModel {

    /**
     * Column names. DB_IMAGE_DOWNLOAD_STATE is the column behind fileState, which holds upload
     * states as well as download states.
     */
    public static final String DB_FORMAT = "_format";
    public static final String DB_HASH = "_hash";
    public static final String DB_IMAGE_DOWNLOAD_STATE = "_imageDownloadState";

    /**
     * Passed as the isSender argument of the constructor to choose whether the step value lands in
     * sendStep or receiveStep.
     */
    public static final boolean IS_RECEIVER = false;
    public static final boolean IS_SENDER = true;

    //Content type
    public static final int CONTENT_TYPE_AUDIO = 0;
    /**
     * Text records also carry image and video messages, told apart only by the prefix on content.
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    public static final int CONTENT_TYPE_IMAGE = 2;
    public final static int CONTENT_TYPE_INTERACTIVE_TEXT = 3;

    // send steps used both in sender side and receiver side
    public static final int STEP_SENDER_SENDING = 1;
    /**
     * Sender-side values are stored in sendStep and receiver-side values in receiveStep;
     * getStepName decodes the two fields with separate switches.
     */
    public static final int STEP_SENDER_SENT_SUCCESS = 2;
    public static final int STEP_SENDER_RECEIVED_DELIVERED = 3;
    public static final int STEP_SENDER_RECEIVED_READ = 4;
    public static final int STEP_SENDER_SENT_FAIL = 5;
    public static final int STEP_SENDER_SENT_FAIL_SMALLER_ID = 7;
    public static final int STEP_SENDER_RESENDING = 6;
    public static final int STEP_RECEIVER_RECEIVE_SUCCESS = 7;
    public static final int STEP_RECEIVER_SENT_DELIVERED = 8;
    public static final int STEP_RECEIVER_SENT_READ = 9;

    // file state for file download and file upload
    public final static int FILE_DOWNLOAD_UNKNOWN = 0;
    /**
     * Download states (0 to 3) and upload states (4 to 7) share the single fileState field, so a
     * record is in at most one of them at a time.
     */
    public static final int FILE_DOWNLOAD_DOWNLOADING = 1;
    public static final int FILE_DOWNLOAD_COMPLETE = 2;
    public static final int FILE_DOWNLOAD_FAILED = 3;
    public static final int FILE_UPLOAD_START = 4;
    public static final int FILE_UPLOAD_UPLOADING = 5;
    public static final int FILE_UPLOAD_COMPLETE = 6;
    public static final int FILE_UPLOAD_FAILED = 7;

    /**
     * Prefix written by generateFilenameForImageMessage and closed by '>'; getFilename strips
     * everything up to that '>'.
     */
    public static final String DEMO_IMG_FILENAME_PREFIX_AVOICD_DUPLICATE = "<Timestamp:";

    public static final String DB_FIELD_ID = "_id";
    public static final String DB_FIELD_FROM_USER = "_fromUser";
    public static final String DB_FIELD_TO_USER = "_toUser";
    public static final String DB_FIELD_TYPE = "_type";
    public static final String DB_FIELD_FILENAME = "_filename";
    public static final String DB_FIELD_THUMBNAIL_NAME = "_thumbnailName";
    public static final String DB_FIELD_TIMESTAMP = "_timestamp";
    public static final String DB_LAST_UPDATE_TIMESTAMP = "_lastUpdateTimestamp";
    public static final String DB_FIELD_CONTENT_TYPE = "_contentType";
    public static final String DB_SEND_STEP = "_sendStep";
    public static final String DB_RECEIVE_STEP = "_receiveStep";
    public static final String DB_FIELD_IS_SENDING = "_isSending";
    public static final String DB_FIELD_IS_READ = "_isRead";
    public static final String DB_IS_HIDDEN = "_isHidden";
    public static final String DB_FIELD_CONTENT = "_content";
    public static final String DB_FIELD_HASH = "_hash";

    public static final String IMAGE_FORMAT = ".jpg";
    /**
     * Content of an image or video message is this prefix followed by a storage key, e.g.
     * "**VP_image:" + key.
     */
    public static final String IMAGE_MESSAGE_PREFIX = "**VP_image:";
    public static final String VIDEO_FORMAT = ".mp4";
    public static final String VIDEO_MESSAGE_PREFIX = "**VP_video:";

    /**
     * Primary key: either an id assigned elsewhere or the "client_..." value built by generateId.
     */
    @DatabaseField(columnName = DB_FIELD_ID, id = true)
    String id;
    @DatabaseField(columnName = DB_FIELD_FROM_USER)
    int fromUser;
    @DatabaseField(columnName = DB_FIELD_TO_USER)
    int toUser;
    @DatabaseField(columnName = DB_FIELD_TYPE)
    int type;
    /**
     * Unique column, so two records cannot share a stored filename; image names get a timestamp
     * prefix through generateFilenameForImageMessage.
     */
    @DatabaseField(columnName = DB_FIELD_FILENAME, unique = true)
    String filename;
    @DatabaseField(columnName = DB_FIELD_THUMBNAIL_NAME, unique = true)
    String thumbnailName;
    @DatabaseField(columnName = DB_FIELD_TIMESTAMP)
    long timestamp;
    @DatabaseField(columnName = DB_LAST_UPDATE_TIMESTAMP)
    long lastUpdateTimestamp;
    @DatabaseField(columnName = DB_FIELD_CONTENT_TYPE)
    int contentType;
    /**
     * A value of 0 means the step was never set; toMessage relies on receiveStep 0 to leave isRead
     * untouched.
     */
    @DatabaseField(columnName = DB_SEND_STEP)
    int sendStep;
    @DatabaseField(columnName = DB_RECEIVE_STEP)
    int receiveStep;
    @DatabaseField(columnName = DB_FIELD_IS_READ)
    boolean isRead;
    @DatabaseField(columnName = DB_IMAGE_DOWNLOAD_STATE)
    int fileState;
    @DatabaseField(columnName = DB_IS_HIDDEN)
    boolean isHidden;

    @DatabaseField(columnName = DB_FIELD_CONTENT)
    String content;
    @DatabaseField(columnName = DB_FORMAT)
    String format;

    /**
     * No columnName given, so ORMLite uses the field name as the column.
     */
    @DatabaseField
    long duration;

    /**
     * Not annotated, so it is runtime-only playback state and is lost when the record is reloaded.
     */
    boolean isPlay;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * No-argument constructor that ORMLite uses to build instances when loading rows.
     */
    public RecordModel() {
        /* no op */
    }

    /**
     * The sendStep argument goes to sendStep for senders, who are also marked read. Receivers pass
     * it through setReceiveStep instead. type, from, to and contentType are assigned before that
     * call, but content is still null, so isAlertMessage is false there. For example, isSender
     * false with step 9 gives receiveStep 9 and isRead true. lastUpdateTimestamp starts equal to
     * timestamp.
     */
    public RecordModel(int from, int to, int type,
                       String fileName, long timestamp,
                       boolean isSender, int sendStep,
                       int contentType, int fileState, boolean isHidden) {
        this.fromUser = from;
        this.toUser = to;
        this.type = type;
        this.filename = fileName;
        this.timestamp = timestamp;
        this.lastUpdateTimestamp = timestamp;
        this.contentType = contentType;
        if (isSender) {
            this.sendStep = sendStep;
            this.isRead = true;
        } else {
            this.setReceiveStep(sendStep);
        }
        this.fileState = fileState;
        this.isHidden = isHidden;
    }

    public RecordModel(int from, int to, int type,
                       String fileName, long timestamp,
                       boolean isSender, int sendStep,
                       int contentType, boolean isHidden) {
        // Same as the full constructor, with fileState defaulting to FILE_DOWNLOAD_UNKNOWN.
        this(from, to, type, fileName, timestamp, isSender, sendStep, contentType, FILE_DOWNLOAD_UNKNOWN, isHidden);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFromUser() {
        return fromUser;
    }

    public void setFromUser(int fromUser) {
        this.fromUser = fromUser;
    }

    public int getToUser() {
        return toUser;
    }

    public void setToUser(int toUser) {
        this.toUser = toUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilename() {
        // Strip the timestamp prefix added to avoid duplicate filenames
        if (this.filename != null && this.filename.startsWith(DEMO_IMG_FILENAME_PREFIX_AVOICD_DUPLICATE)) {
            // Example: "<Timestamp:123>a.jpg" returns "a.jpg". Without a '>', indexOf gives -1 and
            // substring(0) returns the whole string.
            int i = this.filename.indexOf('>');
            return this.filename.substring(i + 1);
        }
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        // Changing the timestamp also resets the last-update time to the same value.
        this.timestamp = timestamp;
        this.lastUpdateTimestamp = timestamp;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    /**
     * Cached on first getFile call and never refreshed, so a later setFilename does not change the
     * returned File.
     */
    File file;

    public File getFile(final Context context) {
        if (this.file == null) {
            // Resolves the raw stored filename, timestamp prefix included, not the stripped name
            // from getFilename.
            this.file = FileUtils.getFileFromName(context, this.filename);
        }
        return this.file;
    }

    /**
     * Builds a history Message. Group records address receiveChannelId and others address
     * receiveId. Interactive text gets no payload and never auto-plays. Other non-text records
     * whose format is not "audio/mp4" have their file read and decoded into payload. Text and
     * "audio/mp4" records skip the file read entirely.
     */
    public Message toMessage(boolean playVoice) {
        Message msg = new Message();
        msg.fromHistory = true;
        msg.channelType = this.type;
        msg.senderUserId = this.fromUser;
        msg.timeStamp = this.timestamp;
        msg.playNext = playVoice;

        if (this.type == ChannelType.Group_type.getType()) {
            msg.receiveChannelId = this.toUser;
        } else {
            msg.receiveId = this.toUser;

            // alert messages keep their own isRead state
            if (!isAlertMessage() && this.receiveStep != 0) {
                // For a received record, overwrites this record's own isRead, which becomes true
                // only when receiveStep is STEP_RECEIVER_SENT_READ.
                this.isRead = this.receiveStep == STEP_RECEIVER_SENT_READ;
            }
        }
        msg.isRead = this.isRead;

        // Interactive text forces playNext off even when playVoice is true.
        if (CONTENT_TYPE_INTERACTIVE_TEXT == this.contentType) {
            msg.playNext = false;
            msg.messageType = MessageType.interactive_text.getType();
        } else if (CONTENT_TYPE_TEXT != this.contentType &&
                !"audio/mp4".equals(this.format)) {
            try {
                // Uses the application context to resolve the file. On IOException the error is
                // reported and payload stays unset, and the rest of the Message is still filled in
                // and returned.
                msg.payload = read(getFile(VoiceOverApplication.getInstance()));
                TimingLogHelper.addSplit("Read from file");
            } catch (IOException ioe) {
                Utils.notifyException(
                        ioe,
                        new StringBuilder()
                                .append("RecordModel toMessage IOException: ")
                                .append(ioe.toString())
                                .append(" with message: ")
                                .append(ioe.getMessage())
                                .toString()
                );
                ioe.printStackTrace();
            }
        }

        // Sends the raw stored filename, so an image name keeps its "<Timestamp:...>" prefix here.
        msg.fileName = this.filename;
        msg.duration = this.duration;
        // The record id travels as ackIds on the Message.
        msg.ackIds = this.id;
        msg.format = this.format;
        msg.content = this.content;
        msg.contentType = this.contentType;
        return msg;
    }

    /**
     * Same as toMessage, but always flags the message so that following messages are played after
     * it, and marks whether it is the last in the list.
     */
    public Message toMessageWithNeedToPlaySubsequentMessage(boolean playVoice, boolean isLastItemInList) {
        Message message = toMessage(playVoice);
        TimingLogHelper.addSplit("To Message");
        message.needToPlaySubsequentMessage = true;
        message.isLastItemInList = isLastItemInList;
        return message;
    }

    /**
     * The file holds Base64 text, decoded without line wrapping. A null or empty read yields an
     * empty array rather than an exception from the decoder.
     */
    public byte[] read(File file) throws IOException {
        String _contentStr = FileUtils.readFileToString(file);
        if (_contentStr == null || _contentStr.isEmpty()) {
            return new byte[]{};
        } else {
            return Base64.decode(_contentStr, Base64.NO_WRAP);
        }
    }

    /**
     * Another RecordModel is compared with Object equality, meaning identity. A Message matches
     * when channel type, sender and recipient agree, with the recipient field picked by channel
     * type as in toMessage. Timestamp and content are not compared. Any other object is unequal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof RecordModel) {
            return super.equals(obj);
        }

        if (!(obj instanceof Message)) {
            return false;
        }
        Message msg = (Message) obj;
        if (msg.channelType != this.type) {
            return false;
        }
        if (msg.senderUserId != this.fromUser) {
            return false;
        }

        if (this.type == ChannelType.Group_type.getType()) {
            return msg.receiveChannelId == this.toUser;
        } else {
            return msg.receiveId == this.toUser;
        }
    }

    // Generates a client-side id for a record that has no server id yet
    public String generateId() {
        // Also stores the result in id. Example: timestamp 123, type 1, toUser 5, fromUser 7 gives
        // "client_123_1_5_7".
        StringBuilder builder = new StringBuilder();
        builder.append("client_");      //To distinct fake id from real id
        builder.append(timestamp);      // + timstamp to avoid duplication
        builder.append("_").append(type);
        builder.append("_").append(toUser);
        builder.append("_").append(fromUser);
        id = builder.toString();
        return id;
    }

    public String getHashData() {
        return hashData;
    }

    public void setHashData(String hashData) {
        this.hashData = hashData;
    }

    /**
     * Column holding the record's hash string.
     */
    @DatabaseField(columnName = DB_FIELD_HASH)
    String hashData;

    /**
     * Tells generateId values apart from other ids by the "client_" prefix; id must be non-null.
     */
    public boolean isGenerateId() {
        return id.startsWith("client_");
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getSendStep() {
        return sendStep;
    }

    /**
     * Setting any send step, including a failure step, marks the record read.
     */
    public void setSendStep(int sendStep) {
        this.sendStep = sendStep;
        this.isRead = true;
    }

    public int getReceiveStep() {
        return receiveStep;
    }

    /**
     * Unlike the sender side, this only ever sets isRead to true; a lower receive step does not
     * clear it.
     */
    public void setReceiveStep(int receiveStep) {
        this.receiveStep = receiveStep;

        // alert messages keep their own isRead state
        if (!isAlertMessage() && this.receiveStep == STEP_RECEIVER_SENT_READ) {
            this.isRead = true;
        }
    }

    /**
     * Builds a debug description of both steps; a value with no matching case is printed as
     * UNKNOWN followed by its number.
     */
    public String getStepName() {
        StringBuilder str = new StringBuilder();

        switch (sendStep) {
            case STEP_SENDER_SENDING:
                str.append("sendStep: STEP_SENDER_SENDING");
                break;
            case STEP_SENDER_SENT_SUCCESS:
                str.append("sendStep: STEP_SENDER_SENT_SUCESS");
                break;
            case STEP_SENDER_RECEIVED_DELIVERED:
                str.append("sendStep: STEP_SENDER_RECEIVED_DELIVERED");
                break;
            case STEP_SENDER_RECEIVED_READ:
                str.append("sendStep: STEP_SENDER_RECEIVED_READ");
                break;
            case STEP_SENDER_SENT_FAIL:
                str.append("sendStep: STEP_SENDER_SENT_FAIL");
                break;
            case STEP_SENDER_RESENDING:
                str.append("sendStep: STEP_SENDER_RESENDING");
                break;
            default:
                str.append("sendStep: UNKNOWN: ").append(sendStep);
                break;
        }

        str.append(" receiveStep: ");
        switch (receiveStep) {
            case STEP_RECEIVER_RECEIVE_SUCCESS:
                str.append("STEP_RECEIVER_RECEIVE_SUCCESS");
                break;
            case STEP_RECEIVER_SENT_DELIVERED:
                str.append("STEP_RECEIVER_SENT_DELIVERED");
                break;
            case STEP_RECEIVER_SENT_READ:
                str.append("STEP_RECEIVER_SENT_READ");
                break;
            default:
                str.append("UNKNOWN: ").append(receiveStep);
                break;
        }
        return str.toString();
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    /**
     * Used by setReceiveStep and toMessage so that alert records keep whatever isRead they already
     * have.
     */
    public boolean isAlertMessage() {
        // alert messages are never group messages
        if (this.type == ChannelType.Group_type.getType())
            return false;

        // alert messages are never from self to self
        if (this.fromUser == this.toUser)
            return false;

        // alert message text is "*"
        if (this.contentType == RecordModel.CONTENT_TYPE_TEXT
                && "*".equals(this.content))
            return true;

        return false;
    }

    /**
     * Example: key "abc" gives "**VP_image:abc"; the getS3...KeyFromFormattedString methods
     * reverse this.
     */
    public static String generateImageMessageContent(String imgKey) {
        return IMAGE_MESSAGE_PREFIX + imgKey;
    }

    public static String generateVideoMessageContent(String videoKey) {
        return VIDEO_MESSAGE_PREFIX + videoKey;
    }

    // will return null if not proper formatted for image message
    public static String getS3ImageKeyFromFormattedString(String message) {
        // The content must be longer than the prefix, so a bare prefix gives null rather than an
        // empty key.
        if (message == null || message.isEmpty() || message.length() <= IMAGE_MESSAGE_PREFIX.length())
            return null;

        if (!message.startsWith(IMAGE_MESSAGE_PREFIX))
            return null;

        // replace removes every occurrence of the prefix in the string, not only the leading one.
        return message.replace(IMAGE_MESSAGE_PREFIX, "");
    }

    // will return null if not proper formatted for video message
    public static String getS3VideoKeyFromFormattedString(String message) {
        if (message == null || message.isEmpty() || message.length() <= VIDEO_MESSAGE_PREFIX.length())
            return null;

        if (!message.startsWith(VIDEO_MESSAGE_PREFIX))
            return null;

        return message.replace(VIDEO_MESSAGE_PREFIX, "");
    }

    /**
     * Returns null unless the record is a text record whose content carries the image prefix and a
     * non-empty key.
     */
    public String getS3ImageKeyIfImageMessage() {
        if (isImageMessage())
            return getS3ImageKeyFromFormattedString(this.content);
        else
            return null;
    }

    public String getS3VideoKeyIfVideoMessage() {
        if (isVideoMessage())
            return getS3VideoKeyFromFormattedString(this.content);
        else
            return null;
    }

    /**
     * Same rule as the key parser: the prefix followed by at least one character.
     */
    public static boolean isTextContentForImageMessage(String content) {
        return !(content == null || content.length() <= IMAGE_MESSAGE_PREFIX.length())
                && content.startsWith(IMAGE_MESSAGE_PREFIX);
    }

    public static boolean isTextContentForVideoMessage(String content) {
        return !(content == null || content.length() <= VIDEO_MESSAGE_PREFIX.length())
                && content.startsWith(VIDEO_MESSAGE_PREFIX);
    }

    public boolean isImageMessage() {
        return (this.contentType == CONTENT_TYPE_TEXT)
                && isTextContentForImageMessage(content);
    }

    public boolean isVideoMessage() {
        return (this.contentType == CONTENT_TYPE_TEXT)
                && isTextContentForVideoMessage(content);
    }

    /**
     * Static counterpart of isImageMessage for a Message that has not been stored as a record.
     */
    public static boolean isImageMessage(Message message) {
        return message.contentType == CONTENT_TYPE_TEXT &&
                isTextContentForImageMessage(message.content);
    }

    /**
     * Example: filename "a.jpg" at millisecond time 123 gives "<Timestamp:123>a.jpg".
     */
    public static String generateFilenameForImageMessage(String filename) {
        // Prefix with the current timestamp to avoid duplicate filenames
        long localTimestamp = System.currentTimeMillis();
        return DEMO_IMG_FILENAME_PREFIX_AVOICD_DUPLICATE + localTimestamp + '>' + filename;
    }

    /**
     * Readable names for log output; any unlisted value comes back as "State: " plus the number.
     */
    public static String getFileStateString(int fileState) {
        switch (fileState) {
            case FILE_DOWNLOAD_UNKNOWN:
                return "FILE_DOWNLOAD_UNKNOWN";
            case FILE_DOWNLOAD_DOWNLOADING:
                return "FILE_DOWNLOAD_DOWNLOADING";
            case FILE_DOWNLOAD_COMPLETE:
                return "FILE_DOWNLOAD_COMPLETE";
            case FILE_DOWNLOAD_FAILED:
                return "FILE_DOWNLOAD_FAILED";
            case FILE_UPLOAD_START:
                return "FILE_UPLOAD_START";
            case FILE_UPLOAD_UPLOADING:
                return "FILE_UPLOAD_UPLOADING";
            case FILE_UPLOAD_COMPLETE:
                return "FILE_UPLOAD_COMPLETE";
            case FILE_UPLOAD_FAILED:
                return "FILE_UPLOAD_FAILED";
            default:
                return "State: " + fileState;
        }
    }

    /**
     * Example: "x" gives "x.jpg".
     */
    public static String generateImageFileName(String uuid) {
        return uuid + IMAGE_FORMAT;
    }

    /**
     * Audio records have their file deleted. Image messages go through the picture-specific
     * helper. All other records keep their files.
     */
    public void deleteFileIfNeed(Context context) {
        if (getContentType() == RecordModel.CONTENT_TYPE_AUDIO) {
            FileUtils.deleteFile(context, filename);
        } else {
            if (isImageMessage())
                FileUtils.deletePictureMessageFileIfNeed(context, filename);
        }
    }

    public String getUrl() {
        // Strips both message prefixes and passes the remaining key to S3Processor.getUrl; content
        // must be non-null.
        return S3Processor.getUrl(getContent().replace(RecordModel.IMAGE_MESSAGE_PREFIX, "").replace(RecordModel.VIDEO_MESSAGE_PREFIX, ""));
    }

    /**
     * Classifies by content alone, ignoring contentType, so any record with null or empty content
     * reports "Audio".
     */
    public String getReadableContentType() {
        String contentType;
        if (Strings.isNullOrEmpty(getContent())) {
            contentType = "Audio";
        } else if (getContent().startsWith(IMAGE_MESSAGE_PREFIX)) {
            contentType = "Picture";
        } else if (getContent().startsWith(VIDEO_MESSAGE_PREFIX)) {
            contentType = "Video";
        } else {
            contentType = "Unspecified file";
        }
        return contentType;
    }
}
