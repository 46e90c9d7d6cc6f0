/*
 * Supplies a DBRecentUserAdapter to Dagger by resolving a Context at get() time and handing it to
 * AppModule.provideDBRecentUserAdapter.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBRecentUserAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBRecentUserAdapterFactory implements Factory<DBRecentUserAdapter> {
  private final AppModule module;

  /**
   * Held as a Provider rather than a Context, so the Context is only resolved when get() runs, not
   * when the factory is created.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDBRecentUserAdapterFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBRecentUserAdapter get() {
    return provideDBRecentUserAdapter(module, contextProvider.get());
  }

  public static AppModule_ProvideDBRecentUserAdapterFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDBRecentUserAdapterFactory(module, contextProvider);
  }

  public static DBRecentUserAdapter provideDBRecentUserAdapter(AppModule instance, Context context) {
    // Fails with NullPointerException rather than returning a null adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideDBRecentUserAdapter(context));
  }
}
