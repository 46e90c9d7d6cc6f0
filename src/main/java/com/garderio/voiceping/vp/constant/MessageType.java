package com.garderio.voiceping.vp.constant;

/**
 * Type codes of the router messages (the first element of every frame, see MessageHelper).
 * interactive_text shares its code with the interactive-text content type (3), which VoicePlayer
 * compares it with.
 */
public enum MessageType {
    StartTalking(1),
    StopTalking(2),
    interactive_text(3),
    Audio(4),
    AckStart(5),
    ACK_START_FAIL(6),
    AckEnd(7),
    Text(8),
    ack_text(9),
    /** Client: this socket is the user's; send pending private messages. */
    Connect(10),
    /** Client: asks the router to answer connection_is_clean on the same socket. */
    ConnectionTest(11),
    connection_is_clean(12),
    Offline_message(13),
    /** Client: ids of received private messages; the router tells their sender delivered_message. */
    AckReceive(14),
    delivered_message(15),
    read_message(16),
    Update_channel(17),
    Delete_channel(18),
    Update_user(19),
    Delete_user(20),
    DuplicateLogin(21),
    UNAUTHORIZED_GROUP(22),
    Status(23);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null for an unknown code.
     */
    public static MessageType intToMessageType(int type) {
        for (MessageType messageType : values()) {
            if (messageType.type == type) {
                return messageType;
            }
        }
        return null;
    }
}
