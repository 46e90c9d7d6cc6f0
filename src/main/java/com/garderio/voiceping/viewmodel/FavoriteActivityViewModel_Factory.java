/*
 * Dagger factory that builds FavoriteActivityViewModel from four providers: a Logger, a
 * LocationErrorChecker, a ToastMessenger and a SimulateIncomingMessage feature. The constructor
 * only stores the providers. Values are requested only when get runs, and get passes all four to
 * newInstance in a fixed order, so each call builds a new view model with whatever the providers
 * return at that moment. create wraps the providers in a factory, and newInstance builds the view
 * model from ready values.
 */
package com.garderio.voiceping.viewmodel;

import com.garderio.voiceping.features.SimulateIncomingMessage;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.locationtracking.LocationErrorChecker;
import com.garderio.voiceping.repository.ToastMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteActivityViewModel_Factory implements Factory<FavoriteActivityViewModel> {
  /**
   * The providers are kept rather than resolved here, so dependency lookup waits until a view
   * model is actually needed.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<LocationErrorChecker> locationErrorCheckerProvider;

  private final Provider<ToastMessenger> toastMessengerProvider;

  private final Provider<SimulateIncomingMessage> simulateIncomingMessageProvider;

  public FavoriteActivityViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<LocationErrorChecker> locationErrorCheckerProvider,
      Provider<ToastMessenger> toastMessengerProvider,
      Provider<SimulateIncomingMessage> simulateIncomingMessageProvider) {
    this.loggerProvider = loggerProvider;
    this.locationErrorCheckerProvider = locationErrorCheckerProvider;
    this.toastMessengerProvider = toastMessengerProvider;
    this.simulateIncomingMessageProvider = simulateIncomingMessageProvider;
  }

  @Override
  public FavoriteActivityViewModel get() {
    // The four values are passed in the same order as the view model constructor's parameters;
    // reordering either side without the other would fail to compile only where the types differ.
    return newInstance(loggerProvider.get(), locationErrorCheckerProvider.get(), toastMessengerProvider.get(), simulateIncomingMessageProvider.get());
  }

  public static FavoriteActivityViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<LocationErrorChecker> locationErrorCheckerProvider,
      Provider<ToastMessenger> toastMessengerProvider,
      Provider<SimulateIncomingMessage> simulateIncomingMessageProvider) {
    return new FavoriteActivityViewModel_Factory(loggerProvider, locationErrorCheckerProvider, toastMessengerProvider, simulateIncomingMessageProvider);
  }

  /**
   * Use this to build the view model directly, for example with test doubles, without going
   * through providers.
   */
  public static FavoriteActivityViewModel newInstance(Logger logger,
      LocationErrorChecker locationErrorChecker, ToastMessenger toastMessenger,
      SimulateIncomingMessage simulateIncomingMessage) {
    return new FavoriteActivityViewModel(logger, locationErrorChecker, toastMessenger, simulateIncomingMessage);
  }
}
