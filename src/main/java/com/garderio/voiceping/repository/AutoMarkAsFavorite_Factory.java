/*
 * Assembles AutoMarkAsFavorite objects from a Logger and three database adapters: favorites,
 * channels and users. The factory holds one provider per dependency, each set once in the
 * constructor. get() draws from each provider in that order and hands the values to newInstance,
 * which calls the AutoMarkAsFavorite constructor, so each get() returns a new instance.
 */
package com.garderio.voiceping.repository;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoMarkAsFavorite_Factory implements Factory<AutoMarkAsFavorite> {
  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * No argument is checked for null here, so a missing provider only fails once get() calls it.
   */
  public AutoMarkAsFavorite_Factory(
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider, Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Logger> loggerProvider) {
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AutoMarkAsFavorite get() {
    return newInstance(dbFavoriteAdapterProvider.get(), dbChannelAdapterProvider.get(), dbUserAdapterProvider.get(), loggerProvider.get());
  }

  public static AutoMarkAsFavorite_Factory create(
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider, Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Logger> loggerProvider) {
    return new AutoMarkAsFavorite_Factory(dbFavoriteAdapterProvider, dbChannelAdapterProvider, dbUserAdapterProvider, loggerProvider);
  }

  /**
   * Parameter order matches the AutoMarkAsFavorite constructor. Adding a dependency therefore
   * means changing the fields, both factory signatures and this call together.
   */
  public static AutoMarkAsFavorite newInstance(DBFavoriteAdapter dbFavoriteAdapter, DBChannelAdapter dbChannelAdapter, DBUserAdapter dbUserAdapter, Logger logger) {
    return new AutoMarkAsFavorite(dbFavoriteAdapter, dbChannelAdapter, dbUserAdapter, logger);
  }
}
