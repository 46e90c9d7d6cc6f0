/*
 * Builds a GetAllFilteredChannelsAndUsers for Dagger from an ActivityModule and four providers:
 * the channel, user and record database adapters and a Sort. Each call to get() pulls a value from
 * every provider, in that order, and passes them to the static method. That method calls the
 * module and rejects a null result. The factory caches nothing, so whether callers share one
 * instance depends on the providers and the module.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.GetAllFilteredChannelsAndUsers;
import com.garderio.voiceping.repository.Sort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideGetAllFilteredChannelsAndUsersFactory implements Factory<GetAllFilteredChannelsAndUsers> {
  private final ActivityModule module;

  /**
   * Providers are stored instead of resolved values, so dependencies are looked up on each get()
   * rather than once at construction.
   */
  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<Sort> sortProvider;

  public ActivityModule_ProvideGetAllFilteredChannelsAndUsersFactory(ActivityModule module,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<Sort> sortProvider) {
    this.module = module;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.sortProvider = sortProvider;
  }

  @Override
  public GetAllFilteredChannelsAndUsers get() {
    // Java evaluates arguments left to right, so the channel adapter is requested first and Sort
    // last. If a provider throws, the ones after it are never asked.
    return provideGetAllFilteredChannelsAndUsers(module, dbChannelAdapterProvider.get(), dbUserAdapterProvider.get(), dbRecordAdapterProvider.get(), sortProvider.get());
  }

  public static ActivityModule_ProvideGetAllFilteredChannelsAndUsersFactory create(ActivityModule module,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<Sort> sortProvider) {
    return new ActivityModule_ProvideGetAllFilteredChannelsAndUsersFactory(module, dbChannelAdapterProvider, dbUserAdapterProvider, dbRecordAdapterProvider, sortProvider);
  }

  public static GetAllFilteredChannelsAndUsers provideGetAllFilteredChannelsAndUsers(
      ActivityModule instance, DBChannelAdapter dbChannelAdapter, DBUserAdapter dbUserAdapter,
      DBRecordAdapter dbRecordAdapter, Sort sort) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAllFilteredChannelsAndUsers(dbChannelAdapter, dbUserAdapter, dbRecordAdapter, sort));
  }
}
