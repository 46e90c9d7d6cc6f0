/*
 * Supplies an AutoMarkAsFavorite for Dagger, assembled by AppModule from the user, channel and
 * favorite database adapters and a Logger. The four providers are stored at construction. Each
 * get() resolves them in the order user adapter, channel adapter, logger, favorite adapter, which
 * matches the module method's parameter order. The static method makes the module call and throws
 * NullPointerException on a null result, so injection sites never see null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AutoMarkAsFavorite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAutoMarkAsFavoriteFactory implements Factory<AutoMarkAsFavorite> {
  private final AppModule module;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  /**
   * Parameter order here, in create() and in the static method must stay aligned. Note that
   * dbFavoriteAdapterProvider comes after loggerProvider and is not grouped with the other
   * adapters.
   */
  public AppModule_ProvideAutoMarkAsFavoriteFactory(AppModule module,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider) {
    this.module = module;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
  }

  @Override
  public AutoMarkAsFavorite get() {
    return provideAutoMarkAsFavorite(module, dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), loggerProvider.get(), dbFavoriteAdapterProvider.get());
  }

  public static AppModule_ProvideAutoMarkAsFavoriteFactory create(AppModule module,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider) {
    return new AppModule_ProvideAutoMarkAsFavoriteFactory(module, dbUserAdapterProvider, dbChannelAdapterProvider, loggerProvider, dbFavoriteAdapterProvider);
  }

  public static AutoMarkAsFavorite provideAutoMarkAsFavorite(AppModule instance,
      DBUserAdapter dbUserAdapter, DBChannelAdapter dbChannelAdapter, Logger logger,
      DBFavoriteAdapter dbFavoriteAdapter) {
    // Applies the same non-null check that get() relies on, because callers may invoke this method
    // directly.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoMarkAsFavorite(dbUserAdapter, dbChannelAdapter, logger, dbFavoriteAdapter));
  }
}
