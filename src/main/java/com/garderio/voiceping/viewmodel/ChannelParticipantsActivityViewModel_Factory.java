/*
 * Dagger factory that builds ChannelParticipantsActivityViewModel from a ToastMessenger provider.
 * get pulls the messenger from the provider and passes it to newInstance, so each get returns a
 * new view model. create and newInstance let other wiring build the factory or the view model
 * without calling the constructors directly.
 */
package com.garderio.voiceping.viewmodel;

import com.garderio.voiceping.repository.ToastMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelParticipantsActivityViewModel_Factory implements Factory<ChannelParticipantsActivityViewModel> {
  private final Provider<ToastMessenger> toastMessengerProvider;

  public ChannelParticipantsActivityViewModel_Factory(
      Provider<ToastMessenger> toastMessengerProvider) {
    this.toastMessengerProvider = toastMessengerProvider;
  }

  @Override
  public ChannelParticipantsActivityViewModel get() {
    // The provider is asked at get time, so the messenger binding's own scope decides whether
    // instances are shared.
    return newInstance(toastMessengerProvider.get());
  }

  public static ChannelParticipantsActivityViewModel_Factory create(
      Provider<ToastMessenger> toastMessengerProvider) {
    return new ChannelParticipantsActivityViewModel_Factory(toastMessengerProvider);
  }

  public static ChannelParticipantsActivityViewModel newInstance(ToastMessenger toastMessenger) {
    return new ChannelParticipantsActivityViewModel(toastMessenger);
  }
}
