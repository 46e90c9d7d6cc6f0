/*
 * Builds PlaySOSAlertWhenReceivingSOS for Dagger from a coroutine scope, an SOS-message check, a
 * FastSoundPlayer and the SOS alert sound lookup. The constructor or create stores one Provider
 * per dependency. Each get() asks all four for a value and hands them in order to newInstance,
 * which calls the constructor.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.repository.GetSOSAlertSound;
import com.garderio.voiceping.repository.IsSOSMessage;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlaySOSAlertWhenReceivingSOS_Factory implements Factory<PlaySOSAlertWhenReceivingSOS> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IsSOSMessage> isSOSMessageProvider;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<GetSOSAlertSound> getSOSAlertSoundProvider;

  /**
   * The providers are kept unresolved, so nothing is created until get() is called, and a null
   * provider goes unnoticed until then.
   */
  public PlaySOSAlertWhenReceivingSOS_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<IsSOSMessage> isSOSMessageProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetSOSAlertSound> getSOSAlertSoundProvider) {
    this.scopeProvider = scopeProvider;
    this.isSOSMessageProvider = isSOSMessageProvider;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.getSOSAlertSoundProvider = getSOSAlertSoundProvider;
  }

  @Override
  public PlaySOSAlertWhenReceivingSOS get() {
    // Each call yields a new PlaySOSAlertWhenReceivingSOS, since newInstance always runs the
    // constructor.
    return newInstance(scopeProvider.get(), isSOSMessageProvider.get(), fastSoundPlayerProvider.get(), getSOSAlertSoundProvider.get());
  }

  public static PlaySOSAlertWhenReceivingSOS_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<IsSOSMessage> isSOSMessageProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetSOSAlertSound> getSOSAlertSoundProvider) {
    return new PlaySOSAlertWhenReceivingSOS_Factory(scopeProvider, isSOSMessageProvider, fastSoundPlayerProvider, getSOSAlertSoundProvider);
  }

  /**
   * Parameter order mirrors the constructor exactly, so get() and direct callers build the object
   * the same way.
   */
  public static PlaySOSAlertWhenReceivingSOS newInstance(CoroutineScope scope,
      IsSOSMessage isSOSMessage, FastSoundPlayer fastSoundPlayer,
      GetSOSAlertSound getSOSAlertSound) {
    return new PlaySOSAlertWhenReceivingSOS(scope, isSOSMessage, fastSoundPlayer, getSOSAlertSound);
  }
}
