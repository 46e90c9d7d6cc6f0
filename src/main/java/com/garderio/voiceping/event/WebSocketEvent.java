/*
 * Immutable record of one socket's state change, pairing the socket id with the new
 * ConnectionState. Both fields are fixed at construction and only read back through getters.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.vp.connection.ConnectionState;

/**
 * State change of one router socket.
 */
public class WebSocketEvent {
    private final int socketId;
    private final ConnectionState connectionState;

    public WebSocketEvent(int socketId, ConnectionState connectionState) {
        this.socketId = socketId;
        this.connectionState = connectionState;
    }

    public int getSocketId() {
        return socketId;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }
}
