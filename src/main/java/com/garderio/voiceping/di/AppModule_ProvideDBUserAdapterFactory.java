/*
 * Supplies a DBUserAdapter to Dagger by feeding a provider-supplied Context into
 * AppModule.provideDBUserAdapter, with a null check on the result.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBUserAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBUserAdapterFactory implements Factory<DBUserAdapter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDBUserAdapterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBUserAdapter get() {
    // The Context provider is queried on every call, so this factory itself never shares one
    // adapter between callers.
    return provideDBUserAdapter(module, contextProvider.get());
  }

  public static AppModule_ProvideDBUserAdapterFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDBUserAdapterFactory(module, contextProvider);
  }

  public static DBUserAdapter provideDBUserAdapter(AppModule instance, Context context) {
    // Usable without a factory instance. A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDBUserAdapter(context));
  }
}
