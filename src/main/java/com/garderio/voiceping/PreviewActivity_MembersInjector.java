/*
 * Fills the injectable fields of a PreviewActivity from six Providers that are stored once at
 * construction. injectMembers sets the four fields PreviewActivity shares with BaseActivity
 * through BaseActivity_MembersInjector's static setters, then sets the two fields specific to
 * PreviewActivity through this class's own static setters. Every call to injectMembers calls get()
 * on each provider again, so whether two activities share an object depends on what each provider
 * returns. A VoicePingProcessor arrives through two separate providers, one for the base field and
 * one for voicePingProcessor.
 */
package com.garderio.voiceping;

import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.repository.AppBackgroundDetector;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewActivity_MembersInjector implements MembersInjector<PreviewActivity> {
  /**
   * Supplies the base-class VoicePingProcessor field; voicePingProcessorProvider below supplies
   * the activity's own field of the same type.
   */
  private final Provider<VoicePingProcessor> voiceProcessorProvider;

  private final Provider<AppBackgroundDetector> appBackgroundDetectorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<DBRecordAdapter> mDBRecordAdapterProvider;

  /**
   * Keeps the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public PreviewActivity_MembersInjector(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBRecordAdapter> mDBRecordAdapterProvider) {
    this.voiceProcessorProvider = voiceProcessorProvider;
    this.appBackgroundDetectorProvider = appBackgroundDetectorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.mDBRecordAdapterProvider = mDBRecordAdapterProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor; it only forwards
   * them.
   */
  public static MembersInjector<PreviewActivity> create(
      Provider<VoicePingProcessor> voiceProcessorProvider,
      Provider<AppBackgroundDetector> appBackgroundDetectorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<DBRecordAdapter> mDBRecordAdapterProvider) {
    return new PreviewActivity_MembersInjector(voiceProcessorProvider, appBackgroundDetectorProvider, toastShowerProvider, defaultChannelTriggerProvider, voicePingProcessorProvider, mDBRecordAdapterProvider);
  }

  @Override
  public void injectMembers(PreviewActivity instance) {
    // The four base-class fields are set first, through BaseActivity_MembersInjector, before the
    // fields declared on PreviewActivity itself.
    BaseActivity_MembersInjector.injectVoiceProcessor(instance, voiceProcessorProvider.get());
    BaseActivity_MembersInjector.injectAppBackgroundDetector(instance, appBackgroundDetectorProvider.get());
    BaseActivity_MembersInjector.injectToastShower(instance, toastShowerProvider.get());
    BaseActivity_MembersInjector.injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
    // This get() is on a different provider from the one used for voiceProcessor, so the two
    // fields hold the same object only if both providers return the same instance.
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectMDBRecordAdapter(instance, mDBRecordAdapterProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, which needs the field to be visible
   * from this package; it can be called without an injector instance.
   */
  public static void injectVoicePingProcessor(PreviewActivity instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectMDBRecordAdapter(PreviewActivity instance,
      DBRecordAdapter mDBRecordAdapter) {
    instance.mDBRecordAdapter = mDBRecordAdapter;
  }
}
