package com.garderio.voiceping.model

/**
 * Reordering these constants changes their ordinal values.
 */
enum class BluetoothType(){
    SPP, //Classic Bluetooth
    BLE
}
