/*
 * Hands Dagger a DefaultChannel built from SharedPreferences and a Context. get() resolves both
 * providers and passes them to AppModule.provideDefaultChannel through the static helper, which
 * rejects a null result.
 */
package com.garderio.voiceping.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.garderio.voiceping.repository.DefaultChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDefaultChannelFactory implements Factory<DefaultChannel> {
  private final AppModule module;

  /**
   * Both dependencies are kept as providers, so neither is resolved until get() runs.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDefaultChannelFactory(
      AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultChannel get() {
    // Arguments go in the order provideDefaultChannel declares them: SharedPreferences first, then
    // Context. Each call builds anew, with no caching here.
    return provideDefaultChannel(module, sharedPreferencesProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideDefaultChannelFactory create(
      AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDefaultChannelFactory(
        module, sharedPreferencesProvider, contextProvider);
  }

  public static DefaultChannel provideDefaultChannel(
      AppModule instance, SharedPreferences sharedPreferences, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDefaultChannel(sharedPreferences, context));
  }
}
