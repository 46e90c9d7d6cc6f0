/*
 * Supplies GetAllFilteredChannelsAndUsers objects to Dagger by holding one Provider for each of
 * its four constructor dependencies. A call to get() asks each provider for a value and hands the
 * four values to newInstance, which runs the constructor. The factory keeps no instance between
 * calls, so whether two calls share dependencies depends only on the bindings behind the
 * providers.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.repository.Sort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllFilteredChannelsAndUsers_Factory implements Factory<GetAllFilteredChannelsAndUsers> {
  /**
   * The providers are set once in the constructor and never reassigned. None is null-checked, so a
   * null provider only fails with a NullPointerException when get() dereferences it.
   */
  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<Sort> sortProvider;

  public GetAllFilteredChannelsAndUsers_Factory(
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<Sort> sortProvider) {
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.sortProvider = sortProvider;
  }

  @Override
  public GetAllFilteredChannelsAndUsers get() {
    // Providers are read left to right in constructor-parameter order. Because all four types
    // differ, a mismatched order would not compile rather than silently swapping values.
    return newInstance(dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), dbRecordAdapterProvider.get(), sortProvider.get());
  }

  public static GetAllFilteredChannelsAndUsers_Factory create(
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<Sort> sortProvider) {
    return new GetAllFilteredChannelsAndUsers_Factory(dbUserAdapterProvider, dbChannelAdapterProvider, dbRecordAdapterProvider, sortProvider);
  }

  public static GetAllFilteredChannelsAndUsers newInstance(DBUserAdapter dbUserAdapter,
      DBChannelAdapter dbChannelAdapter, DBRecordAdapter dbRecordAdapter, Sort sort) {
    return new GetAllFilteredChannelsAndUsers(dbUserAdapter, dbChannelAdapter, dbRecordAdapter, sort);
  }
}
