/*
 * Produces a DBRecordAdapter for Dagger. create() or the constructor stores the module and a
 * Context provider, and each get() combines them through the static provideDBRecordAdapter.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBRecordAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBRecordAdapterFactory implements Factory<DBRecordAdapter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDBRecordAdapterFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBRecordAdapter get() {
    // Each call yields whatever the module returns for a freshly fetched Context, and nothing is
    // kept between calls.
    return provideDBRecordAdapter(module, contextProvider.get());
  }

  public static AppModule_ProvideDBRecordAdapterFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDBRecordAdapterFactory(module, contextProvider);
  }

  public static DBRecordAdapter provideDBRecordAdapter(AppModule instance, Context context) {
    // A null result from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDBRecordAdapter(context));
  }
}
