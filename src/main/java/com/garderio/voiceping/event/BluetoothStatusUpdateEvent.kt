/*
 * Signals a Bluetooth status update, and it carries no data.
 */
package com.garderio.voiceping.event

class BluetoothStatusUpdateEvent {}
