/*
 * Supplies a LocationErrorChecker to Dagger by calling the argument-free
 * AppModule.provideLocationErrorChecker and refusing a null result.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.locationtracking.LocationErrorChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocationErrorCheckerFactory implements Factory<LocationErrorChecker> {
  private final AppModule module;

  public AppModule_ProvideLocationErrorCheckerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationErrorChecker get() {
    // Only the module is stored, so each call reruns the module method and no checker is cached.
    return provideLocationErrorChecker(module);
  }

  public static AppModule_ProvideLocationErrorCheckerFactory create(AppModule module) {
    return new AppModule_ProvideLocationErrorCheckerFactory(module);
  }

  public static LocationErrorChecker provideLocationErrorChecker(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationErrorChecker());
  }
}
