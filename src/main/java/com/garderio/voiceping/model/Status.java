/*
 * Presence states with fixed int codes: Offline 0, Online 1, Busy 2.
 */
package com.garderio.voiceping.model;

public enum Status {

    Offline(0),
    Online(1),
    Busy(2);

    private Status(final int type) {
        this.type = type;
    }
    int type;
    public int getType(){
        return  type;
    }
}
