/*
 * Wires PlaySOSAlertWhenReceivingSOS for Dagger. On each get() it reads a coroutine scope, an
 * SOS-message check, a FastSoundPlayer and the SOS alert sound source from their providers. It
 * then hands them to ServiceModule.providePlaySOSAlertWhenReceivingSOS. The constructor, create
 * and the static provide method take their arguments in that same order, with the scope first.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.features.PlaySOSAlertWhenReceivingSOS;
import com.garderio.voiceping.repository.GetSOSAlertSound;
import com.garderio.voiceping.repository.IsSOSMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceModule_ProvidePlaySOSAlertWhenReceivingSOSFactory implements Factory<PlaySOSAlertWhenReceivingSOS> {
  private final ServiceModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IsSOSMessage> isSOSMessageProvider;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<GetSOSAlertSound> getSOSAlertSoundProvider;

  /**
   * Only stores references. No provider is asked for a value until get() runs, so building the
   * factory never builds any dependency.
   */
  public ServiceModule_ProvidePlaySOSAlertWhenReceivingSOSFactory(ServiceModule module,
      Provider<CoroutineScope> scopeProvider, Provider<IsSOSMessage> isSOSMessageProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetSOSAlertSound> getSOSAlertSoundProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.isSOSMessageProvider = isSOSMessageProvider;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.getSOSAlertSoundProvider = getSOSAlertSoundProvider;
  }

  @Override
  public PlaySOSAlertWhenReceivingSOS get() {
    // The four providers are read in the order scope, SOS check, sound player, alert sound. Each
    // get() call builds a new set of inputs and calls the module method once.
    return providePlaySOSAlertWhenReceivingSOS(module, scopeProvider.get(), isSOSMessageProvider.get(), fastSoundPlayerProvider.get(), getSOSAlertSoundProvider.get());
  }

  public static ServiceModule_ProvidePlaySOSAlertWhenReceivingSOSFactory create(
      ServiceModule module, Provider<CoroutineScope> scopeProvider,
      Provider<IsSOSMessage> isSOSMessageProvider, Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetSOSAlertSound> getSOSAlertSoundProvider) {
    return new ServiceModule_ProvidePlaySOSAlertWhenReceivingSOSFactory(module, scopeProvider, isSOSMessageProvider, fastSoundPlayerProvider, getSOSAlertSoundProvider);
  }

  public static PlaySOSAlertWhenReceivingSOS providePlaySOSAlertWhenReceivingSOS(
      ServiceModule instance, CoroutineScope scope, IsSOSMessage isSOSMessage,
      FastSoundPlayer fastSoundPlayer, GetSOSAlertSound getSOSAlertSound) {
    // A null from the module method causes NullPointerException instead of a null feature object.
    return Preconditions.checkNotNullFromProvides(instance.providePlaySOSAlertWhenReceivingSOS(scope, isSOSMessage, fastSoundPlayer, getSOSAlertSound));
  }
}
