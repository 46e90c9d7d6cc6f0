/*
 * Pairs a RecordModel with an event type code, and both can be replaced later through setters.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.RecordModel;

/**
 * Message Event
 */
public class FileMessageEvent {
    /**
     * Type codes for eventType; the constructor does not check that the value it receives is one
     * of them.
     */
    public static final int TYPE_DOWNLOAD_STATE_CHANGE = 2;
    public static final int TYPE_UPLOAD_STATE_CHANGE = 3;
    private RecordModel model;
    private int eventType;

    public FileMessageEvent(RecordModel model,int eventType) {
        this.model = model;
        this.eventType = eventType;
    }

    public RecordModel getModel() {
        return this.model;
    }

    public void setModel(RecordModel model) {
        this.model = model;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
