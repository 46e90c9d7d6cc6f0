package com.garderio.voiceping.di;

import com.garderio.voiceping.repository.Sort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSortFactory implements Factory<Sort> {
  private final AppModule module;

  public AppModule_ProvideSortFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Sort get() {
    return provideSort(module);
  }

  public static AppModule_ProvideSortFactory create(AppModule module) {
    return new AppModule_ProvideSortFactory(module);
  }

  /**
   * There are no dependencies; the module builds Sort itself, and a null return throws
   * NullPointerException.
   */
  public static Sort provideSort(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSort());
  }
}
