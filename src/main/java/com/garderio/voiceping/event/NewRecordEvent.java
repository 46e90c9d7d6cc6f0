/*
 * Carries either a new RecordModel or, with no model, a flag that marks a resent message.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.RecordModel;

public class NewRecordEvent {
    /**
     * Static and not final, so any code can change its value at run time.
     */
    public static boolean IS_FROM_RESEND_MESSAGE = true;
    private RecordModel recordModel;
    private boolean isFromResendMessage;

    public NewRecordEvent(RecordModel model) {
        this.recordModel = model;
        this.isFromResendMessage = false;
    }

    /**
     * The resend form leaves recordModel null, so callers must check for null before they use it.
     */
    public NewRecordEvent(boolean isFromResendMessage){
        this.recordModel = null;
        this.isFromResendMessage = isFromResendMessage;
    }

    public RecordModel getRecordModel() {
        return recordModel;
    }

    public void setRecordModel(RecordModel recordModel) {
        this.recordModel = recordModel;
    }

    public boolean isFromResendMessage() {
        return isFromResendMessage;
    }
}
