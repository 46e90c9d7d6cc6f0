/*
 * Supplies a CurrentPTTInfoIntent for Dagger, which AppModule builds from the record, user and
 * channel database adapters, the VoicePingProcessor and a Logger. Construction only stores the
 * module and the five providers. Each get() resolves every provider left to right in that order,
 * then calls the static method. That method invokes the module and converts a null result into a
 * NullPointerException.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.CurrentPTTInfoIntent;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCurrentPTTInfoIntentFactory implements Factory<CurrentPTTInfoIntent> {
  private final AppModule module;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  /**
   * The processor is fetched through a provider when get() runs, so creating this factory does not
   * require a VoicePingProcessor to be built.
   */
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideCurrentPTTInfoIntentFactory(AppModule module,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CurrentPTTInfoIntent get() {
    // Five lookups happen on each call. If any provider throws, the providers after it are not
    // asked and the module is not reached.
    return provideCurrentPTTInfoIntent(module, dbRecordAdapterProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), voicePingProcessorProvider.get(), loggerProvider.get());
  }

  public static AppModule_ProvideCurrentPTTInfoIntentFactory create(AppModule module,
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider, Provider<Logger> loggerProvider) {
    return new AppModule_ProvideCurrentPTTInfoIntentFactory(module, dbRecordAdapterProvider, dbUserAdapterProvider, dbChannelAdapterProvider, voicePingProcessorProvider, loggerProvider);
  }

  /**
   * The parameters are passed straight through, so their order must match
   * provideCurrentPTTInfoIntent on the module.
   */
  public static CurrentPTTInfoIntent provideCurrentPTTInfoIntent(AppModule instance,
      DBRecordAdapter dbRecordAdapter, DBUserAdapter dbUserAdapter,
      DBChannelAdapter dbChannelAdapter, VoicePingProcessor voicePingProcessor, Logger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentPTTInfoIntent(dbRecordAdapter, dbUserAdapter, dbChannelAdapter, voicePingProcessor, logger));
  }
}
