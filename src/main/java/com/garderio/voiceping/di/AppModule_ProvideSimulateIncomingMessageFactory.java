/*
 * Provides a SimulateIncomingMessage built by AppModule.provideSimulateIncomingMessage from the
 * user and record database adapters, a Logger and an AssetFileToByteArray. Each get() call pulls
 * all four from their providers, in that order, and hands them to the module method. The factory
 * stores only the module and the providers, so repeated calls run the module method again.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.SimulateIncomingMessage;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AssetFileToByteArray;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSimulateIncomingMessageFactory implements Factory<SimulateIncomingMessage> {
  private final AppModule module;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * This provider is resolved last in get(), after both database adapters and the logger.
   */
  private final Provider<AssetFileToByteArray> assetFileToByteArrayProvider;

  public AppModule_ProvideSimulateIncomingMessageFactory(AppModule module,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<Logger> loggerProvider,
      Provider<AssetFileToByteArray> assetFileToByteArrayProvider) {
    this.module = module;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.assetFileToByteArrayProvider = assetFileToByteArrayProvider;
  }

  @Override
  public SimulateIncomingMessage get() {
    // If an earlier provider throws, the later ones are not called and no SimulateIncomingMessage
    // is built.
    return provideSimulateIncomingMessage(module, dbUserAdapterProvider.get(), dbRecordAdapterProvider.get(), loggerProvider.get(), assetFileToByteArrayProvider.get());
  }

  public static AppModule_ProvideSimulateIncomingMessageFactory create(AppModule module,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBRecordAdapter> dbRecordAdapterProvider, Provider<Logger> loggerProvider,
      Provider<AssetFileToByteArray> assetFileToByteArrayProvider) {
    return new AppModule_ProvideSimulateIncomingMessageFactory(module, dbUserAdapterProvider, dbRecordAdapterProvider, loggerProvider, assetFileToByteArrayProvider);
  }

  public static SimulateIncomingMessage provideSimulateIncomingMessage(AppModule instance,
      DBUserAdapter dbUserAdapter, DBRecordAdapter dbRecordAdapter, Logger logger,
      AssetFileToByteArray assetFileToByteArray) {
    // Throws NullPointerException when the module yields null. This static entry point lets code
    // that already has the four dependencies build the object without a factory.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateIncomingMessage(dbUserAdapter, dbRecordAdapter, logger, assetFileToByteArray));
  }
}
