/*
 * Builds up the audio of one incoming voice message as it streams in and tracks its lifecycle.
 * startTalking binds the message and sets START, each non-null putData chunk appends bytes and
 * sets TALKING, and stopTalking records the end time, sets STOP and may replace the stored ackIds
 * with a message_id taken from JSON. Every one of these steps refreshes lastReceivingTime. Flags
 * record why playback was interrupted or stopped, and a saved byte offset lets playback resume
 * after a new recording cuts in. Methods that read message need startTalking or setMessage to have
 * run first.
 */
package com.garderio.voiceping.model;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.event.VoiceEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;

public class Conversation {

    /**
     * Status values, set in turn by startTalking, putData and stopTalking.
     */
    public static final int START = 1;
    public static final int TALKING = 2;
    public static final int STOP = 3;

    public boolean isCollided;

    public boolean hasBeenPlayed;

    private boolean isPlayingMessage;

    private Message message;

    private int status;

    private long startTime;

    private long stopTime;

    /**
     * Time of the latest start, data chunk or stop, so it always reflects the most recent activity
     * on this stream.
     */
    private long lastReceivingTime;

    private boolean isInterruptedBecauseOfPhoneCall;

    private boolean isInterruptedBecauseOfNewRecording;

    /**
     * Number of bytes buffered when a new recording interrupted playback, used as the resume
     * offset.
     */
    private int positionWhenInterruptedByNewRecording;

    private boolean isStoppedBecauseOfUser;

    private boolean isCollidedAndFromSmallerId;

    /**
     * Holds every byte appended so far; toByteArray returns a fresh copy each time it is called.
     */
    private ByteArrayOutputStream audioData = new ByteArrayOutputStream();

    public void startTalking(Message message){
        LogUtils.LOGI("MissedMsg", "Conversation startTalking msg ackId: " + message.ackIds);
        this.message = message;
        startTime = System.currentTimeMillis();
        status = START;
        lastReceivingTime = startTime;
    }

    public void putData(Message message){
        // Chunks whose message is not equal to the bound one, according to Message.equals, are
        // dropped, so audio from another stream is not mixed in.
        if (message.equals(this.message)){
            putData(message.payload);
        }
    }

    public void putData(byte[] data){
        // A null chunk is ignored and leaves both the status and the timestamp unchanged.
        if(data != null){
            status = TALKING;
            lastReceivingTime = System.currentTimeMillis();

            try{
                // Write failures are reported and then swallowed, so any bytes already buffered
                // stay as they were.
                audioData.write(data);
            } catch (IOException e) {
                Utils.notifyException(e, "Conversation putData IOException: " + e.toString() +
                        " with message: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public byte[] getAudioData() {
        if(audioData != null){
            return audioData.toByteArray();
        }else {
            return null;
        }
    }

    public void stopTalking(Message message){
        // The stop message's ackIds holds JSON whose message_id replaces the bound message's
        // ackIds; for example, {"message_id":"abc"} leaves "abc". optString gives "" if the key is
        // absent, and a parse failure is reported and keeps the old value.
        if (message.ackIds != null && !message.ackIds.isEmpty()){
            // refresh player message ack ids
            try {
                JSONObject jsonObject = new JSONObject(message.ackIds);
                this.message.ackIds = jsonObject.optString("message_id");
                LogUtils.LOGI("Conversation", "player received id =" + this.message.ackIds);

            } catch (Exception e) {
                Utils.notifyException(e, "Conversation stopTalking Exception: " + e.toString() +
                        " with message: " + e.getMessage());
                e.printStackTrace();
            }
        }
        // The stop time and STOP status are set even when ackIds is empty or fails to parse.
        stopTime = System.currentTimeMillis();
        lastReceivingTime = System.currentTimeMillis();
        status = STOP;
    }

    public void releaseData(){
        try{
            // Closing a ByteArrayOutputStream has no effect, so the buffered bytes can still be
            // read afterwards.
            audioData.close();
        } catch (Exception e) {
            Utils.notifyException(e, "Conversation releaseData Exception: " + e.toString() +
                    " with message: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public void setMessage(Message message){this.message = message;}

    public Message getMessage(){return message;}

    public int getStatus(){
        return status;
    }

    public long getStartTime(){
        return startTime;
    }

    public long getStopTime(){
        return stopTime;
    }

    public long getLastReceivingTime() {
        return lastReceivingTime;
    }

    public boolean isPlayingMessage() {
        return isPlayingMessage;
    }

    public void setIsPlayingMessage(boolean isPlayingMessage) {
        this.isPlayingMessage = isPlayingMessage;
        // Any call marks the message as played, including a call with false, so hasBeenPlayed
        // stays true once playback has been touched.
        this.hasBeenPlayed = true;
    }

    /**
     * A channel type mismatch is always false. Group messages then match on the receiving channel
     * id, and private messages on the sender id; for example, a group message for channel 7
     * matches target 7.
     */
    public boolean equalWithSender(int target, int channelType){
        if(message.channelType != channelType)
            return false;

        if(message.channelType == ChannelType.Group_type.getType())
            return (message.receiveChannelId == target);
        else
            return (message.senderUserId == target);
    }

    /**
     * At least one audio byte is required; private messages also need non-null ackIds, while group
     * messages do not.
     */
    public boolean isValidStopTalkingMessage(){

        if(audioData.size() == 0){
            return false;
        }else if(message.channelType == ChannelType.Private_type.getType() && message.ackIds == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Appends only the first read bytes of data. A read outside 0..data.length makes the write
     * throw, and that error is reported and swallowed.
     */
    public void putData(byte[] data, int read) {

        if(data != null){
            status = TALKING;
            lastReceivingTime = System.currentTimeMillis();

            try{
                audioData.write(data, 0, read);
            } catch (Exception e) {
                Utils.notifyException(e, "Conversation putData Exception: " + e.toString() +
                        " with message: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies sender, target, channel type, history flag and ackIds from the bound message into the
     * event.
     */
    public VoiceEvent getVoiceEvent(VoiceEvent.VoiceState voiceState){
        VoiceEvent voiceEvent = new VoiceEvent(voiceState,
                message.senderUserId,
                message.getTargetId(),
                message.channelType,
                message.fromHistory,
                message.ackIds);
        return voiceEvent;
    }

    public boolean isInterruptedBecauseOfPhoneCall() {
        return isInterruptedBecauseOfPhoneCall;
    }

    public void setIsInterruptedBecauseOfPhoneCall(boolean isInterruptedBecauseOfPhoneCall) {
        this.isInterruptedBecauseOfPhoneCall = isInterruptedBecauseOfPhoneCall;
    }

    public boolean isInterruptedBecauseOfNewRecording() {
        return isInterruptedBecauseOfNewRecording;
    }

    /**
     * The offset is taken from the buffer length at call time, even when the flag is being
     * cleared. For example, 4800 buffered bytes set the offset to 4800.
     */
    public void setInterruptedBecauseOfNewRecording(boolean interruptedBecauseOfNewRecording) {
        this.isInterruptedBecauseOfNewRecording = interruptedBecauseOfNewRecording;
        final byte[] audioData = getAudioData();
        if (audioData != null) {
            this.positionWhenInterruptedByNewRecording = audioData.length;
        } else {
            this.positionWhenInterruptedByNewRecording = 0;
        }
    }

    /**
     * Returns only the bytes that arrived after the saved offset. With 6000 bytes buffered and an
     * offset of 4800 it returns the last 1200 bytes, with equal sizes it returns an empty array,
     * and with fewer bytes than the offset it returns null.
     */
    public byte[] getAudioDataFromWhereItStopped() {
        final byte[] audioData = getAudioData();
        if (audioData == null) {
            return null;
        }
        if(audioData.length < positionWhenInterruptedByNewRecording){
            return null;
        }

        return Arrays.copyOfRange(audioData, positionWhenInterruptedByNewRecording, audioData.length);
    }

    public void setIsStoppedBecauseOfUser(boolean isStoppedBecauseOfUser) {
        this.isStoppedBecauseOfUser = isStoppedBecauseOfUser;
    }

    public boolean isStoppedBecauseOfUser() {
        return isStoppedBecauseOfUser;
    }

    /**
     * Compares the sender with the signed-in user id and returns false when no message is bound.
     */
    public boolean isFromSmallerId() {
        if (message == null)
            return false;
        return message.senderUserId < UserDataHelper.getUserId();
    }

    public boolean isCollidedAndFromSmallerId() {
        return isCollidedAndFromSmallerId;
    }

    /**
     * Plain stored flag set by callers; it is not computed from isFromSmallerId.
     */
    public void setCollidedAndFromSmallerId(boolean collidedAndFromSmallerId) {
        isCollidedAndFromSmallerId = collidedAndFromSmallerId;
    }
}
