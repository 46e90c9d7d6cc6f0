/*
 * Sign-up status from BaseEvent, plus an error message and one extra error flag.
 */
package com.garderio.voiceping.event;

/**
 * Sign-up Event
 */
public class SignUpEvent extends BaseEvent {
    private boolean isPublicSingaporeError;

    public SignUpEvent(EventStatus status) {
        super(status);
    }

    /**
     * Writes errorMsg, a field inherited from BaseEvent; the one-argument form leaves both the
     * message and the flag unset.
     */
    public SignUpEvent(EventStatus status, String errorMsg, boolean isPublicSingaporeError) {
        super(status);
        this.errorMsg = errorMsg;
        this.isPublicSingaporeError = isPublicSingaporeError;
    }

    public boolean isPublicSingaporeError() {
        return isPublicSingaporeError;
    }
}
