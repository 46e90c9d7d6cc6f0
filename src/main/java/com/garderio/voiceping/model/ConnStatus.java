/*
 * Two connection states, each carrying a fixed integer code that getType returns.
 */
package com.garderio.voiceping.model;

public enum ConnStatus {
    CONNECTED(1),
    CONNECTING(2);

    int type;

    ConnStatus(int type) {
        this.type = type;
    }



    public int getType() {
        return type;
    }
}
