/*
 * Builds StopAlertToneWhenExitApp objects for Dagger from a PageAlertPlayer, a Logger and a
 * CoroutineScope provider. get resolves the three providers and passes the values through
 * newInstance to the target constructor, so each call yields a new object.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StopAlertToneWhenExitApp_Factory implements Factory<StopAlertToneWhenExitApp> {
  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The scope object comes entirely from this provider. This factory neither creates nor cancels
   * it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public StopAlertToneWhenExitApp_Factory(Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider) {
    this.alertPlayerProvider = alertPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public StopAlertToneWhenExitApp get() {
    return newInstance(alertPlayerProvider.get(), loggerProvider.get(), scopeProvider.get());
  }

  public static StopAlertToneWhenExitApp_Factory create(
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new StopAlertToneWhenExitApp_Factory(alertPlayerProvider, loggerProvider, scopeProvider);
  }

  /**
   * Because this method is static, a caller that already holds the three values can build the
   * object without a factory or providers.
   */
  public static StopAlertToneWhenExitApp newInstance(PageAlertPlayer alertPlayer, Logger logger,
      CoroutineScope scope) {
    return new StopAlertToneWhenExitApp(alertPlayer, logger, scope);
  }
}
