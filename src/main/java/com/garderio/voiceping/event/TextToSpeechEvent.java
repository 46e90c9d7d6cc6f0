/*
 * Carries an integer status and a language status; only languageStatus can change after
 * construction.
 */
package com.garderio.voiceping.event;

/**
 * Text To Speech Event
 */
public class TextToSpeechEvent {

    private int status;
    private int languageStatus;

    /**
     * The single-argument form leaves languageStatus at 0 until setLanguageStatus is called.
     */
    public TextToSpeechEvent(int status) {
        this.status = status;
    }

    public TextToSpeechEvent(int status, int languageStatus) {
        this.status = status;
        this.languageStatus = languageStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setLanguageStatus(int languageStatus) {
        this.languageStatus = languageStatus;
    }

    public int getLanguageStatus() {
        return languageStatus;
    }
}
