/*
 * Creates ClearGroupConversations through ViewModelModule.provideClearGroupConversations from the
 * same six inputs the clear-all factory uses, plus an Android Context passed last. The factory
 * holds the module and seven providers. get() resolves them in order and hands the values straight
 * to the static helper, which asks the module for the object and throws a NullPointerException if
 * it gets null. Adding or reordering a dependency means changing the fields, the constructor,
 * create(), get() and the helper together, since each repeats the same parameter list.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.features.ClearGroupConversations;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideClearGroupConversationsFactory implements Factory<ClearGroupConversations> {
  private final ViewModelModule module;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<ToastShower> toastShowerProvider;

  /**
   * Context is the one input this factory has beyond the clear-all factory, and it sits last in
   * every parameter list here.
   */
  private final Provider<Context> contextProvider;

  public ViewModelModule_ProvideClearGroupConversationsFactory(ViewModelModule module,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<ToastShower> toastShowerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolution happens on each call, so a failing provider surfaces its exception here before the
   * module method is reached.
   */
  @Override
  public ClearGroupConversations get() {
    return provideClearGroupConversations(module, dbRecordAdapterProvider.get(), dbFavoriteAdapterProvider.get(), loggerProvider.get(), voicePingProcessorProvider.get(), dbChannelAdapterProvider.get(), toastShowerProvider.get(), contextProvider.get());
  }

  public static ViewModelModule_ProvideClearGroupConversationsFactory create(ViewModelModule module,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<ToastShower> toastShowerProvider, Provider<Context> contextProvider) {
    return new ViewModelModule_ProvideClearGroupConversationsFactory(module, dbRecordAdapterProvider, dbFavoriteAdapterProvider, loggerProvider, voicePingProcessorProvider, dbChannelAdapterProvider, toastShowerProvider, contextProvider);
  }

  /**
   * Usable without a factory when the caller already holds all seven values and a module instance.
   */
  public static ClearGroupConversations provideClearGroupConversations(ViewModelModule instance,
      DBRecordAdapter dbRecordAdapter, DBFavoriteAdapter dbFavoriteAdapter, Logger logger,
      VoicePingProcessor voicePingProcessor, DBChannelAdapter dbChannelAdapter,
      ToastShower toastShower, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideClearGroupConversations(dbRecordAdapter, dbFavoriteAdapter, logger, voicePingProcessor, dbChannelAdapter, toastShower, context));
  }
}
