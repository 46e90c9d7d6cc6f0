/*
 * Describes a key action by an action code and a keycode, plus shift and SOS flags that setters
 * fill in afterwards.
 */
package com.garderio.voiceping.event;

public class OnKeyEvent {
    /**
     * Values meant for event; the constructor does not restrict its argument to these two.
     */
    public static final int KEY_DOWN = 1;
    public static final int KEY_UP = 2;
    private int event;
    private int keycode;
    private boolean isShiftPressed;
    private boolean isSos;

    /**
     * Shift starts false by default, and SOS is set false explicitly.
     */
    public OnKeyEvent(int event, int keycode) {
        this.event = event;
        this.keycode = keycode;
        this.isSos = false;
    }

    public int getEvent() {
        return event;
    }

    public int getKeycode() {
        return keycode;
    }

    public boolean isShiftPressed() {
        return isShiftPressed;
    }

    public void setShiftPressed(boolean shiftPressed) {
        isShiftPressed = shiftPressed;
    }

    public boolean isSos() {
        return isSos;
    }

    public void setAsSos(boolean sos) {
        isSos = sos;
    }
}
