/*
 * Supplies StopAlertToneWhenLogout instances by delegating to
 * ServiceModule.provideStopAlertToneWhenLogout with a logger, a coroutine scope and an alert
 * player taken from providers. Construction stores the providers only, and get() resolves them and
 * passes the module's result through a non-null check.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.StopAlertToneWhenLogout;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvideStopAlertToneWhenLogoutFactory implements Factory<StopAlertToneWhenLogout> {
  private final ServiceModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PageAlertPlayer> alertPlayerProvider;

  public ServiceModule_ProvideStopAlertToneWhenLogoutFactory(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
    this.alertPlayerProvider = alertPlayerProvider;
  }

  /**
   * Values are drawn from the providers in the order the static helper declares them: logger, then
   * scope, then alert player.
   */
  @Override
  public StopAlertToneWhenLogout get() {
    return provideStopAlertToneWhenLogout(module, loggerProvider.get(), scopeProvider.get(), alertPlayerProvider.get());
  }

  public static ServiceModule_ProvideStopAlertToneWhenLogoutFactory create(ServiceModule module,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PageAlertPlayer> alertPlayerProvider) {
    return new ServiceModule_ProvideStopAlertToneWhenLogoutFactory(module, loggerProvider, scopeProvider, alertPlayerProvider);
  }

  /**
   * Can be called without a factory instance; a null from the module method ends in a
   * NullPointerException instead of a returned null.
   */
  public static StopAlertToneWhenLogout provideStopAlertToneWhenLogout(ServiceModule instance,
      Logger logger, CoroutineScope scope, PageAlertPlayer alertPlayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideStopAlertToneWhenLogout(logger, scope, alertPlayer));
  }
}
