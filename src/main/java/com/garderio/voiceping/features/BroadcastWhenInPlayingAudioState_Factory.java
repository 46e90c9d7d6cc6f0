/*
 * Supplies BroadcastWhenInPlayingAudioState objects to Dagger. It holds providers for an Android
 * Context, a CoroutineScope, the user and channel database adapters and a Logger, and resolves all
 * five only when get() is called. newInstance then builds a new object from them, so nothing is
 * cached between calls.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BroadcastWhenInPlayingAudioState_Factory implements Factory<BroadcastWhenInPlayingAudioState> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<Logger> loggerProvider;

  public BroadcastWhenInPlayingAudioState_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BroadcastWhenInPlayingAudioState get() {
    // The provider order here (context, scope, user adapter, channel adapter, logger) must line up
    // with the constructor; a provider that throws stops construction before the object exists.
    return newInstance(contextProvider.get(), scopeProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), loggerProvider.get());
  }

  /**
   * Only captures the providers; no dependency is looked up here.
   */
  public static BroadcastWhenInPlayingAudioState_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider) {
    return new BroadcastWhenInPlayingAudioState_Factory(contextProvider, scopeProvider, dbUserAdapterProvider, dbChannelAdapterProvider, loggerProvider);
  }

  /**
   * Builds the object straight from concrete values, bypassing every provider, for callers that
   * already hold all five dependencies.
   */
  public static BroadcastWhenInPlayingAudioState newInstance(Context context,
      CoroutineScope scope, DBUserAdapter dbUserAdapter, DBChannelAdapter dbChannelAdapter,
      Logger logger) {
    return new BroadcastWhenInPlayingAudioState(context, scope, dbUserAdapter, dbChannelAdapter, logger);
  }
}
