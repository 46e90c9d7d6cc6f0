/*
 * Carries the new ProcessorState value, which is set once in the constructor and exposed
 * read-only.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.vp.constant.ProcessorState;

public class ProcessorStateEvent {
    ProcessorState newState;

    public ProcessorStateEvent(ProcessorState newState) {
        this.newState = newState;
    }

    public ProcessorState getNewState() {
        return newState;
    }
}
