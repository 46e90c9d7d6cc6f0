/*
 * Sets five fields of a RecentUserFragment (adapters for users, channels, records and recent
 * users, plus a Logger) from Providers stored at construction. injectMembers takes one value from
 * each provider in declaration order and passes it to the matching static setter, which writes the
 * field directly. That order is the only sequencing here, and no setter reads another field. The
 * static setters can also be used alone to place one value without touching the others.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecentUserAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentUserFragment_MembersInjector implements MembersInjector<RecentUserFragment> {
  private final Provider<DBUserAdapter> userAdapterProvider;

  private final Provider<DBChannelAdapter> channelAdapterProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBRecentUserAdapter> dbRecentUserAdapterProvider;

  private final Provider<Logger> loggerProvider;

  public RecentUserFragment_MembersInjector(Provider<DBUserAdapter> userAdapterProvider,
      Provider<DBChannelAdapter> channelAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBRecentUserAdapter> dbRecentUserAdapterProvider, Provider<Logger> loggerProvider) {
    this.userAdapterProvider = userAdapterProvider;
    this.channelAdapterProvider = channelAdapterProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbRecentUserAdapterProvider = dbRecentUserAdapterProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<RecentUserFragment> create(
      Provider<DBUserAdapter> userAdapterProvider,
      Provider<DBChannelAdapter> channelAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBRecentUserAdapter> dbRecentUserAdapterProvider, Provider<Logger> loggerProvider) {
    return new RecentUserFragment_MembersInjector(userAdapterProvider, channelAdapterProvider, dbRecordAdapterProvider, dbRecentUserAdapterProvider, loggerProvider);
  }

  /**
   * Every call runs get() on each provider again; if one get() throws, the fields after it in this
   * list keep whatever they held before.
   */
  @Override
  public void injectMembers(RecentUserFragment instance) {
    injectUserAdapter(instance, userAdapterProvider.get());
    injectChannelAdapter(instance, channelAdapterProvider.get());
    injectDbRecordAdapter(instance, dbRecordAdapterProvider.get());
    injectDbRecentUserAdapter(instance, dbRecentUserAdapterProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * These assignments reach the fragment's fields from another class, so userAdapter,
   * channelAdapter, dbRecordAdapter, dbRecentUserAdapter and logger must stay non-private in
   * RecentUserFragment.
   */
  public static void injectUserAdapter(RecentUserFragment instance, DBUserAdapter userAdapter) {
    instance.userAdapter = userAdapter;
  }

  public static void injectChannelAdapter(RecentUserFragment instance,
      DBChannelAdapter channelAdapter) {
    instance.channelAdapter = channelAdapter;
  }

  public static void injectDbRecordAdapter(RecentUserFragment instance,
      DBRecordAdapter dbRecordAdapter) {
    instance.dbRecordAdapter = dbRecordAdapter;
  }

  public static void injectDbRecentUserAdapter(RecentUserFragment instance,
      DBRecentUserAdapter dbRecentUserAdapter) {
    instance.dbRecentUserAdapter = dbRecentUserAdapter;
  }

  public static void injectLogger(RecentUserFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
