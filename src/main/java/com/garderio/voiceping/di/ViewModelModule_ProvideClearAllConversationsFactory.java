/*
 * Builds ClearAllConversations through ViewModelModule.provideClearAllConversations, passing
 * adapters for records, favorites and channels, a logger, the processor and a ToastShower. The
 * factory keeps one provider per dependency and resolves them only when get() runs, so nothing is
 * fetched from those providers when the factory itself is created. The static helper forwards the
 * six values in the module method's order and rejects a null result with a NullPointerException.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.features.ClearAllConversations;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideClearAllConversationsFactory implements Factory<ClearAllConversations> {
  private final ViewModelModule module;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<ToastShower> toastShowerProvider;

  /**
   * Stores the module and the six providers without calling any of them; create() does the same
   * through a static entry point.
   */
  public ViewModelModule_ProvideClearAllConversationsFactory(ViewModelModule module,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<ToastShower> toastShowerProvider) {
    this.module = module;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.toastShowerProvider = toastShowerProvider;
  }

  /**
   * Every call fetches the record adapter, favorite adapter, logger, processor, channel adapter
   * and toast shower in that order and then asks the module for the result; the providers' scope
   * decides whether those inputs are shared between calls.
   */
  @Override
  public ClearAllConversations get() {
    return provideClearAllConversations(module, dbRecordAdapterProvider.get(), dbFavoriteAdapterProvider.get(), loggerProvider.get(), voicePingProcessorProvider.get(), dbChannelAdapterProvider.get(), toastShowerProvider.get());
  }

  public static ViewModelModule_ProvideClearAllConversationsFactory create(ViewModelModule module,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<ToastShower> toastShowerProvider) {
    return new ViewModelModule_ProvideClearAllConversationsFactory(module, dbRecordAdapterProvider, dbFavoriteAdapterProvider, loggerProvider, voicePingProcessorProvider, dbChannelAdapterProvider, toastShowerProvider);
  }

  /**
   * Because the module instance is a parameter, this helper works with any ViewModelModule, not
   * only the one held by a factory.
   */
  public static ClearAllConversations provideClearAllConversations(ViewModelModule instance,
      DBRecordAdapter dbRecordAdapter, DBFavoriteAdapter dbFavoriteAdapter, Logger logger,
      VoicePingProcessor voicePingProcessor, DBChannelAdapter dbChannelAdapter,
      ToastShower toastShower) {
    return Preconditions.checkNotNullFromProvides(instance.provideClearAllConversations(dbRecordAdapter, dbFavoriteAdapter, logger, voicePingProcessor, dbChannelAdapter, toastShower));
  }
}
