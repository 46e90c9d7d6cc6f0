/*
 * Declares the one hook through which the dependency graph fills a
 * BluetoothHeadsetAudioStateReceiver's members.
 */
package com.garderio.voiceping.receiver;

public interface BluetoothHeadsetAudioStateReceiver_GeneratedInjector {
  void injectBluetoothHeadsetAudioStateReceiver(
      BluetoothHeadsetAudioStateReceiver bluetoothHeadsetAudioStateReceiver);
}
