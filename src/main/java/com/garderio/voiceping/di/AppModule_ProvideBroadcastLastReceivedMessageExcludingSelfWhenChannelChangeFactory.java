/*
 * Supplies a BroadcastLastReceivedMessageExcludingSelfWhenChannelChange for Dagger, built by
 * AppModule from the record, user and channel database adapters and an Android Context. The
 * factory keeps the module and four providers. get() resolves them in that order and passes them
 * to the static method, which calls the module and throws NullPointerException if it returns null.
 * Nothing is cached, so each get() reaches the module again.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenChannelChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeFactory implements Factory<BroadcastLastReceivedMessageExcludingSelfWhenChannelChange> {
  private final AppModule module;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  /**
   * The Context is the last dependency resolved. If an adapter provider fails first, the Context
   * is never requested.
   */
  private final Provider<Context> contextProvider;

  /**
   * The constructor and create() take the same five arguments in the same order. When dependencies
   * change, keep them and the static method's parameters in step with the module method.
   */
  public AppModule_ProvideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeFactory(
      AppModule module, Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastLastReceivedMessageExcludingSelfWhenChannelChange get() {
    return provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(module, dbRecordAdapterProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeFactory create(
      AppModule module, Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideBroadcastLastReceivedMessageExcludingSelfWhenChannelChangeFactory(module, dbRecordAdapterProvider, dbUserAdapterProvider, dbChannelAdapterProvider, contextProvider);
  }

  public static BroadcastLastReceivedMessageExcludingSelfWhenChannelChange provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(
      AppModule instance, DBRecordAdapter dbRecordAdapter, DBUserAdapter dbUserAdapter,
      DBChannelAdapter dbChannelAdapter, Context context) {
    // Static form for callers that already hold all four values, so they can build the object
    // without provider lookups and still get the null check.
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(dbRecordAdapter, dbUserAdapter, dbChannelAdapter, context));
  }
}
