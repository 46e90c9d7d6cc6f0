/*
 * Sets four fields of a VoiceFragment: the VoicePingProcessor, a PTTTextWatcher, a ToastShower and
 * a DefaultChannelTrigger. injectMembers takes one value from each Provider in that order and
 * passes it to a static setter that writes the field directly. The providers are stored at
 * construction and read only in injectMembers.
 */
package com.garderio.voiceping.fragment;

import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.PTTTextWatcher;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoiceFragment_MembersInjector implements MembersInjector<VoiceFragment> {
  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<PTTTextWatcher> pttTextWatcherProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  public VoiceFragment_MembersInjector(Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<PTTTextWatcher> pttTextWatcherProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.pttTextWatcherProvider = pttTextWatcherProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor, and callers get back the
   * MembersInjector interface.
   */
  public static MembersInjector<VoiceFragment> create(
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<PTTTextWatcher> pttTextWatcherProvider, Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    return new VoiceFragment_MembersInjector(voicePingProcessorProvider, pttTextWatcherProvider, toastShowerProvider, defaultChannelTriggerProvider);
  }

  /**
   * A second call on the same fragment repeats every get() and overwrites all four fields; a
   * throwing provider leaves the later fields untouched.
   */
  @Override
  public void injectMembers(VoiceFragment instance) {
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectPttTextWatcher(instance, pttTextWatcherProvider.get());
    injectToastShower(instance, toastShowerProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
  }

  /**
   * The fragment's voicePingProcessor, pttTextWatcher, toastShower and defaultChannelTrigger
   * fields are assigned from this class, so they must stay non-private there.
   */
  public static void injectVoicePingProcessor(VoiceFragment instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectPttTextWatcher(VoiceFragment instance, PTTTextWatcher pttTextWatcher) {
    instance.pttTextWatcher = pttTextWatcher;
  }

  public static void injectToastShower(VoiceFragment instance, ToastShower toastShower) {
    instance.toastShower = toastShower;
  }

  public static void injectDefaultChannelTrigger(VoiceFragment instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }
}
