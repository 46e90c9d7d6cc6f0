/*
 * Assembles a NotificationHelper from a Context, a NotificationCompat.Builder and the user and
 * channel database adapters. Each is pulled from its provider on every get() call and passed in
 * that order to AppModule.provideNotificationHelper. The builder argument has the type that
 * AppModule_ProvideNotificationBuilderFactory produces.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.NotificationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationHelperFactory implements Factory<NotificationHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Whether each helper gets its own builder depends on this provider, because this class calls it
   * once per get() and keeps nothing.
   */
  private final Provider<NotificationCompat.Builder> notificationBuilderProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  public AppModule_ProvideNotificationHelperFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationCompat.Builder> notificationBuilderProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
  }

  @Override
  public NotificationHelper get() {
    // The four provider calls run left to right before the module method. A failure in any of them
    // propagates out of get(), and the later providers are skipped.
    return provideNotificationHelper(module, contextProvider.get(), notificationBuilderProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get());
  }

  public static AppModule_ProvideNotificationHelperFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationCompat.Builder> notificationBuilderProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider) {
    return new AppModule_ProvideNotificationHelperFactory(module, contextProvider, notificationBuilderProvider, dbUserAdapterProvider, dbChannelAdapterProvider);
  }

  public static NotificationHelper provideNotificationHelper(AppModule instance, Context context,
      NotificationCompat.Builder builder, DBUserAdapter dbUserAdapter,
      DBChannelAdapter dbChannelAdapter) {
    // Rejects a null helper with NullPointerException. Callers that already hold all four
    // dependencies can call this directly without building the factory.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationHelper(context, builder, dbUserAdapter, dbChannelAdapter));
  }
}
