/*
 * Supplies an AssetFileToByteArray for Dagger by passing an Android Context to AppModule's
 * provideAssetFileToByteArray. get() resolves the Context provider on each call and forwards it to
 * the static method. That method throws NullPointerException if the module returns null.
 */
package com.garderio.voiceping.di;

import android.content.Context;

import com.garderio.voiceping.repository.AssetFileToByteArray;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAssetFileToByteArrayFactory implements Factory<AssetFileToByteArray> {
  private final AppModule module;

  /**
   * The Context is requested when get() runs rather than stored as a value, so the factory itself
   * holds only the provider, not a Context.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAssetFileToByteArrayFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetFileToByteArray get() {
    return provideAssetFileToByteArray(module, contextProvider.get());
  }

  public static AppModule_ProvideAssetFileToByteArrayFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAssetFileToByteArrayFactory(module, contextProvider);
  }

  public static AssetFileToByteArray provideAssetFileToByteArray(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetFileToByteArray(context));
  }
}
