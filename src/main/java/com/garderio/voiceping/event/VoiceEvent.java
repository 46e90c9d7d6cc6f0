/*
 * Describes a voice activity state for a target and channel type, with optional sender and message
 * IDs; after construction only the state and the sender ID can change.
 */
package com.garderio.voiceping.event;

/**
 * Voice Event
 */
public class VoiceEvent {

    /**
     * States the event can report, covering recording steps, playback, read tracking, muting and
     * disconnection.
     */
    public enum VoiceState {
        PREPARE_RECORD, START_RECORD, STOP_RECORD, UNREAD_CHANGE, READ, PLAY_AUDIO, STOP_AUDIO,
        UNSEND, STATUS, MUTED, UNMUTED, IDLE_DISCONNECTED
    }

    private VoiceState voiceState;
    private int target;
    private int channelType;
    private boolean history;
    private int senderId;
    private String messageId;
    private int status;

    public VoiceEvent(VoiceState voiceState, int target, int channelType, boolean history) {
        init(voiceState, target, channelType, history);
    }

    /**
     * Full form for messages: it shares init with the short form, then adds the sender and message
     * ID; the short form leaves senderId 0 and messageId null.
     */
    public VoiceEvent(VoiceState voiceState, int senderId, int target, int channelType,
                      boolean history, String messageId) {
        init(voiceState, target, channelType, history);
        this.setSenderId(senderId);
        this.messageId = messageId;
    }

    /**
     * Shared by both constructors so that the four common fields are set in one place.
     */
    private void init(VoiceState voiceState, int target, int channelType, boolean history) {
        this.voiceState = voiceState;
        this.target = target;
        this.channelType = channelType;
        this.history = history;
    }

    public void setVoiceState(VoiceState voiceState) {
        this.voiceState = voiceState;
    }

    public VoiceState getVoiceState() {
        return voiceState;
    }

    public int getTarget() {
        return target;
    }

    public int getChannelType() {
        return channelType;
    }

    public boolean isHistory() {
        return history;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getStatus() {
        return status;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }
}
