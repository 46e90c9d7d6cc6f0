/*
 * Supplies AutoMarkAsFavoriteOnNewPTT objects to Dagger. The factory keeps one provider for the
 * AutoMarkAsFavorite repository and one for the CoroutineScope. Each get() draws one value from
 * each provider and passes them to newInstance, which runs the constructor.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.repository.AutoMarkAsFavorite;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AutoMarkAsFavoriteOnNewPTT_Factory implements Factory<AutoMarkAsFavoriteOnNewPTT> {
  private final Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AutoMarkAsFavoriteOnNewPTT_Factory(
      Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.autoMarkAsFavoriteProvider = autoMarkAsFavoriteProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AutoMarkAsFavoriteOnNewPTT get() {
    // Both providers are read on every call rather than when the factory is built, and newInstance
    // always uses new, so each get() returns a distinct object.
    return newInstance(autoMarkAsFavoriteProvider.get(), scopeProvider.get());
  }

  public static AutoMarkAsFavoriteOnNewPTT_Factory create(
      Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AutoMarkAsFavoriteOnNewPTT_Factory(autoMarkAsFavoriteProvider, scopeProvider);
  }

  public static AutoMarkAsFavoriteOnNewPTT newInstance(AutoMarkAsFavorite autoMarkAsFavorite,
      CoroutineScope scope) {
    return new AutoMarkAsFavoriteOnNewPTT(autoMarkAsFavorite, scope);
  }
}
