/*
 * Provides a Logger to Dagger by calling the argument-free AppModule.provideLogger and rejecting a
 * null result.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLoggerFactory implements Factory<Logger> {
  private final AppModule module;

  public AppModule_ProvideLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    // Each call reruns the module method, because this factory keeps no Logger of its own.
    return provideLogger(module);
  }

  public static AppModule_ProvideLoggerFactory create(AppModule module) {
    return new AppModule_ProvideLoggerFactory(module);
  }

  public static Logger provideLogger(AppModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger());
  }
}
