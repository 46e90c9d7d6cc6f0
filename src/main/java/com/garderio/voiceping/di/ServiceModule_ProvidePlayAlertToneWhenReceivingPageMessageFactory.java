/*
 * Supplies PlayAlertToneWhenReceivingPageMessage objects through Dagger. get() draws the alert
 * player, page-message check, logger, toast shower and coroutine scope from their providers and
 * passes them to ServiceModule.providePlayAlertToneWhenReceivingPageMessage. The static create and
 * provide methods give the same construction without an instance. The factory stores only the
 * module and the five providers.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.IsPageMessage;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvidePlayAlertToneWhenReceivingPageMessageFactory implements Factory<PlayAlertToneWhenReceivingPageMessage> {
  private final ServiceModule module;

  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<IsPageMessage> isPageMessageProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ToastShower> toastShowerProvider;

  /**
   * The scope is read from its provider on each get(). The feature object therefore gets whatever
   * scope that provider yields at call time, not one fixed when the factory was built.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public ServiceModule_ProvidePlayAlertToneWhenReceivingPageMessageFactory(ServiceModule module,
      Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<IsPageMessage> isPageMessageProvider, Provider<Logger> loggerProvider,
      Provider<ToastShower> toastShowerProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.alertPlayerProvider = alertPlayerProvider;
    this.isPageMessageProvider = isPageMessageProvider;
    this.loggerProvider = loggerProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PlayAlertToneWhenReceivingPageMessage get() {
    // Providers are read left to right, from the alert player to the scope. A provider that throws
    // stops the call before the module method runs, so no feature object is built.
    return providePlayAlertToneWhenReceivingPageMessage(module, alertPlayerProvider.get(), isPageMessageProvider.get(), loggerProvider.get(), toastShowerProvider.get(), scopeProvider.get());
  }

  public static ServiceModule_ProvidePlayAlertToneWhenReceivingPageMessageFactory create(
      ServiceModule module, Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<IsPageMessage> isPageMessageProvider, Provider<Logger> loggerProvider,
      Provider<ToastShower> toastShowerProvider, Provider<CoroutineScope> scopeProvider) {
    return new ServiceModule_ProvidePlayAlertToneWhenReceivingPageMessageFactory(module, alertPlayerProvider, isPageMessageProvider, loggerProvider, toastShowerProvider, scopeProvider);
  }

  public static PlayAlertToneWhenReceivingPageMessage providePlayAlertToneWhenReceivingPageMessage(
      ServiceModule instance, PageAlertPlayer alertPlayer, IsPageMessage isPageMessage,
      Logger logger, ToastShower toastShower, CoroutineScope scope) {
    // A null result from the module method is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePlayAlertToneWhenReceivingPageMessage(alertPlayer, isPageMessage, logger, toastShower, scope));
  }
}
