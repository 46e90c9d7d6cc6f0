/*
 * Creates AudioOutput objects from an AudioManager and a Logger. The factory stores both
 * providers, and each get() fetches one value from each and forwards them through newInstance to
 * the constructor.
 */
package com.garderio.voiceping.repository;

import android.media.AudioManager;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioOutput_Factory implements Factory<AudioOutput> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Logger> loggerProvider;

  public AudioOutput_Factory(Provider<AudioManager> audioManagerProvider, Provider<Logger> loggerProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AudioOutput get() {
    return newInstance(audioManagerProvider.get(), loggerProvider.get());
  }

  /**
   * The static equivalent of the constructor, with no checks or caching, so two calls give two
   * independent factories.
   */
  public static AudioOutput_Factory create(
      Provider<AudioManager> audioManagerProvider, Provider<Logger> loggerProvider) {
    return new AudioOutput_Factory(audioManagerProvider, loggerProvider);
  }

  public static AudioOutput newInstance(AudioManager audioManager, Logger logger) {
    return new AudioOutput(audioManager, logger);
  }
}
