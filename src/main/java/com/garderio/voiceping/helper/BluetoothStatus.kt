/*
 * Holds process-wide Bluetooth connection state as an Int code plus a scanning flag, with
 * @JvmStatic accessors so Java callers reach them directly.
 */
package com.garderio.voiceping.helper

import kotlin.jvm.JvmStatic

object BluetoothStatus {

    const val DISCONNECTED = 0
    const val CONNECTING = 1
    const val CONNECTED = 2

    @JvmStatic
    var status: Int = DISCONNECTED

    @JvmStatic
    var scanning: Boolean = false

    @JvmStatic
    fun getStatusText(): String {
        // status is a plain settable Int, so any value other than the three constants maps to
        // "UNKNOWN".
        return when (status) {
            CONNECTING -> "CONNECTING"
            CONNECTED -> "CONNECTED"
            DISCONNECTED -> "DISCONNECTED"
            else -> "UNKNOWN"
        }
    }

    @JvmStatic
    fun isConnecting(): Boolean {
        return status == CONNECTING
    }

    @JvmStatic
    fun isConnected(): Boolean {
        return status == CONNECTED
    }
}
