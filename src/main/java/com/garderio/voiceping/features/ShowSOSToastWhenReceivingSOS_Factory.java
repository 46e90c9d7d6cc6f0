/*
 * Builds ShowSOSToastWhenReceivingSOS for Dagger from a coroutine scope, an SOS-message check and
 * a ToastShower. Each get() pulls one value from all three providers and passes them to
 * newInstance, which calls the constructor and returns a new object every time.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.repository.IsSOSMessage;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ShowSOSToastWhenReceivingSOS_Factory implements Factory<ShowSOSToastWhenReceivingSOS> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IsSOSMessage> isSOSMessageProvider;

  /**
   * ToastShower lives in this package, so it is used without an import.
   */
  private final Provider<ToastShower> toastShowerProvider;

  public ShowSOSToastWhenReceivingSOS_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<IsSOSMessage> isSOSMessageProvider, Provider<ToastShower> toastShowerProvider) {
    this.scopeProvider = scopeProvider;
    this.isSOSMessageProvider = isSOSMessageProvider;
    this.toastShowerProvider = toastShowerProvider;
  }

  @Override
  public ShowSOSToastWhenReceivingSOS get() {
    // The scope is resolved first, then the SOS check, then the toast shower; a throw from an
    // earlier provider skips the later ones.
    return newInstance(scopeProvider.get(), isSOSMessageProvider.get(), toastShowerProvider.get());
  }

  public static ShowSOSToastWhenReceivingSOS_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<IsSOSMessage> isSOSMessageProvider, Provider<ToastShower> toastShowerProvider) {
    return new ShowSOSToastWhenReceivingSOS_Factory(scopeProvider, isSOSMessageProvider, toastShowerProvider);
  }

  public static ShowSOSToastWhenReceivingSOS newInstance(CoroutineScope scope,
      IsSOSMessage isSOSMessage, ToastShower toastShower) {
    return new ShowSOSToastWhenReceivingSOS(scope, isSOSMessage, toastShower);
  }
}
