/*
 * Builds a HealthStatusBroadcaster for Dagger by passing a provider-supplied Context to
 * AppModule.provideHealthStatusBroadcaster. The instance get() and the static helper share the
 * same call and null check.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.features.HealthStatusBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHealthStatusBroadcasterFactory implements Factory<HealthStatusBroadcaster> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideHealthStatusBroadcasterFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HealthStatusBroadcaster get() {
    // The Context is fetched anew on each call and nothing is stored, so two get() calls may give
    // two broadcasters unless the module or scoping reuses one.
    return provideHealthStatusBroadcaster(module, contextProvider.get());
  }

  public static AppModule_ProvideHealthStatusBroadcasterFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideHealthStatusBroadcasterFactory(module, contextProvider);
  }

  public static HealthStatusBroadcaster provideHealthStatusBroadcaster(
      AppModule instance, Context context) {
    // A null broadcaster raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHealthStatusBroadcaster(context));
  }
}
