/*
 * Wraps one read-only state string that is passed in at construction.
 */
package com.garderio.voiceping.event;

/**
 * Phone Call Event
 */
public class PhoneCallEvent {
    String state;

    public PhoneCallEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

}
