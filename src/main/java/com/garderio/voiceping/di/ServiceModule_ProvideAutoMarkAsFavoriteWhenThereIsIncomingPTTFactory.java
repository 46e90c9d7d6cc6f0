/*
 * Builds an AutoMarkAsFavoriteOnNewRecord for Dagger through
 * ServiceModule.provideAutoMarkAsFavoriteWhenThereIsIncomingPTT, which takes an AutoMarkAsFavorite
 * and a CoroutineScope. Both dependencies are held as providers and resolved only when get runs.
 * get passes them to the static provide method, which forwards them to the module and rejects a
 * null result. The returned type and the module method have different names, so a search for one
 * will not find the other.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewRecord;
import com.garderio.voiceping.repository.AutoMarkAsFavorite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideAutoMarkAsFavoriteWhenThereIsIncomingPTTFactory implements Factory<AutoMarkAsFavoriteOnNewRecord> {
  private final ServiceModule module;

  private final Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ServiceModule_ProvideAutoMarkAsFavoriteWhenThereIsIncomingPTTFactory(
      ServiceModule module, Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.autoMarkAsFavoriteProvider = autoMarkAsFavoriteProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AutoMarkAsFavoriteOnNewRecord get() {
    // Each call resolves fresh values from both providers in argument order. Whether the same
    // AutoMarkAsFavorite or scope is reused depends on how those providers are bound.
    return provideAutoMarkAsFavoriteWhenThereIsIncomingPTT(module, autoMarkAsFavoriteProvider.get(), scopeProvider.get());
  }

  public static ServiceModule_ProvideAutoMarkAsFavoriteWhenThereIsIncomingPTTFactory create(
      ServiceModule module, Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ServiceModule_ProvideAutoMarkAsFavoriteWhenThereIsIncomingPTTFactory(module, autoMarkAsFavoriteProvider, scopeProvider);
  }

  public static AutoMarkAsFavoriteOnNewRecord provideAutoMarkAsFavoriteWhenThereIsIncomingPTT(
      ServiceModule module, AutoMarkAsFavorite autoMarkAsFavorite, CoroutineScope scope) {
    // Throws a NullPointerException if the module returns null, so the injection site never
    // receives null.
    return Preconditions.checkNotNullFromProvides(module.provideAutoMarkAsFavoriteWhenThereIsIncomingPTT(autoMarkAsFavorite, scope));
  }
}
