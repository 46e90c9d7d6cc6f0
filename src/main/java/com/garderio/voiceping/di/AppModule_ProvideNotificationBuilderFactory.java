/*
 * Produces a NotificationCompat.Builder by fetching a Context and a NotificationManager from their
 * providers and passing both to AppModule.provideNotificationBuilder. The NotificationManager
 * argument has the type that AppModule_ProvideNotificationManagerFactory supplies, and the
 * resulting builder is the type that AppModule_ProvideNotificationHelperFactory consumes.
 */
package com.garderio.voiceping.di;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationBuilderFactory implements Factory<NotificationCompat.Builder> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AppModule_ProvideNotificationBuilderFactory(AppModule module,
      Provider<Context> contextProvider, Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationCompat.Builder get() {
    // No builder is cached here, so each get() call returns whatever the module method gives for
    // that call. The context is resolved before the notification manager.
    return provideNotificationBuilder(module, contextProvider.get(), notificationManagerProvider.get());
  }

  public static AppModule_ProvideNotificationBuilderFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<NotificationManager> notificationManagerProvider) {
    return new AppModule_ProvideNotificationBuilderFactory(module, contextProvider, notificationManagerProvider);
  }

  public static NotificationCompat.Builder provideNotificationBuilder(AppModule instance,
      Context context, NotificationManager notificationManager) {
    // A null from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationBuilder(context, notificationManager));
  }
}
