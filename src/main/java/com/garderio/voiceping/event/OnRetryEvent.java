/*
 * Mutable holder of a RecordModel, a Message and an integer mode, all filled through setters after
 * the default constructor; any field left unset stays null or 0.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;

public class OnRetryEvent {
    RecordModel recordModel;
    Message message;
    int mode;

    /**
     * Takes any int; no range is enforced here.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public RecordModel getRecordModel() {
        return recordModel;
    }

    public void setRecordModel(RecordModel recordModel) {
        this.recordModel = recordModel;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }


}
