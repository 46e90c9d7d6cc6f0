/*
 * Supplies ClearGroupConversations objects to Dagger. Its dependencies match those of the
 * ClearAllConversations factory (record, favorite and channel adapters, Logger, VoicePingProcessor
 * and ToastShower), with an Android Context added last. get() resolves all seven providers in that
 * order, and newInstance constructs a new object from them on each call.
 */
package com.garderio.voiceping.features;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBFavoriteAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearGroupConversations_Factory implements Factory<ClearGroupConversations> {
  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  /**
   * The only dependency not shared with ClearAllConversations; it comes seventh in every argument
   * list here.
   */
  private final Provider<Context> contextProvider;

  public ClearGroupConversations_Factory(Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<ToastShower> toastShowerProvider, Provider<Context> contextProvider) {
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbFavoriteAdapterProvider = dbFavoriteAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClearGroupConversations get() {
    // Providers are read left to right on each call; if one throws, construction is skipped and
    // the exception reaches whoever asked for the object.
    return newInstance(dbRecordAdapterProvider.get(), dbFavoriteAdapterProvider.get(), dbChannelAdapterProvider.get(), loggerProvider.get(), voicePingProcessorProvider.get(), toastShowerProvider.get(), contextProvider.get());
  }

  /**
   * Creating the factory captures the seven providers without resolving them, so no adapter or
   * Context lookup happens yet.
   */
  public static ClearGroupConversations_Factory create(
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBFavoriteAdapter> dbFavoriteAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<ToastShower> toastShowerProvider, Provider<Context> contextProvider) {
    return new ClearGroupConversations_Factory(dbRecordAdapterProvider, dbFavoriteAdapterProvider, dbChannelAdapterProvider, loggerProvider, voicePingProcessorProvider, toastShowerProvider, contextProvider);
  }

  /**
   * Direct construction path that bypasses the providers; the Context has to stay last to match
   * the constructor.
   */
  public static ClearGroupConversations newInstance(DBRecordAdapter dbRecordAdapter,
      DBFavoriteAdapter dbFavoriteAdapter, DBChannelAdapter dbChannelAdapter, Logger logger,
      VoicePingProcessor voicePingProcessor, ToastShower toastShower, Context context) {
    return new ClearGroupConversations(dbRecordAdapter, dbFavoriteAdapter, dbChannelAdapter, logger, voicePingProcessor, toastShower, context);
  }
}
