/*
 * Supplies PlayToneWhenPrivatePTTTargetIsBusyOrOffline to Dagger from six providers: an Android
 * Context, a Logger, a FastSoundPlayer, the VoicePingProcessor, the DBUserAdapter and an Android
 * Vibrator. The constructor or create records them. Every get() resolves each one once, in that
 * order, before newInstance calls the constructor.
 */
package com.garderio.voiceping.features;

import android.content.Context;
import android.os.Vibrator;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.Logger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayToneWhenPrivatePTTTargetIsBusyOrOffline_Factory implements Factory<PlayToneWhenPrivatePTTTargetIsBusyOrOffline> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DBUserAdapter> dbUserAdapterProvider;

  /**
   * The Vibrator is requested through a provider rather than looked up from the Context here, so
   * the binding decides which instance is used.
   */
  private final Provider<Vibrator> vibratorProvider;

  /**
   * Keeps the providers unresolved until get(); none is null-checked.
   */
  public PlayToneWhenPrivatePTTTargetIsBusyOrOffline_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Vibrator> vibratorProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.dbUserAdapterProvider = dbUserAdapterProvider;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public PlayToneWhenPrivatePTTTargetIsBusyOrOffline get() {
    // Context is resolved first and Vibrator last, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), loggerProvider.get(), fastSoundPlayerProvider.get(), voicePingProcessorProvider.get(), dbUserAdapterProvider.get(), vibratorProvider.get());
  }

  public static PlayToneWhenPrivatePTTTargetIsBusyOrOffline_Factory create(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBUserAdapter> dbUserAdapterProvider, Provider<Vibrator> vibratorProvider) {
    return new PlayToneWhenPrivatePTTTargetIsBusyOrOffline_Factory(contextProvider, loggerProvider, fastSoundPlayerProvider, voicePingProcessorProvider, dbUserAdapterProvider, vibratorProvider);
  }

  /**
   * Direct construction path shared with get(), taking already resolved values.
   */
  public static PlayToneWhenPrivatePTTTargetIsBusyOrOffline newInstance(Context context,
      Logger logger, FastSoundPlayer fastSoundPlayer, VoicePingProcessor voicePingProcessor,
      DBUserAdapter dbUserAdapter, Vibrator vibrator) {
    return new PlayToneWhenPrivatePTTTargetIsBusyOrOffline(context, logger, fastSoundPlayer, voicePingProcessor, dbUserAdapter, vibrator);
  }
}
