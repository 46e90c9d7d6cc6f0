/*
 * Builds SimulateIncomingMessage objects for Dagger from four providers: the record and user
 * database adapters, a Logger and an AssetFileToByteArray. create and the public constructor only
 * store the providers. get resolves them and passes the results to newInstance, which forwards
 * them unchanged to the target constructor. Each get call returns a new object, and whether the
 * adapters are shared between objects depends on the providers.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.repository.AssetFileToByteArray;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimulateIncomingMessage_Factory implements Factory<SimulateIncomingMessage> {
  private final Provider<DBRecordAdapter> dbRecordAdapterProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<AssetFileToByteArray> assetFileToByteArrayProvider;

  public SimulateIncomingMessage_Factory(Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Logger> loggerProvider,
      Provider<AssetFileToByteArray> assetFileToByteArrayProvider) {
    this.dbRecordAdapterProvider = dbRecordAdapterProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.loggerProvider = loggerProvider;
    this.assetFileToByteArrayProvider = assetFileToByteArrayProvider;
  }

  @Override
  public SimulateIncomingMessage get() {
    // The four values are fetched in the order the target constructor takes them, record adapter
    // first and asset reader last. Because all four types differ, swapping two of them would not
    // compile.
    return newInstance(dbRecordAdapterProvider.get(), dbUserAdapterProvider.get(), loggerProvider.get(), assetFileToByteArrayProvider.get());
  }

  public static SimulateIncomingMessage_Factory create(
      Provider<DBRecordAdapter> dbRecordAdapterProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Logger> loggerProvider,
      Provider<AssetFileToByteArray> assetFileToByteArrayProvider) {
    return new SimulateIncomingMessage_Factory(dbRecordAdapterProvider, dbUserAdapterProvider, loggerProvider, assetFileToByteArrayProvider);
  }

  public static SimulateIncomingMessage newInstance(DBRecordAdapter dbRecordAdapter,
      DBUserAdapter dbUserAdapter, Logger logger, AssetFileToByteArray assetFileToByteArray) {
    return new SimulateIncomingMessage(dbRecordAdapter, dbUserAdapter, logger, assetFileToByteArray);
  }
}
