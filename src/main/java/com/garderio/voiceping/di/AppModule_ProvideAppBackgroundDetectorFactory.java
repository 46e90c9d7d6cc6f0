/*
 * Supplies an AppBackgroundDetector for Dagger from AppModule's no-argument
 * provideAppBackgroundDetector, and checkNotNullFromProvides rejects a null result. The factory
 * holds only the module, so get() does no dependency lookup before the call.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.repository.AppBackgroundDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppBackgroundDetectorFactory implements Factory<AppBackgroundDetector> {
  private final AppModule module;

  public AppModule_ProvideAppBackgroundDetectorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppBackgroundDetector get() {
    return provideAppBackgroundDetector(module);
  }

  public static AppModule_ProvideAppBackgroundDetectorFactory create(AppModule module) {
    return new AppModule_ProvideAppBackgroundDetectorFactory(module);
  }

  /**
   * Can be called without a factory instance when only the module is at hand.
   */
  public static AppBackgroundDetector provideAppBackgroundDetector(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppBackgroundDetector());
  }
}
