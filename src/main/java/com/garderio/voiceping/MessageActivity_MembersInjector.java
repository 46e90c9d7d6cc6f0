/*
 * Dagger members injector for MessageActivity that holds one Provider per injected field;
 * injectMembers pulls a value from each and assigns it. The first four values are assigned through
 * static setters on BaseActivity_MembersInjector. The last two, mProcessor and userAdapter, use
 * this class's own static setters. Two separate VoicePingProcessor providers are kept, one for the
 * first setter and one for mProcessor, and each is queried on its own.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  private final Provider<VoicePingProcessor> mProcessorProvider;

  private final Provider<DBUserAdapter> userAdapterProvider;

  /**
   * Constructor parameters follow the same order as create and as the assignments in
   * injectMembers; swapping the two VoicePingProcessor providers would compile but fill the wrong
   * fields.
   */
  public MessageActivity_MembersInjector(Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<VoicePingProcessor> mProcessorProvider, Provider<DBUserAdapter> userAdapterProvider) {
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
    this.mProcessorProvider = mProcessorProvider;
    this.userAdapterProvider = userAdapterProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<VoicePingProcessor> mProcessorProvider,
      Provider<DBUserAdapter> userAdapterProvider) {
    return new MessageActivity_MembersInjector(voiceProcessorProvider, appBackgroundDetectorProvider, toastShowerProvider, defaultChannelTriggerProvider, mProcessorProvider, userAdapterProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    // Each get() is called once per injection, in field order; whether the two VoicePingProcessor
    // calls return the same instance depends on the provider's scope.
    BaseActivity_MembersInjector.injectVoiceProcessor(instance, voiceProcessorProvider.get());
    BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, appBackgroundDetectorProvider.get());
    BaseActivity_MembersInjector.injectToastShower(instance, toastShowerProvider.get());
    BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
    injectMProcessor(instance, mProcessorProvider.get());
    injectUserAdapter(instance, userAdapterProvider.get());
  }

  /**
   * Assigns directly, so mProcessor must be visible in this package; the same holds for
   * userAdapter below.
   */
  public static void injectMProcessor(MessageActivity instance, VoicePingProcessor mProcessor) {
    instance.mProcessor = mProcessor;
  }

  public static void injectUserAdapter(MessageActivity instance, DBUserAdapter userAdapter) {
    instance.userAdapter = userAdapter;
  }
}
