/*
 * Supplies an AudioOutput for Dagger, built by AppModule from an AudioManager and a Logger. get()
 * takes one value from each provider, AudioManager first, and forwards both to the static method.
 * That method calls the module and rejects a null result with NullPointerException.
 */
package com.garderio.voiceping.di;

import android.media.AudioManager;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AudioOutput;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAudioOutputFactory implements Factory<AudioOutput> {
  private final AppModule module;

  /**
   * Typed as a Provider rather than an AudioManager, so the manager is resolved only when get()
   * runs, and again on each run.
   */
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideAudioOutputFactory(AppModule module,
      Provider<AudioManager> audioManagerProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.audioManagerProvider = audioManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AudioOutput get() {
    return provideAudioOutput(module, audioManagerProvider.get(), loggerProvider.get());
  }

  public static AppModule_ProvideAudioOutputFactory create(AppModule module,
      Provider<AudioManager> audioManagerProvider, Provider<Logger> loggerProvider) {
    return new AppModule_ProvideAudioOutputFactory(module, audioManagerProvider, loggerProvider);
  }

  public static AudioOutput provideAudioOutput(AppModule instance, AudioManager audioManager,
      Logger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioOutput(audioManager, logger));
  }
}
