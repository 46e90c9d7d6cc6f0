/*
 * Carries a read-only integer message ID that is supplied at construction.
 */
package com.garderio.voiceping.event;

public class ErrorRecordEvent {
    private int messageId;

    public ErrorRecordEvent(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
