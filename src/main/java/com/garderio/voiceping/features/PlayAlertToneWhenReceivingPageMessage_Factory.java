/*
 * Creates PlayAlertToneWhenReceivingPageMessage instances for Dagger from five providers: the page
 * alert player, the page-message check, a Logger, a ToastShower and a coroutine scope. get()
 * resolves all five on each call and passes them to newInstance. The factory stores only the
 * providers, so it holds no shared state beyond them.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.IsPageMessage;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlayAlertToneWhenReceivingPageMessage_Factory implements Factory<PlayAlertToneWhenReceivingPageMessage> {
  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<IsPageMessage> isPageMessageProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * ToastShower comes from the same package, so it needs no import.
   */
  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PlayAlertToneWhenReceivingPageMessage_Factory(
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<IsPageMessage> isPageMessageProvider,
      Provider<Logger> loggerProvider, Provider<ToastShower> toastShowerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.alertPlayerProvider = alertPlayerProvider;
    this.isPageMessageProvider = isPageMessageProvider;
    this.loggerProvider = loggerProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PlayAlertToneWhenReceivingPageMessage get() {
    // The scope is resolved last, after the other four dependencies, matching the constructor's
    // final parameter.
    return newInstance(alertPlayerProvider.get(), isPageMessageProvider.get(), loggerProvider.get(), toastShowerProvider.get(), scopeProvider.get());
  }

  public static PlayAlertToneWhenReceivingPageMessage_Factory create(
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<IsPageMessage> isPageMessageProvider,
      Provider<Logger> loggerProvider, Provider<ToastShower> toastShowerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new PlayAlertToneWhenReceivingPageMessage_Factory(alertPlayerProvider, isPageMessageProvider, loggerProvider, toastShowerProvider, scopeProvider);
  }

  /**
   * Direct construction path used by get(). Callers that already hold the values can use it to
   * bypass the providers entirely.
   */
  public static PlayAlertToneWhenReceivingPageMessage newInstance(PageAlertPlayer alertPlayer,
      IsPageMessage isPageMessage, Logger logger, ToastShower toastShower, CoroutineScope scope) {
    return new PlayAlertToneWhenReceivingPageMessage(alertPlayer, isPageMessage, logger, toastShower, scope);
  }
}
