/*
 * Builds StopAlertToneWhenMessageIsRead objects for Dagger from six providers: the alert player, a
 * Logger, a CoroutineScope, the PlayAlertToneWhenReceivingPageMessage feature, an IsScreenOn check
 * and an AppBackgroundDetector. create and the constructor only store the providers. get resolves
 * all six in order and passes them to newInstance, which calls the target constructor. The target
 * receives another feature object as a dependency, so Dagger needs a binding for that feature as
 * well as for the repositories.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.IsScreenOn;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StopAlertToneWhenMessageIsRead_Factory implements Factory<StopAlertToneWhenMessageIsRead> {
  private final Provider<PageAlertPlayer> alertPlayerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * This is a feature object injected into another feature. Whether it shares one
   * PlayAlertToneWhenReceivingPageMessage instance with other consumers depends on how its
   * provider is scoped.
   */
  private final Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider;

  private final Provider<IsScreenOn> isScreenOnProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  public StopAlertToneWhenMessageIsRead_Factory(Provider<PageAlertPlayer> alertPlayerProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<IsScreenOn> isScreenOnProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    this.alertPlayerProvider = alertPlayerProvider;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
    this.playAlertToneWhenReceivingPageMessageProvider = playAlertToneWhenReceivingPageMessageProvider;
    this.isScreenOnProvider = isScreenOnProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
  }

  @Override
  public StopAlertToneWhenMessageIsRead get() {
    // The six providers are queried left to right in constructor order. If one throws, the later
    // ones are not called and no object is built.
    return newInstance(alertPlayerProvider.get(), loggerProvider.get(), scopeProvider.get(), playAlertToneWhenReceivingPageMessageProvider.get(), isScreenOnProvider.get(), appBackgroundDetectorProvider.get());
  }

  public static StopAlertToneWhenMessageIsRead_Factory create(
      Provider<PageAlertPlayer> alertPlayerProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<IsScreenOn> isScreenOnProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider) {
    return new StopAlertToneWhenMessageIsRead_Factory(alertPlayerProvider, loggerProvider, scopeProvider, playAlertToneWhenReceivingPageMessageProvider, isScreenOnProvider, appBackgroundDetectorProvider);
  }

  /**
   * All six parameter types differ, so passing them in the wrong order fails to compile rather
   * than silently mixing them up.
   */
  public static StopAlertToneWhenMessageIsRead newInstance(PageAlertPlayer alertPlayer,
      Logger logger, CoroutineScope scope,
      PlayAlertToneWhenReceivingPageMessage playAlertToneWhenReceivingPageMessage,
      IsScreenOn isScreenOn, AppBackgroundDetector appBackgroundDetector) {
    return new StopAlertToneWhenMessageIsRead(alertPlayer, logger, scope, playAlertToneWhenReceivingPageMessage, isScreenOn, appBackgroundDetector);
  }
}
