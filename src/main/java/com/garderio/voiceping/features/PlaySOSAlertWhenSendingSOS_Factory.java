/*
 * Supplies PlaySOSAlertWhenSendingSOS to Dagger using three providers: a coroutine scope, a
 * FastSoundPlayer and the SOS alert sound lookup. It has the same shape as the receiving-side SOS
 * factory, minus the SOS-message check. get() resolves each provider once per call and passes the
 * values to newInstance.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.repository.GetSOSAlertSound;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlaySOSAlertWhenSendingSOS_Factory implements Factory<PlaySOSAlertWhenSendingSOS> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<GetSOSAlertSound> getSOSAlertSoundProvider;

  public PlaySOSAlertWhenSendingSOS_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetSOSAlertSound> getSOSAlertSoundProvider) {
    this.scopeProvider = scopeProvider;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.getSOSAlertSoundProvider = getSOSAlertSoundProvider;
  }

  @Override
  public PlaySOSAlertWhenSendingSOS get() {
    // Every get() builds a fresh object. Any sharing of the scope or player comes from how their
    // providers are bound.
    return newInstance(scopeProvider.get(), fastSoundPlayerProvider.get(), getSOSAlertSoundProvider.get());
  }

  public static PlaySOSAlertWhenSendingSOS_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetSOSAlertSound> getSOSAlertSoundProvider) {
    return new PlaySOSAlertWhenSendingSOS_Factory(scopeProvider, fastSoundPlayerProvider, getSOSAlertSoundProvider);
  }

  /**
   * Static path for direct construction when the three values are already at hand.
   */
  public static PlaySOSAlertWhenSendingSOS newInstance(CoroutineScope scope,
      FastSoundPlayer fastSoundPlayer, GetSOSAlertSound getSOSAlertSound) {
    return new PlaySOSAlertWhenSendingSOS(scope, fastSoundPlayer, getSOSAlertSound);
  }
}
