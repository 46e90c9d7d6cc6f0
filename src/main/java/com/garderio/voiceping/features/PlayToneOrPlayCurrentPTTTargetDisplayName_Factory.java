/*
 * Builds PlayToneOrPlayCurrentPTTTargetDisplayName for Dagger; with seven dependencies it is the
 * widest factory in this group. The dependencies are a FastSoundPlayer, the user and channel
 * database adapters, a TextToSpeechWorker, the VoicePingProcessor, a Logger and a coroutine scope.
 * Each has its own Provider, set once by the constructor or by create. A get() call resolves all
 * seven in parameter order and passes them to newInstance, which runs the constructor. The factory
 * keeps no instance of its own.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.tts.TextToSpeechWorker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlayToneOrPlayCurrentPTTTargetDisplayName_Factory implements Factory<PlayToneOrPlayCurrentPTTTargetDisplayName> {
  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<TextToSpeechWorker> textToSpeechWorkerProvider;

  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Stores all seven providers without resolving them, so constructing the factory creates none of
   * the dependencies.
   */
  public PlayToneOrPlayCurrentPTTTargetDisplayName_Factory(
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<TextToSpeechWorker> textToSpeechWorkerProvider,
      Provider<VoicePingProcessor> voiceProcessorProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.textToSpeechWorkerProvider = textToSpeechWorkerProvider;
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PlayToneOrPlayCurrentPTTTargetDisplayName get() {
    // The seven values are resolved left to right, from fastSoundPlayer through scope. Because
    // every parameter type differs, a wrongly ordered argument list would not compile.
    return newInstance(fastSoundPlayerProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), textToSpeechWorkerProvider.get(), voiceProcessorProvider.get(), loggerProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry equivalent to the constructor, taking the providers in the same order.
   */
  public static PlayToneOrPlayCurrentPTTTargetDisplayName_Factory create(
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<TextToSpeechWorker> textToSpeechWorkerProvider,
      Provider<VoicePingProcessor> voiceProcessorProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new PlayToneOrPlayCurrentPTTTargetDisplayName_Factory(fastSoundPlayerProvider, dbUserAdapterProvider, dbChannelAdapterProvider, textToSpeechWorkerProvider, voiceProcessorProvider, loggerProvider, scopeProvider);
  }

  /**
   * Builds the object from seven concrete values without touching any provider; get() delegates
   * here.
   */
  public static PlayToneOrPlayCurrentPTTTargetDisplayName newInstance(
      FastSoundPlayer fastSoundPlayer, DBUserAdapter dbUserAdapter,
      DBChannelAdapter dbChannelAdapter, TextToSpeechWorker textToSpeechWorker,
      VoicePingProcessor voiceProcessor, Logger logger, CoroutineScope scope) {
    return new PlayToneOrPlayCurrentPTTTargetDisplayName(fastSoundPlayer, dbUserAdapter, dbChannelAdapter, textToSpeechWorker, voiceProcessor, logger, scope);
  }
}
