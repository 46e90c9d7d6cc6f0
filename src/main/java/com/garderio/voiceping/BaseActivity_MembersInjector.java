/*
 * Fills the four injected fields of a BaseActivity through Dagger's MembersInjector contract. Each
 * dependency comes from its own Provider, and injectMembers asks every provider again on each
 * call, so how long an instance is reused depends on whoever builds the providers. The static
 * inject methods write straight into the activity's fields, so those fields have to be reachable
 * from this package rather than private.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  /**
   * Keeps the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public BaseActivity_MembersInjector(Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  /**
   * Static factory used in place of the constructor; it only wraps the same four providers.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    return new BaseActivity_MembersInjector(voiceProcessorProvider, appBackgroundDetectorProvider, toastShowerProvider, defaultChannelTriggerProvider);
  }

  /**
   * Resolves and assigns in a fixed order: processor, background detector, toast shower, then
   * channel trigger. A provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectVoiceProcessor(instance, voiceProcessorProvider.get());
    injectAppBackgroundDetector(instance, appBackgroundDetectorProvider.get());
    injectToastShower(instance, toastShowerProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
  }

  /**
   * Each static setter assigns one field with no check, so a null argument simply leaves that
   * field null.
   */
  public static void injectVoiceProcessor(BaseActivity instance,
      VoicePingProcessor voiceProcessor) {
    instance.voiceProcessor = voiceProcessor;
  }

  public static void injectAppBackgroundDetector(BaseActivity instance,
      AppBackgroundDetector appBackgroundDetector) {
    instance.appBackgroundDetector = appBackgroundDetector;
  }

  public static void injectToastShower(BaseActivity instance, ToastShower toastShower) {
    instance.toastShower = toastShower;
  }

  public static void injectDefaultChannelTrigger(BaseActivity instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }
}
