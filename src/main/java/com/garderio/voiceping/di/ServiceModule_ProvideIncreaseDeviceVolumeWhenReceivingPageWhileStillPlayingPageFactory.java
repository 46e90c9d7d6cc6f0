/*
 * Builds IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage for Dagger from four inputs:
 * an IsDoNotDisturbOn, a PageAlertPlayer, an AdjustVolume and an IsPageMessage. It goes through
 * ServiceModule.provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage. The constructor
 * only stores the module and the four providers. get resolves every provider and passes the values
 * to the static provide method, which calls the module and throws a NullPointerException if the
 * module returns null.
 */
package com.garderio.voiceping.di;

import com.garderio.voiceping.features.IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage;
import com.garderio.voiceping.repository.AdjustVolume;
import com.garderio.voiceping.repository.IsDoNotDisturbOn;
import com.garderio.voiceping.repository.IsPageMessage;
import com.garderio.voiceping.repository.PageAlertPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageFactory implements Factory<IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage> {
  private final ServiceModule module;

  private final Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider;

  private final Provider<PageAlertPlayer> pageAlertPlayerProvider;

  private final Provider<AdjustVolume> adjustVolumeProvider;

  private final Provider<IsPageMessage> isPageMessageProvider;

  public ServiceModule_ProvideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageFactory(
      ServiceModule module, Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider,
      Provider<PageAlertPlayer> pageAlertPlayerProvider,
      Provider<AdjustVolume> adjustVolumeProvider,
      Provider<IsPageMessage> isPageMessageProvider) {
    this.module = module;
    this.isDoNotDisturbOnProvider = isDoNotDisturbOnProvider;
    this.pageAlertPlayerProvider = pageAlertPlayerProvider;
    this.adjustVolumeProvider = adjustVolumeProvider;
    this.isPageMessageProvider = isPageMessageProvider;
  }

  @Override
  public IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage get() {
    // Providers are read in declaration order: do-not-disturb, alert player, volume, then page
    // message. Every call reads them again and asks the module for a new object, so whether the
    // player or volume instance is shared depends on their bindings.
    return provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(module, isDoNotDisturbOnProvider.get(), pageAlertPlayerProvider.get(), adjustVolumeProvider.get(), isPageMessageProvider.get());
  }

  public static ServiceModule_ProvideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageFactory create(
      ServiceModule module, Provider<IsDoNotDisturbOn> isDoNotDisturbOnProvider,
      Provider<PageAlertPlayer> pageAlertPlayerProvider,
      Provider<AdjustVolume> adjustVolumeProvider,
      Provider<IsPageMessage> isPageMessageProvider) {
    return new ServiceModule_ProvideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageFactory(module, isDoNotDisturbOnProvider, pageAlertPlayerProvider, adjustVolumeProvider, isPageMessageProvider);
  }

  public static IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(
      ServiceModule module, IsDoNotDisturbOn isDoNotDisturbOn, PageAlertPlayer pageAlertPlayer,
      AdjustVolume adjustVolume, IsPageMessage isPageMessage) {
    // The only logic beyond forwarding is the null check on the module's result. Callers that
    // already hold the four inputs can use this without providers.
    return Preconditions.checkNotNullFromProvides(module.provideIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(isDoNotDisturbOn, pageAlertPlayer, adjustVolume, isPageMessage));
  }
}
