/*
 * Builds AutoMarkAsFavoriteOnNewPTT for Dagger by handing ServiceModule an AutoMarkAsFavorite and
 * a CoroutineScope. The constructor only stores the module and two providers, and nothing is
 * resolved until get runs. get pulls one value from each provider and passes them to the static
 * provide method, which calls the module and throws if it returns null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewPTT;
import com.garderio.voiceping.repository.AutoMarkAsFavorite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideAutoMarkAsFavoriteOnNewPTTFactory implements Factory<AutoMarkAsFavoriteOnNewPTT> {
  private final ServiceModule module;

  private final Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ServiceModule_ProvideAutoMarkAsFavoriteOnNewPTTFactory(ServiceModule module,
      Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.autoMarkAsFavoriteProvider = autoMarkAsFavoriteProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AutoMarkAsFavoriteOnNewPTT get() {
    // Both providers are queried on every call, autoMarkAsFavorite first and then scope, following
    // Java's left-to-right argument evaluation.
    return provideAutoMarkAsFavoriteOnNewPTT(module, autoMarkAsFavoriteProvider.get(), scopeProvider.get());
  }

  public static ServiceModule_ProvideAutoMarkAsFavoriteOnNewPTTFactory create(
      ServiceModule module, Provider<AutoMarkAsFavorite> autoMarkAsFavoriteProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ServiceModule_ProvideAutoMarkAsFavoriteOnNewPTTFactory(module, autoMarkAsFavoriteProvider, scopeProvider);
  }

  public static AutoMarkAsFavoriteOnNewPTT provideAutoMarkAsFavoriteOnNewPTT(
      ServiceModule module, AutoMarkAsFavorite autoMarkAsFavorite, CoroutineScope scope) {
    // Callers that already hold the two dependencies can call this directly and skip the
    // providers. Only the null check is added.
    return Preconditions.checkNotNullFromProvides(module.provideAutoMarkAsFavoriteOnNewPTT(autoMarkAsFavorite, scope));
  }
}
