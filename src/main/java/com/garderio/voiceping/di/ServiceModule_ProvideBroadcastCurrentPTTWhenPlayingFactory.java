/*
 * Creates the BroadcastWhenInPlayingAudioState object for Dagger through
 * ServiceModule.provideBroadcastCurrentPTTWhenPlaying. It feeds that method a Context, a
 * CoroutineScope, a Logger and the user and channel database adapters. The constructor keeps five
 * providers without touching them. get resolves all five in one pass and hands the values to the
 * static provide method, which forwards them to the module and throws if the module returns null.
 * The factory name speaks of the current PTT, while the type it yields is
 * BroadcastWhenInPlayingAudioState.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.BroadcastWhenInPlayingAudioState;
import com.garderio.voiceping.helper.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideBroadcastCurrentPTTWhenPlayingFactory implements Factory<BroadcastWhenInPlayingAudioState> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  public ServiceModule_ProvideBroadcastCurrentPTTWhenPlayingFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Logger> loggerProvider, Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.loggerProvider = loggerProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
  }

  @Override
  public BroadcastWhenInPlayingAudioState get() {
    // Providers are read left to right: context, scope, logger, user adapter, then channel
    // adapter. An exception from any of them aborts the call before the module is reached, and
    // every call repeats the whole sequence.
    return provideBroadcastCurrentPTTWhenPlaying(module, contextProvider.get(), scopeProvider.get(), loggerProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get());
  }

  public static ServiceModule_ProvideBroadcastCurrentPTTWhenPlayingFactory create(
      ServiceModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Logger> loggerProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    return new ServiceModule_ProvideBroadcastCurrentPTTWhenPlayingFactory(module, contextProvider, scopeProvider, loggerProvider, dbUserAdapterProvider, dbChannelAdapterProvider);
  }

  public static BroadcastWhenInPlayingAudioState provideBroadcastCurrentPTTWhenPlaying(
      ServiceModule module, Context context, CoroutineScope scope, Logger logger,
      DBUserAdapter dbUserAdapter, DBChannelAdapter dbChannelAdapter) {
    // A null from the module throws a NullPointerException here instead of reaching the injection
    // site. Callers holding all five values may call this directly.
    return Preconditions.checkNotNullFromProvides(module.provideBroadcastCurrentPTTWhenPlaying(context, scope, logger, dbUserAdapter, dbChannelAdapter));
  }
}
