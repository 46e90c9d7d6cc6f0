/*
 * Wraps a read-only integer action code; the no-argument constructor sets that code to 1.
 */
package com.garderio.voiceping.event;

/**
 * Earphone Event
 */
public class EarphoneEvent {
    private int mAction;

    public EarphoneEvent() {
        mAction = 1;
    }

    public EarphoneEvent(int action) {
        this.mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
