/*
 * Carries either a headset connection state or an SCO state, set by whichever constructor is used,
 * while the other field stays null.
 */
package com.garderio.voiceping.event

class BluetoothHeadsetEvent {

    var state: BluetoothHeadsetEvent.BluetoothState? = null
    var scoState: BluetoothHeadsetEvent.ScoState? = null
        /**
         * Only a constructor sets scoState, but state stays publicly writable.
         */
        private set

    constructor(state: BluetoothHeadsetEvent.BluetoothState) {
        this.state = state
    }

    constructor(scoState: BluetoothHeadsetEvent.ScoState) {
        this.scoState = scoState
    }

    enum class ScoState {
        CONNECTED,
        DISCONNECTED
    }

    enum class BluetoothState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }
}
