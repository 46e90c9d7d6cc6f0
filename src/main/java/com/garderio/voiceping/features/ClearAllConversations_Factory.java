/*
 * Supplies ClearAllConversations objects to Dagger. It keeps providers for the record, favorite
 * and channel database adapters, a Logger, the VoicePingProcessor and a ToastShower, and resolves
 * them only inside get(). newInstance passes the six values to the constructor in that same order
 * and always returns a new object.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearAllConversations_Factory implements Factory<ClearAllConversations> {
  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  public ClearAllConversations_Factory(Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<ToastShower> toastShowerProvider) {
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.toastShowerProvider = toastShowerProvider;
  }

  @Override
  public ClearAllConversations get() {
    // All six providers are read on each call, left to right; if any of them fails, no
    // ClearAllConversations is created and the values already resolved are simply dropped.
    return newInstance(dbRecordAdapterProvider.get(), dbFavoriteAdapterProvider.get(), dbChannelAdapterProvider.get(), loggerProvider.get(), voicePingProcessorProvider.get(), toastShowerProvider.get());
  }

  /**
   * Only captures the six providers, so building the factory has no side effects and does not
   * touch the database adapters or the processor.
   */
  public static ClearAllConversations_Factory create(
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<ToastShower> toastShowerProvider) {
    return new ClearAllConversations_Factory(dbRecordAdapterProvider, dbFavoriteAdapterProvider, dbChannelAdapterProvider, loggerProvider, voicePingProcessorProvider, toastShowerProvider);
  }

  /**
   * Builds the object straight from concrete values for callers that already hold every
   * dependency; the parameter order must match the constructor.
   */
  public static ClearAllConversations newInstance(DBRecordAdapter dbRecordAdapter,
      DBFavoriteAdapter dbFavoriteAdapter, DBChannelAdapter dbChannelAdapter, Logger logger,
      VoicePingProcessor voicePingProcessor, ToastShower toastShower) {
    return new ClearAllConversations(dbRecordAdapter, dbFavoriteAdapter, dbChannelAdapter, logger, voicePingProcessor, toastShower);
  }
}
