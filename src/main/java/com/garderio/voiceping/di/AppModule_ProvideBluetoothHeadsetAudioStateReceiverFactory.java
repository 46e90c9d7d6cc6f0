/*
 * Supplies a BluetoothHeadsetAudioStateReceiver for Dagger, built by AppModule from an
 * AudioManager and a Logger. get() resolves both providers on each call and forwards them to the
 * static method. The constructor and create() do nothing beyond storing references. A null
 * receiver from the module throws NullPointerException.
 */
package com.garderio.voiceping.di;

import android.media.AudioManager;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBluetoothHeadsetAudioStateReceiverFactory implements Factory<BluetoothHeadsetAudioStateReceiver> {
  private final AppModule module;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideBluetoothHeadsetAudioStateReceiverFactory(AppModule module,
      Provider<AudioManager> audioManagerProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.audioManagerProvider = audioManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BluetoothHeadsetAudioStateReceiver get() {
    // The providers are asked on every call, and nothing here deduplicates. Two get() calls may
    // therefore yield distinct receivers unless the module or the bindings share one.
    return provideBluetoothHeadsetAudioStateReceiver(module, audioManagerProvider.get(), loggerProvider.get());
  }

  public static AppModule_ProvideBluetoothHeadsetAudioStateReceiverFactory create(AppModule module,
      Provider<AudioManager> audioManagerProvider, Provider<Logger> loggerProvider) {
    return new AppModule_ProvideBluetoothHeadsetAudioStateReceiverFactory(module, audioManagerProvider, loggerProvider);
  }

  public static BluetoothHeadsetAudioStateReceiver provideBluetoothHeadsetAudioStateReceiver(
      AppModule instance, AudioManager audioManager, Logger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothHeadsetAudioStateReceiver(audioManager, logger));
  }
}
