/*
 * Supplies an AdjustVolume for Dagger, built by AppModule from the platform AudioManager, an
 * IsDoNotDisturbOn check, a Logger and a GetCurrentStreamType. The constructor and create() only
 * store the module and the four providers. Each time get() runs, it resolves all four in argument
 * order and hands them to the static provideAdjustVolume. That method calls the module and turns a
 * null result into a NullPointerException.
 */
package com.garderio.voiceping.di;

import android.media.AudioManager;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AdjustVolume;
import com.garderio.voiceping.repository.GetCurrentStreamType;
import com.garderio.voiceping.repository.IsDoNotDisturbOn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAdjustVolumeFactory implements Factory<AdjustVolume> {
  private final AppModule module;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<GetCurrentStreamType> getCurrentStreamTypeProvider;

  /**
   * Stores references only. No provider is queried here, so the factory can be built before its
   * dependencies can be created.
   */
  public AppModule_ProvideAdjustVolumeFactory(AppModule module,
      Provider<AudioManager> audioManagerProvider,
      Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider, Provider<Logger> loggerProvider,
      Provider<GetCurrentStreamType> getCurrentStreamTypeProvider) {
    this.module = module;
    this.audioManagerProvider = audioManagerProvider;
    this.isDoNotDisturbOnProvider = isDoNotDisturbOnProvider;
    this.loggerProvider = loggerProvider;
    this.getCurrentStreamTypeProvider = getCurrentStreamTypeProvider;
  }

  @Override
  public AdjustVolume get() {
    // Every call asks all four providers again. If one of them throws, provideAdjustVolume is
    // never reached.
    return provideAdjustVolume(module, audioManagerProvider.get(), isDoNotDisturbOnProvider.get(), loggerProvider.get(), getCurrentStreamTypeProvider.get());
  }

  public static AppModule_ProvideAdjustVolumeFactory create(AppModule module,
      Provider<AudioManager> audioManagerProvider,
      Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider, Provider<Logger> loggerProvider,
      Provider<GetCurrentStreamType> getCurrentStreamTypeProvider) {
    return new AppModule_ProvideAdjustVolumeFactory(module, audioManagerProvider, isDoNotDisturbOnProvider, loggerProvider, getCurrentStreamTypeProvider);
  }

  public static AdjustVolume provideAdjustVolume(AppModule instance, AudioManager audioManager,
      IsDoNotDisturbOn isDoNotDisturbOn, Logger logger, GetCurrentStreamType getCurrentStreamType) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdjustVolume(audioManager, isDoNotDisturbOn, logger, getCurrentStreamType));
  }
}
