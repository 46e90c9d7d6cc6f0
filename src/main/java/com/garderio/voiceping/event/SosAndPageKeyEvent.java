/*
 * Records whether a key is pressed or released, with a page flag that a setter fills in later.
 */
package com.garderio.voiceping.event;

public class SosAndPageKeyEvent {
    private boolean isPressed;
    private boolean isPage;
    private boolean isFromOnScreenButton;

    /**
     * isReleased is just the negation of isPressed, and isFromOnScreenButton is always false
     * because nothing else writes it.
     */
    public SosAndPageKeyEvent(boolean isPressed) {
        this.isPressed = isPressed;
        this.isFromOnScreenButton = false;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public boolean isReleased(){
        return !isPressed;
    }

    public boolean isPage() {
        return isPage;
    }

    public void setPage(boolean page) {
        isPage = page;
    }
}
