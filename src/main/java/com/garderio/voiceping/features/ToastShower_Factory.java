/*
 * Builds ToastShower objects for Dagger from a Context, a CoroutineScope and a Logger provider.
 * get resolves them and passes the values through newInstance to the target constructor, creating
 * a new ToastShower on each call.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ToastShower_Factory implements Factory<ToastShower> {
  private final Provider<Context> contextProvider;

  /**
   * The scope is named mainScope, but which dispatcher it uses is decided by its provider. This
   * factory passes it on without change.
   */
  private final Provider<CoroutineScope> mainScopeProvider;

  private final Provider<Logger> loggerProvider;

  public ToastShower_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> mainScopeProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.mainScopeProvider = mainScopeProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ToastShower get() {
    return newInstance(contextProvider.get(), mainScopeProvider.get(), loggerProvider.get());
  }

  public static ToastShower_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> mainScopeProvider, Provider<Logger> loggerProvider) {
    return new ToastShower_Factory(contextProvider, mainScopeProvider, loggerProvider);
  }

  public static ToastShower newInstance(Context context, CoroutineScope mainScope, Logger logger) {
    return new ToastShower(context, mainScope, logger);
  }
}
