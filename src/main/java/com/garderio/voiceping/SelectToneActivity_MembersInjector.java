/*
 * Fills the six injectable fields of a SelectToneActivity from Providers held since construction.
 * The first four providers feed the fields inherited from BaseActivity, through
 * BaseActivity_MembersInjector's static setters. The last two feed the sound-related fields
 * SelectToneActivity declares itself, through this class's setters. Each injectMembers call asks
 * every provider for a value with get() at that moment, so an activity receives whatever the
 * providers return then. Base fields are always set before the activity's own fields.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.audio.FastSoundPlayer;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.repository.GetPageSound;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectToneActivity_MembersInjector implements MembersInjector<SelectToneActivity> {
  /**
   * The first four providers match the BaseActivity fields and are passed to
   * BaseActivity_MembersInjector, not to setters here.
   */
  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  /**
   * FastSoundPlayer and GetPageSound are the only dependencies this injector sets through its own
   * setters.
   */
  private final Provider<FastSoundPlayer> fastSoundPlayerProvider;

  private final Provider<GetPageSound> getPageSoundProvider;

  /**
   * Only stores references; no provider is called here.
   */
  public SelectToneActivity_MembersInjector(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetPageSound> getPageSoundProvider) {
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
    this.fastSoundPlayerProvider = fastSoundPlayerProvider;
    this.getPageSoundProvider = getPageSoundProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<SelectToneActivity> create(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<FastSoundPlayer> fastSoundPlayerProvider,
      Provider<GetPageSound> getPageSoundProvider) {
    return new SelectToneActivity_MembersInjector(voiceProcessorProvider, appBackgroundDetectorProvider, toastShowerProvider, defaultChannelTriggerProvider, fastSoundPlayerProvider, getPageSoundProvider);
  }

  @Override
  public void injectMembers(SelectToneActivity instance) {
    // Base-class injection runs first, reusing BaseActivity_MembersInjector's setters instead of
    // repeating them for each subclass.
    BaseActivity_MembersInjector.injectVoiceProcessor(instance, voiceProcessorProvider.get());
    BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, appBackgroundDetectorProvider.get());
    BaseActivity_MembersInjector.injectToastShower(instance, toastShowerProvider.get());
    BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
    // These two fields are written after the base ones, using this class's static setters.
    injectFastSoundPlayer(instance, fastSoundPlayerProvider.get());
    injectGetPageSound(instance, getPageSoundProvider.get());
  }

  /**
   * Static so that other code can set the field without building an injector; it is a direct field
   * assignment.
   */
  public static void injectFastSoundPlayer(SelectToneActivity instance,
      FastSoundPlayer fastSoundPlayer) {
    instance.fastSoundPlayer = fastSoundPlayer;
  }

  /**
   * Like injectFastSoundPlayer, a single direct assignment with no null check.
   */
  public static void injectGetPageSound(SelectToneActivity instance, GetPageSound getPageSound) {
    instance.getPageSound = getPageSound;
  }
}
