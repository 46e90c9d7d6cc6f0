/*
 * Produces IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage objects for Dagger. Four
 * providers are captured once by the constructor or by create: the do-not-disturb check, the
 * volume adjuster, the page alert player and the page-message check. Each get() then pulls one
 * value from every provider in declaration order and forwards them to newInstance, the single
 * place where the constructor is called.
 */
package com.garderio.voiceping.features;

import com.garderio.voiceping.repository.AdjustVolume;
import com.garderio.voiceping.repository.IsDoNotDisturbOn;
import com.garderio.voiceping.repository.IsPageMessage;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage_Factory implements Factory<IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage> {
  private final Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider;

  private final Provider<AdjustVolume> adjustVolumeProvider;

  private final Provider<PageAlertPlayer> pageAlertPlayerProvider;

  private final Provider<IsPageMessage> isPageMessageProvider;

  /**
   * A null provider is accepted here and only surfaces as a NullPointerException on the first
   * get().
   */
  public IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage_Factory(
      Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider,
      Provider<AdjustVolume> adjustVolumeProvider,
      Provider<PageAlertPlayer> pageAlertPlayerProvider,
      Provider<IsPageMessage> isPageMessageProvider) {
    this.isDoNotDisturbOnProvider = isDoNotDisturbOnProvider;
    this.adjustVolumeProvider = adjustVolumeProvider;
    this.pageAlertPlayerProvider = pageAlertPlayerProvider;
    this.isPageMessageProvider = isPageMessageProvider;
  }

  @Override
  public IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage get() {
    // If any provider throws, the providers after it are not asked and no object is built.
    return newInstance(isDoNotDisturbOnProvider.get(), adjustVolumeProvider.get(), pageAlertPlayerProvider.get(), isPageMessageProvider.get());
  }

  /**
   * Static twin of the constructor, taking the providers in the same parameter order.
   */
  public static IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage_Factory create(
      Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider,
      Provider<AdjustVolume> adjustVolumeProvider,
      Provider<PageAlertPlayer> pageAlertPlayerProvider,
      Provider<IsPageMessage> isPageMessageProvider) {
    return new IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage_Factory(isDoNotDisturbOnProvider, adjustVolumeProvider, pageAlertPlayerProvider, isPageMessageProvider);
  }

  public static IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage newInstance(
      IsDoNotDisturbOn isDoNotDisturbOn, AdjustVolume adjustVolume,
      PageAlertPlayer pageAlertPlayer, IsPageMessage isPageMessage) {
    return new IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(isDoNotDisturbOn, adjustVolume, pageAlertPlayer, isPageMessage);
  }
}
