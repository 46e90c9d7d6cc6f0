/*
 * Supplies the TextToSpeechWorker returned by AppModule.provideTTSWorker. No dependencies are
 * resolved, and each get() call asks the module again rather than reusing a stored worker.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.vp.tts.TextToSpeechWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTTSWorkerFactory implements Factory<TextToSpeechWorker> {
  private final AppModule module;

  public AppModule_ProvideTTSWorkerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TextToSpeechWorker get() {
    return provideTTSWorker(module);
  }

  public static AppModule_ProvideTTSWorkerFactory create(AppModule module) {
    return new AppModule_ProvideTTSWorkerFactory(module);
  }

  public static TextToSpeechWorker provideTTSWorker(AppModule instance) {
    // A null worker fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTTSWorker());
  }
}
