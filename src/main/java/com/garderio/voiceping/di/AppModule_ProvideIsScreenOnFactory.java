/*
 * Builds an IsScreenOn for Dagger by handing a provider-supplied PowerManager to
 * AppModule.provideIsScreenOn. get() and the static helper share one call path and one null check.
 */
package com.garderio.voiceping.di;

import android.os.PowerManager;

import com.garderio.voiceping.repository.IsScreenOn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIsScreenOnFactory implements Factory<IsScreenOn> {
  private final AppModule module;

  /**
   * Only a PowerManager is injected, with no Context, so the module method receives the system
   * service directly.
   */
  private final Provider<PowerManager> powerManagerProvider;

  public AppModule_ProvideIsScreenOnFactory(
      AppModule module, Provider<PowerManager> powerManagerProvider) {
    this.module = module;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public IsScreenOn get() {
    return provideIsScreenOn(module, powerManagerProvider.get());
  }

  public static AppModule_ProvideIsScreenOnFactory create(
      AppModule module, Provider<PowerManager> powerManagerProvider) {
    return new AppModule_ProvideIsScreenOnFactory(module, powerManagerProvider);
  }

  public static IsScreenOn provideIsScreenOn(AppModule instance, PowerManager powerManager) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideIsScreenOn(powerManager));
  }
}
