/*
 * Assembles PlayToneOrPlayCurrentPTTTargetDisplayName for Dagger from eight parts: the
 * ServiceModule plus providers for a sound player, user and channel database adapters, a
 * VoicePingProcessor, a TextToSpeechWorker, a logger and a coroutine scope. get() resolves all
 * seven providers and passes their values to the module's method of the same name. The static
 * provide method lets a caller that already has the values skip the providers.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.database.DBChannelAdapter;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.PlayToneOrPlayCurrentPTTTargetDisplayName;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.tts.TextToSpeechWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvidePlayToneOrPlayCurrentPTTTargetDisplayNameFactory implements Factory<PlayToneOrPlayCurrentPTTTargetDisplayName> {
  private final ServiceModule module;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<DBChannelAdapter> dbChannelAdapterProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<TextToSpeechWorker> textToSpeechWorkerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Parameter order here matches create, get and the module method. Reordering one of them alone
   * would pass a value to the wrong parameter only where two types coincide, but here every type
   * differs, so a mismatch fails to compile.
   */
  public ServiceModule_ProvidePlayToneOrPlayCurrentPTTTargetDisplayNameFactory(
      ServiceModule module, Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<TextToSpeechWorker> textToSpeechWorkerProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.dbChannelAdapterProvider = dbChannelAdapterProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.textToSpeechWorkerProvider = textToSpeechWorkerProvider;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PlayToneOrPlayCurrentPTTTargetDisplayName get() {
    // Seven provider reads happen per call in the written order, from fastSoundPlayer to scope. If
    // any read throws, the later providers are not asked and the module method is not called.
    return providePlayToneOrPlayCurrentPTTTargetDisplayName(module, fastSoundPlayerProvider.get(), dbUserAdapterProvider.get(), dbChannelAdapterProvider.get(), voicePingProcessorProvider.get(), textToSpeechWorkerProvider.get(), loggerProvider.get(), scopeProvider.get());
  }

  public static ServiceModule_ProvidePlayToneOrPlayCurrentPTTTargetDisplayNameFactory create(
      ServiceModule module, Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider,
      Provider<DBChannelAdapter> dbChannelAdapterProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<TextToSpeechWorker> textToSpeechWorkerProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ServiceModule_ProvidePlayToneOrPlayCurrentPTTTargetDisplayNameFactory(module, fastSoundPlayerProvider, dbUserAdapterProvider, dbChannelAdapterProvider, voicePingProcessorProvider, textToSpeechWorkerProvider, loggerProvider, scopeProvider);
  }

  /**
   * Despite the static form, this still needs a ServiceModule instance, because the module method
   * it calls is an instance method.
   */
  public static PlayToneOrPlayCurrentPTTTargetDisplayName providePlayToneOrPlayCurrentPTTTargetDisplayName(
      ServiceModule instance, FastSoundPlayer fastSoundPlayer, DBUserAdapter dBUserAdapter,
      DBChannelAdapter dBChannelAdapter, VoicePingProcessor voicePingProcessor,
      TextToSpeechWorker textToSpeechWorker, Logger logger, CoroutineScope scope) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePlayToneOrPlayCurrentPTTTargetDisplayName(fastSoundPlayer, dBUserAdapter, dBChannelAdapter, voicePingProcessor, textToSpeechWorker, logger, scope));
  }
}
