/*
 * Pairs a text message with its id. generateMessageID builds such an id by joining five values
 * with underscores and a .txt suffix.
 */
package com.garderio.voiceping.model;

public class TextMessageIdentification {
    public String message_id; // A unique Id which identifies this message
    public String text;

    public TextMessageIdentification(String message_id, String text) {
        this.message_id = message_id;
        this.text = text;
    }

    /**
     * For example, sender 5, channel 12, type 1, duration 0 and time 1500 give 5_12_1_0_1500.txt.
     */
    public static String generateMessageID(int senderUserId, int receiverChannelId, int receiverChannelType, int fileDuration, long ts_unixtime) {
        return senderUserId + "_" + receiverChannelId + "_" + receiverChannelType +
                "_" + fileDuration + "_" + ts_unixtime + ".txt";
    }
}
