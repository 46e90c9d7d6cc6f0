/*
 * Carries a single debug string, fixed at construction and read through its getter.
 */
package com.garderio.voiceping.event;

public class ProcessorDebugStateEvent {
    String debugString;

    public ProcessorDebugStateEvent(String debugString) {
        this.debugString = debugString;
    }

    public String getDebugString() {
        return debugString;
    }
}
