/*
 * Supplies a PlayToneWhenPrivatePTTTargetIsBusyOrOffline object by calling
 * ServiceModule.provideStopPrivatePTTWhenTargetBusy with an Android Context, a logger, a
 * FastSoundPlayer, the processor, the user database adapter and the platform Vibrator. Injection
 * sites request it by that play-tone type, because that is what get() returns. Providers are held
 * until get(), which resolves all six and applies a non-null check to the result.
 */
package com.garderio.voiceping.di;

import android.content.Context;
import android.os.Vibrator;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.PlayToneWhenPrivatePTTTargetIsBusyOrOffline;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideStopPrivatePTTWhenTargetBusyFactory implements Factory<PlayToneWhenPrivatePTTTargetIsBusyOrOffline> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  private final Provider<Vibrator> vibratorProvider;

  public ServiceModule_ProvideStopPrivatePTTWhenTargetBusyFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<Logger> loggerProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Vibrator> vibratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.vibratorProvider = vibratorProvider;
  }

  /**
   * Each call asks the six providers for values in parameter order; the Context and the Vibrator
   * also come from the graph, so this factory does no Android lookups of its own.
   */
  @Override
  public PlayToneWhenPrivatePTTTargetIsBusyOrOffline get() {
    return provideStopPrivatePTTWhenTargetBusy(module, contextProvider.get(), loggerProvider.get(), fastSoundPlayerProvider.get(), voicePingProcessorProvider.get(), dbUserAdapterProvider.get(), vibratorProvider.get());
  }

  /**
   * Equivalent to the constructor: it only stores references and calls none of the providers.
   */
  public static ServiceModule_ProvideStopPrivatePTTWhenTargetBusyFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<Logger> loggerProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Vibrator> vibratorProvider) {
    return new ServiceModule_ProvideStopPrivatePTTWhenTargetBusyFactory(module, contextProvider, loggerProvider, fastSoundPlayerProvider, voicePingProcessorProvider, dbUserAdapterProvider, vibratorProvider);
  }

  /**
   * The static form lets the same construction run with values already in hand; a null from the
   * module raises a NullPointerException.
   */
  public static PlayToneWhenPrivatePTTTargetIsBusyOrOffline provideStopPrivatePTTWhenTargetBusy(
      ServiceModule instance, Context context, Logger logger, FastSoundPlayer fastSoundPlayer,
      VoicePingProcessor voicePingProcessor, DBUserAdapter dbUserAdapter, Vibrator vibrator) {
    return Preconditions.checkNotNullFromProvides(instance.provideStopPrivatePTTWhenTargetBusy(context, logger, fastSoundPlayer, voicePingProcessor, dbUserAdapter, vibrator));
  }
}
