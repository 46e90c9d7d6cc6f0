/*
 * Fills a FavoriteFragment's logger and favorites database adapter. The constructor stores the two
 * providers. injectMembers fetches the logger first and then the adapter, assigning each through a
 * static setter that writes the field directly.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.helper.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  public FavoriteFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider) {
    this.loggerProvider = loggerProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
  }

  public static MembersInjector<FavoriteFragment> create(Provider<Logger> loggerProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider) {
    return new FavoriteFragment_MembersInjector(loggerProvider, dbFavoriteAdapterProvider);
  }

  // Runs the logger first. If its provider throws, the adapter field is not set.
  @Override
  public void injectMembers(FavoriteFragment instance) {
    injectLogger(instance, loggerProvider.get());
    injectDbFavoriteAdapter(instance, dbFavoriteAdapterProvider.get());
  }

  // A plain assignment; a null logger from the provider is stored unchanged.
  public static void injectLogger(FavoriteFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectDbFavoriteAdapter(FavoriteFragment instance,
      DBFavoriteAdapter dbFavoriteAdapter) {
    instance.dbFavoriteAdapter = dbFavoriteAdapter;
  }
}
