/*
 * Supplies AssetFileToByteArray objects: get() reads the Context from its provider and passes it
 * to newInstance, which calls the constructor, so each call yields a new object.
 */
package com.garderio.voiceping.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetFileToByteArray_Factory implements Factory<AssetFileToByteArray> {
  private final Provider<Context> contextProvider;

  public AssetFileToByteArray_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetFileToByteArray get() {
    return newInstance(contextProvider.get());
  }

  public static AssetFileToByteArray_Factory create(Provider<Context> contextProvider) {
    return new AssetFileToByteArray_Factory(contextProvider);
  }

  /**
   * Lets a caller that already has a Context build one without going through a provider.
   */
  public static AssetFileToByteArray newInstance(Context context) {
    return new AssetFileToByteArray(context);
  }
}
