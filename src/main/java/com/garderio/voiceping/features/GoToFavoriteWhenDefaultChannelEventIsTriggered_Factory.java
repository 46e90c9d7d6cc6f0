/*
 * Builds GoToFavoriteWhenDefaultChannelEventIsTriggered for Dagger from four providers: a
 * coroutine scope, the DefaultChannel repository, the AppBackgroundDetector and an Android
 * Context. Every get() draws one value from each provider and passes them through newInstance to
 * the constructor. Nothing is cached here, so whether repeated calls share an object depends on
 * the bindings behind the providers.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannel;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GoToFavoriteWhenDefaultChannelEventIsTriggered_Factory implements Factory<GoToFavoriteWhenDefaultChannelEventIsTriggered> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DefaultChannel> defaultChannelProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public GoToFavoriteWhenDefaultChannelEventIsTriggered_Factory(
      Provider<CoroutineScope> scopeProvider, Provider<DefaultChannel> defaultChannelProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<Context> contextProvider) {
    this.scopeProvider = scopeProvider;
    this.defaultChannelProvider = defaultChannelProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoToFavoriteWhenDefaultChannelEventIsTriggered get() {
    // Java evaluates arguments left to right, so the providers are resolved in the order scope,
    // defaultChannel, appBackgroundDetector, then context.
    return newInstance(scopeProvider.get(), defaultChannelProvider.get(), appBackgroundDetectorProvider.get(), contextProvider.get());
  }

  public static GoToFavoriteWhenDefaultChannelEventIsTriggered_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<DefaultChannel> defaultChannelProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<Context> contextProvider) {
    return new GoToFavoriteWhenDefaultChannelEventIsTriggered_Factory(scopeProvider, defaultChannelProvider, appBackgroundDetectorProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the four values build the object directly, skipping the
   * providers.
   */
  public static GoToFavoriteWhenDefaultChannelEventIsTriggered newInstance(CoroutineScope scope,
      DefaultChannel defaultChannel, AppBackgroundDetector appBackgroundDetector, Context context) {
    return new GoToFavoriteWhenDefaultChannelEventIsTriggered(scope, defaultChannel, appBackgroundDetector, context);
  }
}
