/*
 * Mutable holder for a press counter and a short-press flag. The counter starts at 0 and rises by
 * one per incrementStarPressCounter call; setStarPressedCounter is the only way to reset it.
 */
package com.garderio.voiceping.model;

public class StarButton {

    private int starPressedCounter;
    private boolean isStarShortPressed;
    
    public int getStarPressedCounter() {
        return starPressedCounter;
    }
    public void setStarPressedCounter(int starPressedCounter) {
        this.starPressedCounter = starPressedCounter;
    }
    
    public void incrementStarPressCounter() {
        this.starPressedCounter++;
    }
    
    public void setStarShortPressed(boolean isStarShortPressed) {
        this.isStarShortPressed = isStarShortPressed;
    }
    public boolean isStarShortPressed() {
        return isStarShortPressed;
    }
}
