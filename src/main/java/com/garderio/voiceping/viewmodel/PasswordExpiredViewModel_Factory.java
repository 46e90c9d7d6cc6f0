/*
 * Dagger factory that builds PasswordExpiredViewModel from an OkHttpClient provider. get asks the
 * provider for a client on each call and passes it to newInstance, so each get yields a new view
 * model. Whether the client is shared depends on how its binding is scoped.
 */
package com.garderio.voiceping.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PasswordExpiredViewModel_Factory implements Factory<PasswordExpiredViewModel> {
  private final Provider<OkHttpClient> httpClientProvider;

  public PasswordExpiredViewModel_Factory(Provider<OkHttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public PasswordExpiredViewModel get() {
    return newInstance(httpClientProvider.get());
  }

  public static PasswordExpiredViewModel_Factory create(
      Provider<OkHttpClient> httpClientProvider) {
    return new PasswordExpiredViewModel_Factory(httpClientProvider);
  }

  /**
   * Builds the view model from a client directly, bypassing providers.
   */
  public static PasswordExpiredViewModel newInstance(OkHttpClient httpClient) {
    return new PasswordExpiredViewModel(httpClient);
  }
}
