/*
 * Creates a ToastShower from a Context, a CoroutineScope and a Logger, each taken from its
 * provider and passed to AppModule.provideToastShower. The scope argument has the same type that
 * AppModule_ProvideMainScopeFactory returns. Which scope is actually used depends on the provider
 * handed to the constructor.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideToastShowerFactory implements Factory<ToastShower> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideToastShowerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ToastShower get() {
    // The context, scope and logger are resolved in that order. Each call repeats all three
    // lookups and the module call.
    return provideToastShower(module, contextProvider.get(), scopeProvider.get(), loggerProvider.get());
  }

  public static AppModule_ProvideToastShowerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Logger> loggerProvider) {
    return new AppModule_ProvideToastShowerFactory(module, contextProvider, scopeProvider, loggerProvider);
  }

  public static ToastShower provideToastShower(AppModule instance, Context context,
      CoroutineScope scope, Logger logger) {
    // Throws NullPointerException for a null ToastShower. It can be used directly when all three
    // dependencies are at hand.
    return Preconditions.checkNotNullFromProvides(instance.provideToastShower(context, scope, logger));
  }
}
