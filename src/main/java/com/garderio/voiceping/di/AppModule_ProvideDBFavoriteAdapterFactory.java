/*
 * Builds a DBFavoriteAdapter for Dagger. get() pulls a Context from the stored provider and routes
 * it through the static provideDBFavoriteAdapter, which calls the module and rejects null.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBFavoriteAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBFavoriteAdapterFactory implements Factory<DBFavoriteAdapter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDBFavoriteAdapterFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBFavoriteAdapter get() {
    // The module is called again on every get(), so any reuse of one adapter depends on scoping
    // outside this factory.
    return provideDBFavoriteAdapter(module, contextProvider.get());
  }

  public static AppModule_ProvideDBFavoriteAdapterFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDBFavoriteAdapterFactory(module, contextProvider);
  }

  public static DBFavoriteAdapter provideDBFavoriteAdapter(AppModule instance, Context context) {
    // A null from AppModule.provideDBFavoriteAdapter becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDBFavoriteAdapter(context));
  }
}
