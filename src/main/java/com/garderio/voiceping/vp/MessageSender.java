package com.garderio.voiceping.vp;

/**
 * Abstraction of the lower layer components, which encode the message and put to send queue.
 * The tasks will not include the code related to user interface activity.
 */
public interface MessageSender {
    /**
     * messageId names an existing message; sendTextMessage instead carries new content.
     */
    void sendAckReceiveMessage(int senderId, int receiverId, int channelType, String messageId);

    void sendReadMessage(int senderId, int receiverId, int channelType, String messageId);

    void sendTextMessage(int senderId, int receiverId, int channelType, String text);

    void sendStartRecordMessage(int senderId, int receiverId, int channelType, long timestamp);

    void sendStopRecordMessage(int senderId, int receiverId, int channelType);

    void sendVoiceMessage(int senderId, int receiverId, int channelType, int srcType, byte[] payload);

    /**
     * Takes only the sender; no receiver or channel is addressed.
     */
    void sendConnectionMessage(int senderId);
}
