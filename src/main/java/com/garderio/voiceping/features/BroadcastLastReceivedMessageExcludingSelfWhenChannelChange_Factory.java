/*
 * Supplies BroadcastLastReceivedMessageExcludingSelfWhenChannelChange objects to Dagger. It holds
 * three database adapters, for records, users and channels, plus an Android Context as providers,
 * and resolves them only inside get(). Each get() reads all four providers once, in declaration
 * order, and passes the results to newInstance, which always constructs a fresh object.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastLastReceivedMessageExcludingSelfWhenChannelChange_Factory implements Factory<BroadcastLastReceivedMessageExcludingSelfWhenChannelChange> {
  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<Context> contextProvider;

  public BroadcastLastReceivedMessageExcludingSelfWhenChannelChange_Factory(
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Context> contextProvider) {
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastLastReceivedMessageExcludingSelfWhenChannelChange get() {
    // If any provider throws, no object is built and the exception reaches the caller of get();
    // providers later in the list are then not read at all.
    return newInstance(dbRecordAdapterProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), contextProvider.get());
  }

  public static BroadcastLastReceivedMessageExcludingSelfWhenChannelChange_Factory create(
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Context> contextProvider) {
    // Static creation path used in place of the constructor; it only captures the providers and
    // performs no lookups.
    return new BroadcastLastReceivedMessageExcludingSelfWhenChannelChange_Factory(dbRecordAdapterProvider, dbUserAdapterProvider, dbChannelAdapterProvider, contextProvider);
  }

  public static BroadcastLastReceivedMessageExcludingSelfWhenChannelChange newInstance(
      DBRecordAdapter dbRecordAdapter, DBUserAdapter dbUserAdapter,
      DBChannelAdapter dbChannelAdapter, Context context) {
    // Direct construction without providers, for callers that already have all four dependencies.
    return new BroadcastLastReceivedMessageExcludingSelfWhenChannelChange(dbRecordAdapter, dbUserAdapter, dbChannelAdapter, context);
  }
}
