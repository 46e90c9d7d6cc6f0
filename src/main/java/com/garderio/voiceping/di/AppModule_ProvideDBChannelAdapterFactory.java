/*
 * Hands Dagger a DBChannelAdapter by taking a Context from its provider and passing it to
 * AppModule.provideDBChannelAdapter. Both get() and the static helper end in the same null check.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.database.DBChannelAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBChannelAdapterFactory implements Factory<DBChannelAdapter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDBChannelAdapterFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBChannelAdapter get() {
    // Nothing is cached here: each call asks for the Context again and reruns the module method.
    return provideDBChannelAdapter(module, contextProvider.get());
  }

  public static AppModule_ProvideDBChannelAdapterFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDBChannelAdapterFactory(module, contextProvider);
  }

  public static DBChannelAdapter provideDBChannelAdapter(AppModule instance, Context context) {
    // Throws NullPointerException if the module method returns null, so no null adapter reaches a
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDBChannelAdapter(context));
  }
}
