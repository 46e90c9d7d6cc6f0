/*
 * Fills the five injected fields of a GroupMapActivity from providers captured at construction.
 * Four of them are the voice processor, background detector, toast shower and default channel
 * trigger. These four are written through BaseActivity_MembersInjector's static setters, not by
 * this class. Only the keyboard mode is assigned here. No provider is called until injectMembers
 * runs. Then one get() is made per provider on each call.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.repository.KeyboardMode;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupMapActivity_MembersInjector implements MembersInjector<GroupMapActivity> {
  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  private final Provider<KeyboardMode> keyboardModeProvider;

  public GroupMapActivity_MembersInjector(Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<KeyboardMode> keyboardModeProvider) {
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
    this.keyboardModeProvider = keyboardModeProvider;
  }

  // Static factory that takes the same five providers, in the same order, as the constructor.
  public static MembersInjector<GroupMapActivity> create(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<KeyboardMode> keyboardModeProvider) {
    return new GroupMapActivity_MembersInjector(voiceProcessorProvider, appBackgroundDetectorProvider, toastShowerProvider, defaultChannelTriggerProvider, keyboardModeProvider);
  }

  // The four base-class values are fetched and assigned first and keyboardMode last, with a fresh
  // get() on each provider per call. If a provider throws, the fields after it in this sequence
  // are left as they were.
  @Override
  public void injectMembers(GroupMapActivity instance) {
    BaseActivity_MembersInjector.injectVoiceProcessor(instance, voiceProcessorProvider.get());
    BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, appBackgroundDetectorProvider.get());
    BaseActivity_MembersInjector.injectToastShower(instance, toastShowerProvider.get());
    BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
    injectKeyboardMode(instance, keyboardModeProvider.get());
  }

  // Sets only keyboardMode, so the four fields handled through BaseActivity_MembersInjector keep
  // whatever values they already had.
  public static void injectKeyboardMode(GroupMapActivity instance, KeyboardMode keyboardMode) {
    instance.keyboardMode = keyboardMode;
  }
}
