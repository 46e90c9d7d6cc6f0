/*
 * Dagger members injector that fills the activity's injected fields from providers. Four providers
 * feed the fields inherited from the base activity through its own injector, and two feed the
 * fields declared in InteractiveTextActivity itself. create builds an instance from the six
 * providers, injectMembers is called on each activity instance, and the static inject methods let
 * each field be set on its own.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class InteractiveTextActivity_MembersInjector implements MembersInjector<InteractiveTextActivity> {
  // VoicePingProcessor and DefaultChannelTrigger each have two providers: the first of each pair
  // serves the base class field, the second the field this activity declares.
  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider2;

  public InteractiveTextActivity_MembersInjector(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider2) {
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.defaultChannelTriggerProvider2 = defaultChannelTriggerProvider2;
  }

  public static MembersInjector<InteractiveTextActivity> create(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider2) {
    return new InteractiveTextActivity_MembersInjector(voiceProcessorProvider, appBackgroundDetectorProvider, toastShowerProvider, defaultChannelTriggerProvider, voicePingProcessorProvider, defaultChannelTriggerProvider2);
  }

  // Base class fields are set before the subclass fields, and each provider's get() is called once
  // per injection.
  @Override
  public void injectMembers(InteractiveTextActivity instance) {
    BaseActivity_MembersInjector.injectVoiceProcessor(instance, voiceProcessorProvider.get());
    BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, appBackgroundDetectorProvider.get());
    BaseActivity_MembersInjector.injectToastShower(instance, toastShowerProvider.get());
    BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider2.get());
  }

  // Assigns the package-visible field directly, which is why this injector lives in the same
  // package as the activity.
  public static void injectVoicePingProcessor(InteractiveTextActivity instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  // Sets the activity's own defaultChannelTrigger, not the base class field set through
  // BaseActivity_MembersInjector above.
  public static void injectDefaultChannelTrigger(InteractiveTextActivity instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }
}
