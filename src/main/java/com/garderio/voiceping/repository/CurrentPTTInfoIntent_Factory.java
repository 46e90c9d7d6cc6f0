/*
 * Produces CurrentPTTInfoIntent objects, whose constructor takes user, record and channel database
 * adapters, a Logger and a VoicePingProcessor. Each dependency comes from its own provider, stored
 * in a final field at construction. A call to get() fetches all five in the constructor's
 * parameter order and passes them through newInstance. Every call therefore yields a new
 * CurrentPTTInfoIntent built with whatever the providers return at that moment.
 */
package com.garderio.voiceping.repository;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentPTTInfoIntent_Factory implements Factory<CurrentPTTInfoIntent> {
  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The processor is held as a provider like the others, so it is only requested when get() runs,
   * not when the factory is created.
   */
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  public CurrentPTTInfoIntent_Factory(
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider, Provider<VoicePingProcessor> voicePingProcessorProvider) {
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
  }

  @Override
  public CurrentPTTInfoIntent get() {
    return newInstance(dbUserAdapterProvider.get(), dbRecordAdapterProvider.get(), dbChannelAdapterProvider.get(), loggerProvider.get(), voicePingProcessorProvider.get());
  }

  public static CurrentPTTInfoIntent_Factory create(
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<DBChannelAdapter> dbChannelAdapterProvider, Provider<Logger> loggerProvider, Provider<VoicePingProcessor> voicePingProcessorProvider) {
    return new CurrentPTTInfoIntent_Factory(dbUserAdapterProvider, dbRecordAdapterProvider, dbChannelAdapterProvider, loggerProvider, voicePingProcessorProvider);
  }

  /**
   * Static path for code that already has the five dependencies; it skips providers entirely and
   * simply calls the constructor.
   */
  public static CurrentPTTInfoIntent newInstance(DBUserAdapter dbUserAdapter, DBRecordAdapter dbRecordAdapter, DBChannelAdapter dbChannelAdapter, Logger logger, VoicePingProcessor voicePingProcessor) {
    return new CurrentPTTInfoIntent(dbUserAdapter, dbRecordAdapter, dbChannelAdapter, logger, voicePingProcessor);
  }
}
