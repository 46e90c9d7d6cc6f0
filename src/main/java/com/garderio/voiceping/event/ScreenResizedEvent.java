/*
 * Carries a height difference, set once in the constructor and exposed through getHeightDiff.
 */
package com.garderio.voiceping.event;

public class ScreenResizedEvent {

    public int getHeightDiff() {
        return heightDiff;
    }

    private int heightDiff;
    public ScreenResizedEvent(int heightDiff) {
        this.heightDiff = heightDiff;
    }
}
