/*
 * Wraps a Bluetooth event code as an Int and turns it back into the matching constant's name as
 * text, using the eleven codes in the companion object.
 */
package com.garderio.voiceping.event

class BluetoothEvent(val event: Int) {

    val eventInString: String
        get() = when(event) {
            BLUETOOTH_ON -> "BLUETOOTH_ON"
            BLUETOOTH_OFF -> "BLUETOOTH_OFF"
            BLUETOOTH_LE_PAIR -> "BLUETOOTH_LE_PAIR"
            BLUETOOTH_LE_UNPAIR -> "BLUETOOTH_LE_UNPAIR"
            BLUETOOTH_LE_REPAIR -> "BLUETOOTH_LE_REPAIR"
            BLUETOOTH_SPP_PAIR -> "BLUETOOTH_SPP_PAIR"
            BLUETOOTH_SPP_UNPAIR -> "BLUETOOTH_SPP_UNPAIR"
            BLUETOOTH_SPP_REPAIR -> "BLUETOOTH_SPP_REPAIR"
            BLUETOOTH_HEADSET_CONNECTED -> "BLUETOOTH_HEADSET_CONNECTED"
            BLUETOOTH_HEADSET_DISCONNECTED -> "BLUETOOTH_HEADSET_DISCONNECTED"
            BLUETOOTH_HEADSET_BUTTON_PRESSED -> "BLUETOOTH_HEADSET_BUTTON_PRESSED"
            else -> "UNKNOWN"
        }

    /**
     * Codes run from 1 to 11 with no gaps, and a new code needs a branch above or it reads as
     * UNKNOWN.
     */
    companion object {
        const val BLUETOOTH_ON = 1
        const val BLUETOOTH_OFF = 2
        const val BLUETOOTH_LE_PAIR = 3
        const val BLUETOOTH_LE_UNPAIR = 4
        const val BLUETOOTH_LE_REPAIR = 5
        const val BLUETOOTH_SPP_PAIR = 6
        const val BLUETOOTH_SPP_UNPAIR = 7
        const val BLUETOOTH_SPP_REPAIR = 8
        const val BLUETOOTH_HEADSET_CONNECTED = 9
        const val BLUETOOTH_HEADSET_DISCONNECTED = 10
        const val BLUETOOTH_HEADSET_BUTTON_PRESSED = 11
    }
}
