/*
 * Sets seven fields of a SettingsFragment from Providers: an AmazonS3 client, an
 * S3FileDownloadManager, a BluetoothHeadsetAudioStateReceiver, the VoicePingProcessor, a
 * ToastShower, a DefaultChannel and a DefaultChannelTrigger. The constructor and create only store
 * the providers, and nothing is fetched until injectMembers runs. injectMembers calls get() on
 * each provider once, in declaration order, and hands each result to a static setter that assigns
 * the field directly. The setters are independent, so any one can be used alone to replace a
 * single dependency.
 */
package com.garderio.voiceping.fragment;

import com.amazonaws.services.s3.AmazonS3;
import com.garderio.voiceping.features.ToastShower;
import com.garderio.voiceping.helper.S3FileDownloadManager;
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver;
import com.garderio.voiceping.repository.DefaultChannel;
import com.garderio.voiceping.repository.DefaultChannelTrigger;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * The provider fields are final and set only in the constructor, so one injector always reads
   * from the same seven sources.
   */
  private final Provider<AmazonS3> s3Provider;

  private final Provider<S3FileDownloadManager> s3FileDownloadManagerProvider;

  private final Provider<BluetoothHeadsetAudioStateReceiver> bluetoothHeadsetAudioStateReceiverProvider;

  private final Provider<VoicePingProcessor> voicePingProcessorProvider;

  private final Provider<ToastShower> toastShowerProvider;

  private final Provider<DefaultChannel> defaultChannelProvider;

  private final Provider<DefaultChannelTrigger> defaultChannelTriggerProvider;

  public SettingsFragment_MembersInjector(Provider<AmazonS3> s3Provider,
      Provider<S3FileDownloadManager> s3FileDownloadManagerProvider,
      Provider<BluetoothHeadsetAudioStateReceiver> bluetoothHeadsetAudioStateReceiverProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannel> defaultChannelProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    this.s3Provider = s3Provider;
    this.s3FileDownloadManagerProvider = s3FileDownloadManagerProvider;
    this.bluetoothHeadsetAudioStateReceiverProvider = bluetoothHeadsetAudioStateReceiverProvider;
    this.voicePingProcessorProvider = voicePingProcessorProvider;
    this.toastShowerProvider = toastShowerProvider;
    this.defaultChannelProvider = defaultChannelProvider;
    this.defaultChannelTriggerProvider = defaultChannelTriggerProvider;
  }

  /**
   * Takes the same seven parameters in the same order as the constructor and adds no behaviour
   * beyond building the injector.
   */
  public static MembersInjector<SettingsFragment> create(Provider<AmazonS3> s3Provider,
      Provider<S3FileDownloadManager> s3FileDownloadManagerProvider,
      Provider<BluetoothHeadsetAudioStateReceiver> bluetoothHeadsetAudioStateReceiverProvider,
      Provider<VoicePingProcessor> voicePingProcessorProvider,
      Provider<ToastShower> toastShowerProvider,
      Provider<DefaultChannel> defaultChannelProvider,
      Provider<DefaultChannelTrigger> defaultChannelTriggerProvider) {
    return new SettingsFragment_MembersInjector(s3Provider, s3FileDownloadManagerProvider, bluetoothHeadsetAudioStateReceiverProvider, voicePingProcessorProvider, toastShowerProvider, defaultChannelProvider, defaultChannelTriggerProvider);
  }

  /**
   * Calling this again on the same fragment repeats all seven get() calls and overwrites each
   * field. An exception from any provider leaves the fields after it unassigned or holding their
   * earlier values.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectS3(instance, s3Provider.get());
    injectS3FileDownloadManager(instance, s3FileDownloadManagerProvider.get());
    injectBluetoothHeadsetAudioStateReceiver(instance, bluetoothHeadsetAudioStateReceiverProvider.get());
    injectVoicePingProcessor(instance, voicePingProcessorProvider.get());
    injectToastShower(instance, toastShowerProvider.get());
    injectDefaultChannel(instance, defaultChannelProvider.get());
    injectDefaultChannelTrigger(instance, defaultChannelTriggerProvider.get());
  }

  /**
   * Writes go straight to the fragment's fields from another class, so s3 and the other six fields
   * must stay non-private in SettingsFragment; renaming one there needs the matching setter
   * changed here.
   */
  public static void injectS3(SettingsFragment instance, AmazonS3 s3) {
    instance.s3 = s3;
  }

  public static void injectS3FileDownloadManager(SettingsFragment instance,
      S3FileDownloadManager s3FileDownloadManager) {
    instance.s3FileDownloadManager = s3FileDownloadManager;
  }

  /**
   * The receiver instance is only stored here; nothing in this class registers it with the system.
   */
  public static void injectBluetoothHeadsetAudioStateReceiver(SettingsFragment instance,
      BluetoothHeadsetAudioStateReceiver bluetoothHeadsetAudioStateReceiver) {
    instance.bluetoothHeadsetAudioStateReceiver = bluetoothHeadsetAudioStateReceiver;
  }

  public static void injectVoicePingProcessor(SettingsFragment instance,
      VoicePingProcessor voicePingProcessor) {
    instance.voicePingProcessor = voicePingProcessor;
  }

  public static void injectToastShower(SettingsFragment instance, ToastShower toastShower) {
    instance.toastShower = toastShower;
  }

  public static void injectDefaultChannel(SettingsFragment instance,
      DefaultChannel defaultChannel) {
    instance.defaultChannel = defaultChannel;
  }

  public static void injectDefaultChannelTrigger(SettingsFragment instance,
      DefaultChannelTrigger defaultChannelTrigger) {
    instance.defaultChannelTrigger = defaultChannelTrigger;
  }
}
