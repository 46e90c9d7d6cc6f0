/*
 * Fills the three database-adapter fields of an existing
 * BroadcastLastReceivedMessageExcludingSelfWhenRequested object. injectMembers resolves the
 * record, user and channel adapter providers and routes each value through a static inject method,
 * which writes straight to the instance's field. Those fields must stay visible to this package,
 * because the assignments touch them directly.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastLastReceivedMessageExcludingSelfWhenRequested_MembersInjector implements MembersInjector<BroadcastLastReceivedMessageExcludingSelfWhenRequested> {
  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  public BroadcastLastReceivedMessageExcludingSelfWhenRequested_MembersInjector(
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
  }

  public static MembersInjector<BroadcastLastReceivedMessageExcludingSelfWhenRequested> create(
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    return new BroadcastLastReceivedMessageExcludingSelfWhenRequested_MembersInjector(dbRecordAdapterProvider, dbUserAdapterProvider, dbChannelAdapterProvider);
  }

  @Override
  public void injectMembers(
      BroadcastLastReceivedMessageExcludingSelfWhenRequested instance) {
    // Fields are set one at a time in record, user, channel order; if a later provider throws, the
    // earlier fields are already assigned and the object is left partly injected.
    injectDbRecordAdapter(instance, dbRecordAdapterProvider.get());
    injectDbUserAdapter(instance, dbUserAdapterProvider.get());
    injectDbChannelAdapter(instance, dbChannelAdapterProvider.get());
  }

  /**
   * Each static setter can be called on its own, putting a single adapter in place without
   * touching the other two.
   */
  public static void injectDbRecordAdapter(
      BroadcastLastReceivedMessageExcludingSelfWhenRequested instance,
      DBRecordAdapter dbRecordAdapter) {
    // Overwrites any value the field already held, so calling injectMembers twice replaces all
    // three adapters.
    instance.dbRecordAdapter = dbRecordAdapter;
  }

  public static void injectDbUserAdapter(
      BroadcastLastReceivedMessageExcludingSelfWhenRequested instance,
      DBUserAdapter dbUserAdapter) {
    instance.dbUserAdapter = dbUserAdapter;
  }

  public static void injectDbChannelAdapter(
      BroadcastLastReceivedMessageExcludingSelfWhenRequested instance,
      DBChannelAdapter dbChannelAdapter) {
    instance.dbChannelAdapter = dbChannelAdapter;
  }
}
