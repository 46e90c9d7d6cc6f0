/*
 * Creates GoToFavoriteWhenDefaultChannelEventIsTriggered for Dagger from a CoroutineScope, an
 * Android Context, a DefaultChannel and an AppBackgroundDetector. It does so through
 * ServiceModule.provideGoToFavoriteWhenDefaultChannelEventIsTriggered. The constructor stores four
 * providers without reading them, so construction never triggers dependency creation. get resolves
 * all four and passes them to the static provide method, which calls the module and turns a null
 * result into a NullPointerException.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.features.GoToFavoriteWhenDefaultChannelEventIsTriggered;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideGoToFavoriteWhenDefaultChannelEventIsTriggeredFactory implements Factory<GoToFavoriteWhenDefaultChannelEventIsTriggered> {
  private final ServiceModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DefaultChannel> defaultChannelProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  public ServiceModule_ProvideGoToFavoriteWhenDefaultChannelEventIsTriggeredFactory(
      ServiceModule module, Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider, Provider<DefaultChannel> defaultChannelProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
    this.defaultChannelProvider = defaultChannelProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
  }

  @Override
  public GoToFavoriteWhenDefaultChannelEventIsTriggered get() {
    // Resolution order is scope, context, default channel, then background detector. Each call
    // repeats it and asks the module for a new object, so reuse depends on scoping outside this
    // factory.
    return provideGoToFavoriteWhenDefaultChannelEventIsTriggered(module, scopeProvider.get(), contextProvider.get(), defaultChannelProvider.get(), appBackgroundDetectorProvider.get());
  }

  public static ServiceModule_ProvideGoToFavoriteWhenDefaultChannelEventIsTriggeredFactory create(
      ServiceModule module, Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider, Provider<DefaultChannel> defaultChannelProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    return new ServiceModule_ProvideGoToFavoriteWhenDefaultChannelEventIsTriggeredFactory(module, scopeProvider, contextProvider, defaultChannelProvider, appBackgroundDetectorProvider);
  }

  public static GoToFavoriteWhenDefaultChannelEventIsTriggered provideGoToFavoriteWhenDefaultChannelEventIsTriggered(
      ServiceModule module, CoroutineScope scope, Context context,
      DefaultChannel defaultChannel, AppBackgroundDetector appBackgroundDetector) {
    // Callers holding all four values may call this directly. It adds nothing beyond the module
    // call and the null check.
    return Preconditions.checkNotNullFromProvides(module.provideGoToFavoriteWhenDefaultChannelEventIsTriggered(scope, context, defaultChannel, appBackgroundDetector));
  }
}
