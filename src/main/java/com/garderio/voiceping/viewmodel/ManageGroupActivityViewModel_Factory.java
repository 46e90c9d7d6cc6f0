/*
 * Dagger factory that builds ManageGroupActivityViewModel from a ToastMessenger provider. get
 * requests the messenger when it is called and hands it to newInstance, so every get returns a new
 * view model. create and newInstance let wiring code build the factory or the view model directly.
 */
package com.garderio.voiceping.viewmodel;

import com.garderio.voiceping.repository.ToastMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageGroupActivityViewModel_Factory implements Factory<ManageGroupActivityViewModel> {
  private final Provider<ToastMessenger> toastMessengerProvider;

  public ManageGroupActivityViewModel_Factory(Provider<ToastMessenger> toastMessengerProvider) {
    this.toastMessengerProvider = toastMessengerProvider;
  }

  @Override
  public ManageGroupActivityViewModel get() {
    // The provider is resolved here rather than in the constructor, so the messenger's binding
    // scope controls sharing.
    return newInstance(toastMessengerProvider.get());
  }

  public static ManageGroupActivityViewModel_Factory create(
      Provider<ToastMessenger> toastMessengerProvider) {
    return new ManageGroupActivityViewModel_Factory(toastMessengerProvider);
  }

  public static ManageGroupActivityViewModel newInstance(ToastMessenger toastMessenger) {
    return new ManageGroupActivityViewModel(toastMessenger);
  }
}
