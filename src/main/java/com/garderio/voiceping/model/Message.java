package com.garderio.voiceping.model;

import com.garderio.voiceping.helper.UserDataHelper;

/**
 * One router message, as decoded by MessageHelper, or rebuilt from a stored record. The first
 * fields travel on the wire; the rest are local playback state.
 */
public class Message {
    // Wire fields (see MessageHelper for the frame layout).
    public int messageType;
    public int channelType;
    public int senderUserId;
    /**
     * The channel id for group messages; for private messages the receiving user's id.
     */
    public int receiveChannelId;
    /**
     * 0 audio, 1 text, 2 image, 3 interactive text.
     */
    public int contentType;
    public long timeStamp;
    public String ackIds;
    public String content;
    /**
     * JSON list (or single object) of OfflineModel, only on Offline_message.
     */
    public String offlineMessage;
    public byte[] payload;

    // Local fields.
    /**
     * The receiving user of a private message rebuilt from history.
     */
    public int receiveId;
    public boolean fromHistory;
    public boolean playNext;
    public boolean needToPlaySubsequentMessage;
    public boolean isLastItemInList;
    public boolean isRead;
    public long duration;
    public String fileName;
    public String format;
    /**
     * 0 none; 1 the start of the talk was missed, so the message is fetched from the server.
     */
    public int errorType;
    public long lastReceivingTime;
    private boolean mutedText;

    public Message() {
    }

    /**
     * The conversation this message belongs to from this device's side: the channel for groups,
     * otherwise the other party of the private conversation.
     */
    public int getTargetId() {
        if (channelType == ChannelType.Group_type.getType()) {
            return receiveChannelId;
        }
        if (senderUserId == UserDataHelper.getUserId()) {
            return receiveId != 0 ? receiveId : receiveChannelId;
        }
        return senderUserId;
    }

    public boolean isMutedText() {
        return mutedText;
    }

    public void setAsMutedText(boolean mutedText) {
        this.mutedText = mutedText;
    }

    /**
     * Same talk: same kind of target, same sender and same receiver. Type, payload and ids are not
     * compared, so the audio and stop messages of a talk match its start message.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Message)) return false;
        Message m = (Message) o;
        return channelType == m.channelType && senderUserId == m.senderUserId
                && receiveChannelId == m.receiveChannelId && receiveId == m.receiveId;
    }

    @Override
    public int hashCode() {
        return ((channelType * 31) + senderUserId) * 31 + receiveChannelId + receiveId;
    }

    @Override
    public String toString() {
        return "S:" + senderUserId + " R:" + receiveChannelId + " ct:" + channelType
                + " contentType:" + contentType + " ackIds:" + ackIds + " content:" + content;
    }

    public String toStringWithType() {
        return "t:" + messageType + " " + toString();
    }
}
