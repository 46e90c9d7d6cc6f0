/*
 * Builds AdjustVolume objects for Dagger. It keeps four providers, and on each get() it pulls an
 * AudioManager, an IsDoNotDisturbOn, a Logger and a GetCurrentStreamType from them. It then passes
 * these through newInstance to the AdjustVolume constructor. Dependencies are resolved when get()
 * runs, not when the factory is built, and every call makes a new AdjustVolume.
 */
package com.garderio.voiceping.repository;

import android.media.AudioManager;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustVolume_Factory implements Factory<AdjustVolume> {
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<GetCurrentStreamType> getCurrentStreamTypeProvider;

  public AdjustVolume_Factory(
      Provider<AudioManager> audioManagerProvider, Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider, Provider<Logger> loggerProvider, Provider<GetCurrentStreamType> getCurrentStreamTypeProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.isDoNotDisturbOnProvider = isDoNotDisturbOnProvider;
    this.loggerProvider = loggerProvider;
    this.getCurrentStreamTypeProvider = getCurrentStreamTypeProvider;
  }

  @Override
  public AdjustVolume get() {
    // Providers are queried in the constructor's parameter order. A null provider handed to the
    // factory constructor goes unnoticed until this line, where it throws a NullPointerException.
    return newInstance(audioManagerProvider.get(), isDoNotDisturbOnProvider.get(), loggerProvider.get(), getCurrentStreamTypeProvider.get());
  }

  public static AdjustVolume_Factory create(
      Provider<AudioManager> audioManagerProvider, Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider, Provider<Logger> loggerProvider, Provider<GetCurrentStreamType> getCurrentStreamTypeProvider) {
    return new AdjustVolume_Factory(audioManagerProvider, isDoNotDisturbOnProvider, loggerProvider, getCurrentStreamTypeProvider);
  }

  /**
   * Static entry for callers that already hold the four dependencies, and its argument order
   * mirrors the AdjustVolume constructor.
   */
  public static AdjustVolume newInstance(AudioManager audioManager, IsDoNotDisturbOn isDoNotDisturbOn, Logger logger, GetCurrentStreamType getCurrentStreamType) {
    return new AdjustVolume(audioManager, isDoNotDisturbOn, logger, getCurrentStreamType);
  }
}
