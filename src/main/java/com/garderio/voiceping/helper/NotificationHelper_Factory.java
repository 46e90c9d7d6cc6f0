/*
 * Builds NotificationHelper instances for Dagger by holding one Provider for each of its four
 * constructor dependencies and resolving them only when an instance is requested; create stores
 * the providers, get pulls a value from each and passes them to newInstance, which calls the
 * constructor directly.
 */
package com.garderio.voiceping.helper;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are fixed at construction, so one factory can serve any number of get calls.
 */
public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationCompat.Builder> notificationBuilderProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  public NotificationHelper_Factory(
      Provider<Context> contextProvider,
      Provider<NotificationCompat.Builder> notificationBuilderProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    this.contextProvider = contextProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
  }

  @Override
  public NotificationHelper get() {
    // Every call asks all four providers again and builds a new NotificationHelper, so the same
    // builder or adapters are shared only if those providers hand back the same objects.
    return newInstance(
        contextProvider.get(),
        notificationBuilderProvider.get(),
        dbUserAdapterProvider.get(),
        dbChannelAdapterProvider.get());
  }

  /**
   * No provider is called here; resolution waits until get.
   */
  public static NotificationHelper_Factory create(Provider<Context> contextProvider,
      Provider<NotificationCompat.Builder> notificationBuilderProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    return new NotificationHelper_Factory(contextProvider, notificationBuilderProvider, dbUserAdapterProvider, dbChannelAdapterProvider);
  }

  /**
   * Takes ready-made dependencies and skips the providers entirely.
   */
  public static NotificationHelper newInstance(Context context,
      NotificationCompat.Builder notificationBuilder, DBUserAdapter dbUserAdapter,
      DBChannelAdapter dbChannelAdapter) {
    return new NotificationHelper(context, notificationBuilder, dbUserAdapter, dbChannelAdapter);
  }
}
