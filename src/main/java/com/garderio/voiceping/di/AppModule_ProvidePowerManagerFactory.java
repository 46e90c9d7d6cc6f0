/*
 * Supplies a PowerManager by passing a Context from its provider to AppModule.providePowerManager.
 * The module and provider are fixed at construction, and each get() repeats the lookup.
 */
package com.garderio.voiceping.di;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePowerManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(module, contextProvider.get());
  }

  public static AppModule_ProvidePowerManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePowerManagerFactory(module, contextProvider);
  }

  public static PowerManager providePowerManager(AppModule instance, Context context) {
    // Throws NullPointerException if the module returns null, so a PowerManager injected through
    // this path is never null.
    return Preconditions.checkNotNullFromProvides(instance.providePowerManager(context));
  }
}
