/*
 * Read-only carrier pairing an acknowledgement ID with a flag that says whether waiting for it
 * timed out.
 */
package com.garderio.voiceping.event;

public class AckTextEvent {
    private String ackID;
    private boolean isTimeout;

    public AckTextEvent(String ackID, boolean isTimeout) {
        this.ackID = ackID;
        this.isTimeout = isTimeout;
    }

    public String getAckID() {
        return ackID;
    }

    public boolean isTimeout() {
        return isTimeout;
    }
}
