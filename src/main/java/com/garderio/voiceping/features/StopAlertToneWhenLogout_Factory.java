/*
 * Supplies StopAlertToneWhenLogout objects to Dagger, built from a PageAlertPlayer, a Logger and a
 * CoroutineScope drawn from the providers held in its three fields. It has the same shape as the
 * exit-app factory: create and the constructor store providers, get resolves them, and newInstance
 * calls the target constructor.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StopAlertToneWhenLogout_Factory implements Factory<StopAlertToneWhenLogout> {
  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public StopAlertToneWhenLogout_Factory(Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider) {
    this.alertPlayerProvider = alertPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public StopAlertToneWhenLogout get() {
    // A new StopAlertToneWhenLogout is built on each call. Any reuse of the alert player between
    // instances comes from its provider.
    return newInstance(alertPlayerProvider.get(), loggerProvider.get(), scopeProvider.get());
  }

  public static StopAlertToneWhenLogout_Factory create(
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new StopAlertToneWhenLogout_Factory(alertPlayerProvider, loggerProvider, scopeProvider);
  }

  public static StopAlertToneWhenLogout newInstance(PageAlertPlayer alertPlayer, Logger logger,
      CoroutineScope scope) {
    return new StopAlertToneWhenLogout(alertPlayer, logger, scope);
  }
}
