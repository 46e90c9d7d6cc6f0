/*
 * Produces a ToastMessenger by fetching a Logger from its provider and passing it to
 * AppModule.provideToastMessenger. The result is the ToastMessenger type that
 * AppModule_ProvideSyncContactAndChannelFactory takes as an argument.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.ToastMessenger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideToastMessengerFactory implements Factory<ToastMessenger> {
  private final AppModule module;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideToastMessengerFactory(AppModule module,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ToastMessenger get() {
    // The logger is fetched on each call, and nothing is kept between calls.
    return provideToastMessenger(module, loggerProvider.get());
  }

  public static AppModule_ProvideToastMessengerFactory create(AppModule module,
      Provider<Logger> loggerProvider) {
    return new AppModule_ProvideToastMessengerFactory(module, loggerProvider);
  }

  public static ToastMessenger provideToastMessenger(AppModule instance, Logger logger) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideToastMessenger(logger));
  }
}
