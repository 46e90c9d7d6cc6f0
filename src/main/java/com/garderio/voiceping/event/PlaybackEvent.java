/*
 * Pairs an integer playback status with the RecordModel it concerns; both fields can be replaced
 * through setters after construction.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.RecordModel;

public class PlaybackEvent {
    int status;
    RecordModel recordModel;

    /**
     * Takes any status and any model reference, null included, without checks.
     */
    public PlaybackEvent(int status, RecordModel recordModel) {
        this.status = status;
        this.recordModel = recordModel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public RecordModel getRecordModel() {
        return recordModel;
    }

    public void setRecordModel(RecordModel recordModel) {
        this.recordModel = recordModel;
    }

}
