/*
 * Returns the AmazonS3 client from AppModule.provideS3Client. With no providers to resolve, get()
 * delegates directly to the module and caches nothing.
 */
package com.garderio.voiceping.di;

import com.amazonaws.services.s3.AmazonS3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideS3ClientFactory implements Factory<AmazonS3> {
  private final AppModule module;

  public AppModule_ProvideS3ClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AmazonS3 get() {
    return provideS3Client(module);
  }

  public static AppModule_ProvideS3ClientFactory create(AppModule module) {
    return new AppModule_ProvideS3ClientFactory(module);
  }

  public static AmazonS3 provideS3Client(AppModule instance) {
    // A null client is turned into a NullPointerException before it can be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideS3Client());
  }
}
