/*
 * Obtains the NotificationManager through AppModule.provideNotificationManager, using a Context
 * fetched from its provider on each get() call. Its output type is the NotificationManager
 * argument that AppModule_ProvideNotificationBuilderFactory takes.
 */
package com.garderio.voiceping.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNotificationManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // The context is fetched again on each call, and this class holds no manager between calls.
    return provideNotificationManager(module, contextProvider.get());
  }

  public static AppModule_ProvideNotificationManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(AppModule instance,
      Context context) {
    // A null manager from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
  }
}
