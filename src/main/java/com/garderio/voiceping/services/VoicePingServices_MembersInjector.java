/*
 * Fills the dependency fields of a VoicePingServices object from javax.inject Provider objects,
 * acting as a Dagger MembersInjector. The static create factory reaches the constructor, which
 * stores one provider for each target field. injectMembers then asks each provider for a value
 * with get and passes it to the matching static inject method, which assigns it directly onto the
 * instance. The injector holds no state beyond its final provider references, so one injector can
 * fill any number of instances. Injection writes fields rather than constructor arguments, so it
 * can only run on an object that has already been constructed.
 */
package com.garderio.voiceping.services;

import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewPTT;
import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewRecord;
import com.garderio.voiceping.features.BroadcastCurrentPTTWhenChannelChange;
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenChannelChange;
import com.garderio.voiceping.features.BroadcastWhenInPlayingAudioState;
import com.garderio.voiceping.features.ChangeChannelBasedOnReceivedBroadcast;
import com.garderio.voiceping.features.DeleteNotLatestVoicepingAPKUpdateFiles;
import com.garderio.voiceping.features.GoToFavoriteWhenDefaultChannelEventIsTriggered;
import com.garderio.voiceping.features.IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage;
import com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage;
import com.garderio.voiceping.features.PlaySOSAlertWhenReceivingSOS;
import com.garderio.voiceping.features.PlaySOSAlertWhenSendingSOS;
import com.garderio.voiceping.features.PlaySendPageToneWhenSendingPage;
import com.garderio.voiceping.features.PlayToneOrPlayCurrentPTTTargetDisplayName;
import com.garderio.voiceping.features.PlayToneWhenPrivatePTTTargetIsBusyOrOffline;
import com.garderio.voiceping.features.ShowSOSToastWhenReceivingSOS;
import com.garderio.voiceping.features.StopAlertToneWhenExitApp;
import com.garderio.voiceping.features.StopAlertToneWhenLogout;
import com.garderio.voiceping.features.StopAlertToneWhenMessageIsRead;
import com.garderio.voiceping.features.StopAlertToneWhenPTT;
import com.garderio.voiceping.features.StopAlertToneWhenResume;
import com.garderio.voiceping.helper.NotificationHelper;
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver;
import com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver;
import com.garderio.voiceping.receiver.SpeakerModeChangedReceiver;
import com.garderio.voiceping.repository.PageAlertPlayer;
import com.garderio.voiceping.vp.VoicePingProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final and typed as MembersInjector<VoicePingServices>, so callers can hold it through the
 * interface. Its only fields are the final providers below, each assigned once in the constructor
 * and never reassigned, so calling the injector adds no mutable state of its own. What each
 * provider returns, and whether that value is shared, is decided by the provider.
 */
public final class VoicePingServices_MembersInjector
    implements MembersInjector<VoicePingServices> {
  /**
   * Supplies the value written to instance.processor. injectMembers calls get on it first of all
   * the providers, so if this get throws, every target field is left as it was before the call.
   */
  private final Provider<VoicePingProcessor> processorProvider;

  /**
   * Each provider field pairs with exactly one field of VoicePingServices that has the same type
   * argument. This order matches the constructor, create and injectMembers, which keeps the long
   * positional lists easy to check against one another.
   */
  private final Provider<BluetoothHeadsetAudioStateReceiver>
      bluetoothHeadsetAudioStateReceiverProvider;

  private final Provider<PlayToneWhenPrivatePTTTargetIsBusyOrOffline>
      playToneWhenPrivatePTTTargetIsBusyOrOfflineProvider;

  private final Provider<PlayToneOrPlayCurrentPTTTargetDisplayName>
      playToneOrPlayCurrentPTTTargetDisplayNameProvider;

  /**
   * Read only inside injectMembers, like every other provider here. The constructor keeps the
   * reference but never calls it.
   */
  private final Provider<PlayHistoryMessageIntentReceiver> playHistoryMessageIntentReceiverProvider;

  private final Provider<SpeakerModeChangedReceiver> speakerModeChangedReceiverProvider;

  private final Provider<AutoMarkAsFavoriteOnNewRecord> autoMarkAsFavoriteOnNewRecordProvider;

  private final Provider<PlayAlertToneWhenReceivingPageMessage>
      playAlertToneWhenReceivingPageMessageProvider;

  private final Provider<PlaySendPageToneWhenSendingPage> playSendPageToneWhenSendingPageProvider;

  private final Provider<StopAlertToneWhenPTT> stopAlertToneWhenPTTProvider;

  private final Provider<StopAlertToneWhenLogout> stopAlertToneWhenLogoutProvider;

  private final Provider<StopAlertToneWhenExitApp> stopAlertToneWhenExitAppProvider;

  private final Provider<StopAlertToneWhenMessageIsRead> stopAlertToneWhenMessageIsReadProvider;

  private final Provider<StopAlertToneWhenResume> stopAlertToneWhenResumeProvider;

  private final Provider<ShowSOSToastWhenReceivingSOS> showSOSToastWhenReceivingSOSProvider;

  private final Provider<PlaySOSAlertWhenReceivingSOS> playSOSAlertWhenReceivingSOSProvider;

  private final Provider<PlaySOSAlertWhenSendingSOS> playSOSAlertWhenSendingSOSProvider;

  private final Provider<BroadcastCurrentPTTWhenChannelChange>
      broadcastCurrentPTTWhenChannelChangeProvider;

  private final Provider<BroadcastWhenInPlayingAudioState> broadcastWhenInPlayingAudioStateProvider;

  private final Provider<GoToFavoriteWhenDefaultChannelEventIsTriggered>
      goToFavoriteWhenDefaultChannelEventIsTriggeredProvider;

  private final Provider<AutoMarkAsFavoriteOnNewPTT> autoMarkAsFavoriteOnNewPTTProvider;

  /**
   * Its get is called after twenty-one earlier get calls in injectMembers. An exception in any of
   * those leaves instance.notificationHelper holding whatever value it had before.
   */
  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<BroadcastLastReceivedMessageExcludingSelfWhenChannelChange>
      broadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider;

  private final Provider<ChangeChannelBasedOnReceivedBroadcast>
      changeChannelBasedOnReceivedBroadcastProvider;

  private final Provider<IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage>
      increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider;

  /**
   * Its get is the next-to-last call in injectMembers, so this field is written after every other
   * field except the one fed by deleteNotLatestVoicepingAPKUpdateFilesProvider.
   */
  private final Provider<PageAlertPlayer> pageAlertPlayerProvider;

  private final Provider<DeleteNotLatestVoicepingAPKUpdateFiles>
      deleteNotLatestVoicepingAPKUpdateFilesProvider;

  /**
   * Stores each argument exactly as given, with no null checks. A null provider is only noticed
   * when injectMembers calls get on it and throws NullPointerException. Every parameter has a
   * different Provider type argument, so passing two arguments in swapped positions fails to
   * compile rather than wiring the wrong object into a field.
   */
  public VoicePingServices_MembersInjector(
      Provider<VoicePingProcessor> processorProvider,
      Provider<BluetoothHeadsetAudioStateReceiver> bluetoothHeadsetAudioStateReceiverProvider,
      Provider<PlayToneWhenPrivatePTTTargetIsBusyOrOffline>
          playToneWhenPrivatePTTTargetIsBusyOrOfflineProvider,
      Provider<PlayToneOrPlayCurrentPTTTargetDisplayName>
          playToneOrPlayCurrentPTTTargetDisplayNameProvider,
      Provider<PlayHistoryMessageIntentReceiver> playHistoryMessageIntentReceiverProvider,
      Provider<SpeakerModeChangedReceiver> speakerModeChangedReceiverProvider,
      Provider<AutoMarkAsFavoriteOnNewRecord> autoMarkAsFavoriteOnNewRecordProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<PlaySendPageToneWhenSendingPage> playSendPageToneWhenSendingPageProvider,
      Provider<StopAlertToneWhenPTT> stopAlertToneWhenPTTProvider,
      Provider<StopAlertToneWhenLogout> stopAlertToneWhenLogoutProvider,
      Provider<StopAlertToneWhenExitApp> stopAlertToneWhenExitAppProvider,
      Provider<StopAlertToneWhenMessageIsRead> stopAlertToneWhenMessageIsReadProvider,
      Provider<StopAlertToneWhenResume> stopAlertToneWhenResumeProvider,
      Provider<ShowSOSToastWhenReceivingSOS> showSOSToastWhenReceivingSOSProvider,
      Provider<PlaySOSAlertWhenReceivingSOS> playSOSAlertWhenReceivingSOSProvider,
      Provider<PlaySOSAlertWhenSendingSOS> playSOSAlertWhenSendingSOSProvider,
      Provider<BroadcastCurrentPTTWhenChannelChange> broadcastCurrentPTTWhenChannelChangeProvider,
      Provider<BroadcastWhenInPlayingAudioState> broadcastWhenInPlayingAudioStateProvider,
      Provider<GoToFavoriteWhenDefaultChannelEventIsTriggered>
          goToFavoriteWhenDefaultChannelEventIsTriggeredProvider,
      Provider<AutoMarkAsFavoriteOnNewPTT> autoMarkAsFavoriteOnNewPTTProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<BroadcastLastReceivedMessageExcludingSelfWhenChannelChange>
          broadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider,
      Provider<ChangeChannelBasedOnReceivedBroadcast> changeChannelBasedOnReceivedBroadcastProvider,
      Provider<IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage>
          increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider,
      Provider<PageAlertPlayer> pageAlertPlayerProvider,
      Provider<DeleteNotLatestVoicepingAPKUpdateFiles>
          deleteNotLatestVoicepingAPKUpdateFilesProvider) {
    // Only assignments happen here and no provider is called. Building the injector therefore
    // creates no dependency objects, and every get is deferred until injectMembers runs.
    this.processorProvider = processorProvider;
    this.bluetoothHeadsetAudioStateReceiverProvider = bluetoothHeadsetAudioStateReceiverProvider;
    this.playToneWhenPrivatePTTTargetIsBusyOrOfflineProvider =
        playToneWhenPrivatePTTTargetIsBusyOrOfflineProvider;
    this.playToneOrPlayCurrentPTTTargetDisplayNameProvider =
        playToneOrPlayCurrentPTTTargetDisplayNameProvider;
    this.playHistoryMessageIntentReceiverProvider = playHistoryMessageIntentReceiverProvider;
    this.speakerModeChangedReceiverProvider = speakerModeChangedReceiverProvider;
    this.autoMarkAsFavoriteOnNewRecordProvider = autoMarkAsFavoriteOnNewRecordProvider;
    this.playAlertToneWhenReceivingPageMessageProvider =
        playAlertToneWhenReceivingPageMessageProvider;
    this.playSendPageToneWhenSendingPageProvider = playSendPageToneWhenSendingPageProvider;
    this.stopAlertToneWhenPTTProvider = stopAlertToneWhenPTTProvider;
    this.stopAlertToneWhenLogoutProvider = stopAlertToneWhenLogoutProvider;
    this.stopAlertToneWhenExitAppProvider = stopAlertToneWhenExitAppProvider;
    this.stopAlertToneWhenMessageIsReadProvider = stopAlertToneWhenMessageIsReadProvider;
    this.stopAlertToneWhenResumeProvider = stopAlertToneWhenResumeProvider;
    this.showSOSToastWhenReceivingSOSProvider = showSOSToastWhenReceivingSOSProvider;
    this.playSOSAlertWhenReceivingSOSProvider = playSOSAlertWhenReceivingSOSProvider;
    this.playSOSAlertWhenSendingSOSProvider = playSOSAlertWhenSendingSOSProvider;
    this.broadcastCurrentPTTWhenChannelChangeProvider = broadcastCurrentPTTWhenChannelChangeProvider;
    this.broadcastWhenInPlayingAudioStateProvider = broadcastWhenInPlayingAudioStateProvider;
    this.goToFavoriteWhenDefaultChannelEventIsTriggeredProvider =
        goToFavoriteWhenDefaultChannelEventIsTriggeredProvider;
    this.autoMarkAsFavoriteOnNewPTTProvider = autoMarkAsFavoriteOnNewPTTProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.broadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider =
        broadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider;
    this.changeChannelBasedOnReceivedBroadcastProvider =
        changeChannelBasedOnReceivedBroadcastProvider;
    this.increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider =
        increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider;
    this.pageAlertPlayerProvider = pageAlertPlayerProvider;
    this.deleteNotLatestVoicepingAPKUpdateFilesProvider =
        deleteNotLatestVoicepingAPKUpdateFilesProvider;
  }

  /**
   * Forwards its arguments in the same order to the constructor and returns the result typed as
   * the MembersInjector interface. It adds no checks and no caching, so each call yields a new,
   * distinct injector wrapping the given providers.
   */
  public static MembersInjector<VoicePingServices> create(
      Provider<VoicePingProcessor> processorProvider,
      Provider<BluetoothHeadsetAudioStateReceiver> bluetoothHeadsetAudioStateReceiverProvider,
      Provider<PlayToneWhenPrivatePTTTargetIsBusyOrOffline>
          playToneWhenPrivatePTTTargetIsBusyOrOfflineProvider,
      Provider<PlayToneOrPlayCurrentPTTTargetDisplayName>
          playToneOrPlayCurrentPTTTargetDisplayNameProvider,
      Provider<PlayHistoryMessageIntentReceiver> playHistoryMessageIntentReceiverProvider,
      Provider<SpeakerModeChangedReceiver> speakerModeChangedReceiverProvider,
      Provider<AutoMarkAsFavoriteOnNewRecord> autoMarkAsFavoriteOnNewRecordProvider,
      Provider<PlayAlertToneWhenReceivingPageMessage> playAlertToneWhenReceivingPageMessageProvider,
      Provider<PlaySendPageToneWhenSendingPage> playSendPageToneWhenSendingPageProvider,
      Provider<StopAlertToneWhenPTT> stopAlertToneWhenPTTProvider,
      Provider<StopAlertToneWhenLogout> stopAlertToneWhenLogoutProvider,
      Provider<StopAlertToneWhenExitApp> stopAlertToneWhenExitAppProvider,
      Provider<StopAlertToneWhenMessageIsRead> stopAlertToneWhenMessageIsReadProvider,
      Provider<StopAlertToneWhenResume> stopAlertToneWhenResumeProvider,
      Provider<ShowSOSToastWhenReceivingSOS> showSOSToastWhenReceivingSOSProvider,
      Provider<PlaySOSAlertWhenReceivingSOS> playSOSAlertWhenReceivingSOSProvider,
      Provider<PlaySOSAlertWhenSendingSOS> playSOSAlertWhenSendingSOSProvider,
      Provider<BroadcastCurrentPTTWhenChannelChange> broadcastCurrentPTTWhenChannelChangeProvider,
      Provider<BroadcastWhenInPlayingAudioState> broadcastWhenInPlayingAudioStateProvider,
      Provider<GoToFavoriteWhenDefaultChannelEventIsTriggered>
          goToFavoriteWhenDefaultChannelEventIsTriggeredProvider,
      Provider<AutoMarkAsFavoriteOnNewPTT> autoMarkAsFavoriteOnNewPTTProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<BroadcastLastReceivedMessageExcludingSelfWhenChannelChange>
          broadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider,
      Provider<ChangeChannelBasedOnReceivedBroadcast> changeChannelBasedOnReceivedBroadcastProvider,
      Provider<IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage>
          increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider,
      Provider<PageAlertPlayer> pageAlertPlayerProvider,
      Provider<DeleteNotLatestVoicepingAPKUpdateFiles>
          deleteNotLatestVoicepingAPKUpdateFilesProvider) {
    // This argument order must stay in step with the constructor's parameter list. If a parameter
    // is added or removed in one place but not the other, the distinct generic types turn the
    // mismatch into a compile error.
    return new VoicePingServices_MembersInjector(
        processorProvider,
        bluetoothHeadsetAudioStateReceiverProvider,
        playToneWhenPrivatePTTTargetIsBusyOrOfflineProvider,
        playToneOrPlayCurrentPTTTargetDisplayNameProvider,
        playHistoryMessageIntentReceiverProvider,
        speakerModeChangedReceiverProvider,
        autoMarkAsFavoriteOnNewRecordProvider,
        playAlertToneWhenReceivingPageMessageProvider,
        playSendPageToneWhenSendingPageProvider,
        stopAlertToneWhenPTTProvider,
        stopAlertToneWhenLogoutProvider,
        stopAlertToneWhenExitAppProvider,
        stopAlertToneWhenMessageIsReadProvider,
        stopAlertToneWhenResumeProvider,
        showSOSToastWhenReceivingSOSProvider,
        playSOSAlertWhenReceivingSOSProvider,
        playSOSAlertWhenSendingSOSProvider,
        broadcastCurrentPTTWhenChannelChangeProvider,
        broadcastWhenInPlayingAudioStateProvider,
        goToFavoriteWhenDefaultChannelEventIsTriggeredProvider,
        autoMarkAsFavoriteOnNewPTTProvider,
        notificationHelperProvider,
        broadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider,
        changeChannelBasedOnReceivedBroadcastProvider,
        increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider,
        pageAlertPlayerProvider,
        deleteNotLatestVoicepingAPKUpdateFilesProvider);
  }

  /**
   * Fills every target field of instance in a fixed order, calling get on each provider exactly
   * once per call. If a get or an assignment throws, all fields after that point keep their
   * previous values, so a partly injected object can result. Calling it again on the same instance
   * asks every provider again and overwrites each field with the new result. That result is the
   * same object as before only if the provider hands out a shared one.
   */
  @Override
  public void injectMembers(VoicePingServices instance) {
    // Java evaluates processorProvider.get() before entering injectProcessor. With a null
    // instance, the provider is therefore still asked once, and the NullPointerException comes
    // from the field write inside injectProcessor. For a non-null object, the value P returned by
    // get becomes instance.processor before any other provider is touched.
    injectProcessor(instance, processorProvider.get());
    injectBluetoothHeadsetAudioStateReceiver(instance, bluetoothHeadsetAudioStateReceiverProvider.get());
    injectPlayToneWhenPrivatePTTTargetIsBusyOrOffline(
        instance, playToneWhenPrivatePTTTargetIsBusyOrOfflineProvider.get());
    injectPlayToneOrPlayCurrentPTTTargetDisplayName(
        instance, playToneOrPlayCurrentPTTTargetDisplayNameProvider.get());
    // From here on the pattern repeats: one get, then one static assignment. Each result is used
    // once and not kept by the injector.
    injectPlayHistoryMessageIntentReceiver(instance, playHistoryMessageIntentReceiverProvider.get());
    injectSpeakerModeChangedReceiver(instance, speakerModeChangedReceiverProvider.get());
    injectAutoMarkAsFavoriteOnNewRecord(instance, autoMarkAsFavoriteOnNewRecordProvider.get());
    injectPlayAlertToneWhenReceivingPageMessage(
        instance, playAlertToneWhenReceivingPageMessageProvider.get());
    injectPlaySendPageToneWhenSendingPage(instance, playSendPageToneWhenSendingPageProvider.get());
    injectStopAlertToneWhenPTT(instance, stopAlertToneWhenPTTProvider.get());
    injectStopAlertToneWhenLogout(instance, stopAlertToneWhenLogoutProvider.get());
    injectStopAlertToneWhenExitApp(instance, stopAlertToneWhenExitAppProvider.get());
    injectStopAlertToneWhenMessageIsRead(instance, stopAlertToneWhenMessageIsReadProvider.get());
    injectStopAlertToneWhenResume(instance, stopAlertToneWhenResumeProvider.get());
    injectShowSOSToastWhenReceivingSOS(instance, showSOSToastWhenReceivingSOSProvider.get());
    injectPlaySOSAlertWhenReceivingSOS(instance, playSOSAlertWhenReceivingSOSProvider.get());
    injectPlaySOSAlertWhenSendingSOS(instance, playSOSAlertWhenSendingSOSProvider.get());
    injectBroadcastCurrentPTTWhenChannelChange(
        instance, broadcastCurrentPTTWhenChannelChangeProvider.get());
    injectBroadcastWhenInPlayingAudioState(instance, broadcastWhenInPlayingAudioStateProvider.get());
    injectGoToFavoriteWhenDefaultChannelEventIsTriggered(
        instance, goToFavoriteWhenDefaultChannelEventIsTriggeredProvider.get());
    injectAutoMarkAsFavoriteOnNewPTT(instance, autoMarkAsFavoriteOnNewPTTProvider.get());
    // Steps run strictly top to bottom, with no branching. Reordering these lines changes which
    // fields are already set if an earlier get throws, but it does not change the final state on
    // success.
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(
        instance, broadcastLastReceivedMessageExcludingSelfWhenChannelChangeProvider.get());
    injectChangeChannelBasedOnReceivedBroadcast(
        instance, changeChannelBasedOnReceivedBroadcastProvider.get());
    injectIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(
        instance, increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPageProvider.get());
    // Second to last. The value returned by get is assigned as is, and a null result is stored as
    // null.
    injectPageAlertPlayer(instance, pageAlertPlayerProvider.get());
    // Final step of the call. Once it returns without throwing, every field this class knows about
    // has been written during this call.
    injectDeleteNotLatestVoicepingAPKUpdateFiles(
        instance, deleteNotLatestVoicepingAPKUpdateFilesProvider.get());
  }

  /**
   * Writes the field directly, which requires VoicePingServices.processor to be accessible from
   * this package, so that field cannot be private. Because this method and the other inject
   * methods are public and static, callers can set a single field without holding an injector
   * instance.
   */
  public static void injectProcessor(VoicePingServices instance, VoicePingProcessor processor) {
    instance.processor = processor;
  }

  /**
   * Plain assignment with no null check. A null argument is stored as null and replaces any
   * earlier value of the field.
   */
  public static void injectBluetoothHeadsetAudioStateReceiver(
      VoicePingServices instance, BluetoothHeadsetAudioStateReceiver bluetoothHeadsetAudioStateReceiver) {
    instance.bluetoothHeadsetAudioStateReceiver = bluetoothHeadsetAudioStateReceiver;
  }

  /**
   * Same contract as the other setters: one field write, no return value and no other side effect
   * on instance.
   */
  public static void injectPlayToneWhenPrivatePTTTargetIsBusyOrOffline(
      VoicePingServices instance,
      PlayToneWhenPrivatePTTTargetIsBusyOrOffline playToneWhenPrivatePTTTargetIsBusyOrOffline) {
    instance.playToneWhenPrivatePTTTargetIsBusyOrOffline =
        playToneWhenPrivatePTTTargetIsBusyOrOffline;
  }

  /**
   * Overwrites the current value unconditionally. Calling it twice leaves only the second argument
   * in place.
   */
  public static void injectPlayToneOrPlayCurrentPTTTargetDisplayName(
      VoicePingServices instance,
      PlayToneOrPlayCurrentPTTTargetDisplayName playToneOrPlayCurrentPTTTargetDisplayName) {
    instance.playToneOrPlayCurrentPTTTargetDisplayName =
        playToneOrPlayCurrentPTTTargetDisplayName;
  }

  /**
   * The argument is stored by reference, so the instance and any other holder of that object share
   * it.
   */
  public static void injectPlayHistoryMessageIntentReceiver(
      VoicePingServices instance,
      PlayHistoryMessageIntentReceiver playHistoryMessageIntentReceiver) {
    instance.playHistoryMessageIntentReceiver = playHistoryMessageIntentReceiver;
  }

  /**
   * Used by injectMembers with the result of speakerModeChangedReceiverProvider.get(). It can also
   * be called on its own to replace just this one field.
   */
  public static void injectSpeakerModeChangedReceiver(
      VoicePingServices instance, SpeakerModeChangedReceiver speakerModeChangedReceiver) {
    instance.speakerModeChangedReceiver = speakerModeChangedReceiver;
  }

  /**
   * No validation of the argument. Whatever is passed, including null, becomes the field's value.
   */
  public static void injectAutoMarkAsFavoriteOnNewRecord(
      VoicePingServices instance, AutoMarkAsFavoriteOnNewRecord autoMarkAsFavoriteOnNewRecord) {
    instance.autoMarkAsFavoriteOnNewRecord = autoMarkAsFavoriteOnNewRecord;
  }

  /**
   * Direct write to a field of VoicePingServices in the same package. That field must not be
   * private, or this line would not compile.
   */
  public static void injectPlayAlertToneWhenReceivingPageMessage(
      VoicePingServices instance,
      PlayAlertToneWhenReceivingPageMessage playAlertToneWhenReceivingPageMessage) {
    instance.playAlertToneWhenReceivingPageMessage = playAlertToneWhenReceivingPageMessage;
  }

  /**
   * A single assignment. It runs in constant time and touches nothing except this one field.
   */
  public static void injectPlaySendPageToneWhenSendingPage(
      VoicePingServices instance, PlaySendPageToneWhenSendingPage playSendPageToneWhenSendingPage) {
    instance.playSendPageToneWhenSendingPage = playSendPageToneWhenSendingPage;
  }

  /**
   * A later call replaces the earlier value. Nothing here notifies the old value that it has been
   * dropped.
   */
  public static void injectStopAlertToneWhenPTT(
      VoicePingServices instance, StopAlertToneWhenPTT stopAlertToneWhenPTT) {
    instance.stopAlertToneWhenPTT = stopAlertToneWhenPTT;
  }

  /**
   * Called by injectMembers after the setter for stopAlertToneWhenPTT and before the one for
   * stopAlertToneWhenExitApp.
   */
  public static void injectStopAlertToneWhenLogout(
      VoicePingServices instance, StopAlertToneWhenLogout stopAlertToneWhenLogout) {
    instance.stopAlertToneWhenLogout = stopAlertToneWhenLogout;
  }

  /**
   * Keeps no copy inside the injector. The only reference written is the instance's own field.
   */
  public static void injectStopAlertToneWhenExitApp(
      VoicePingServices instance, StopAlertToneWhenExitApp stopAlertToneWhenExitApp) {
    instance.stopAlertToneWhenExitApp = stopAlertToneWhenExitApp;
  }

  /**
   * A null instance throws NullPointerException on this write, and the field of any other instance
   * stays unchanged.
   */
  public static void injectStopAlertToneWhenMessageIsRead(
      VoicePingServices instance, StopAlertToneWhenMessageIsRead stopAlertToneWhenMessageIsRead) {
    instance.stopAlertToneWhenMessageIsRead = stopAlertToneWhenMessageIsRead;
  }

  /**
   * This field is filled after the other stop-tone fields in injectMembers, so it is the last of
   * them to become non-empty on a fresh object.
   */
  public static void injectStopAlertToneWhenResume(
      VoicePingServices instance, StopAlertToneWhenResume stopAlertToneWhenResume) {
    instance.stopAlertToneWhenResume = stopAlertToneWhenResume;
  }

  /**
   * Same single-field contract as the other setters. No ordering is needed relative to them when
   * called directly.
   */
  public static void injectShowSOSToastWhenReceivingSOS(
      VoicePingServices instance, ShowSOSToastWhenReceivingSOS showSOSToastWhenReceivingSOS) {
    instance.showSOSToastWhenReceivingSOS = showSOSToastWhenReceivingSOS;
  }

  /**
   * The argument is stored as given. Whether it is a shared or a fresh object depends on the
   * caller or on the provider that produced it.
   */
  public static void injectPlaySOSAlertWhenReceivingSOS(
      VoicePingServices instance, PlaySOSAlertWhenReceivingSOS playSOSAlertWhenReceivingSOS) {
    instance.playSOSAlertWhenReceivingSOS = playSOSAlertWhenReceivingSOS;
  }

  /**
   * Overwrites unconditionally, so a repeat injectMembers call replaces this value with the
   * provider's next result.
   */
  public static void injectPlaySOSAlertWhenSendingSOS(
      VoicePingServices instance, PlaySOSAlertWhenSendingSOS playSOSAlertWhenSendingSOS) {
    instance.playSOSAlertWhenSendingSOS = playSOSAlertWhenSendingSOS;
  }

  /**
   * Writes one field and returns. No other field of instance is read or changed.
   */
  public static void injectBroadcastCurrentPTTWhenChannelChange(
      VoicePingServices instance,
      BroadcastCurrentPTTWhenChannelChange broadcastCurrentPTTWhenChannelChange) {
    instance.broadcastCurrentPTTWhenChannelChange = broadcastCurrentPTTWhenChannelChange;
  }

  /**
   * With a null argument, the field becomes null, exactly as in every other setter here.
   */
  public static void injectBroadcastWhenInPlayingAudioState(
      VoicePingServices instance,
      BroadcastWhenInPlayingAudioState broadcastWhenInPlayingAudioState) {
    instance.broadcastWhenInPlayingAudioState = broadcastWhenInPlayingAudioState;
  }

  /**
   * Requires the target field to be accessible from this package, which the compiler enforces for
   * every setter in this class.
   */
  public static void injectGoToFavoriteWhenDefaultChannelEventIsTriggered(
      VoicePingServices instance,
      GoToFavoriteWhenDefaultChannelEventIsTriggered goToFavoriteWhenDefaultChannelEventIsTriggered) {
    instance.goToFavoriteWhenDefaultChannelEventIsTriggered =
        goToFavoriteWhenDefaultChannelEventIsTriggered;
  }

  /**
   * Runs after the setter for goToFavoriteWhenDefaultChannelEventIsTriggered within injectMembers.
   * When called alone it has no ordering requirement.
   */
  public static void injectAutoMarkAsFavoriteOnNewPTT(
      VoicePingServices instance, AutoMarkAsFavoriteOnNewPTT autoMarkAsFavoriteOnNewPTT) {
    instance.autoMarkAsFavoriteOnNewPTT = autoMarkAsFavoriteOnNewPTT;
  }

  /**
   * A plain store with no check of the argument. The field ends up holding exactly the given
   * reference.
   */
  public static void injectNotificationHelper(
      VoicePingServices instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  /**
   * The parameter type matches the provider's type argument, so injectMembers can pass get's
   * result straight through without a cast.
   */
  public static void injectBroadcastLastReceivedMessageExcludingSelfWhenChannelChange(
      VoicePingServices instance,
      BroadcastLastReceivedMessageExcludingSelfWhenChannelChange broadcastLastReceivedMessageExcludingSelfWhenChannelChange) {
    instance.broadcastLastReceivedMessageExcludingSelfWhenChannelChange =
        broadcastLastReceivedMessageExcludingSelfWhenChannelChange;
  }

  /**
   * A repeat call replaces the earlier value without any check that the two values differ.
   */
  public static void injectChangeChannelBasedOnReceivedBroadcast(
      VoicePingServices instance,
      ChangeChannelBasedOnReceivedBroadcast changeChannelBasedOnReceivedBroadcast) {
    instance.changeChannelBasedOnReceivedBroadcast = changeChannelBasedOnReceivedBroadcast;
  }

  /**
   * Only the named field is written. Other fields keep whatever values they already held on this
   * instance.
   */
  public static void injectIncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage(
      VoicePingServices instance,
      IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage) {
    instance.increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage =
        increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage;
  }

  /**
   * The argument is stored by reference. Later changes to that object are visible through the
   * instance's field.
   */
  public static void injectPageAlertPlayer(
      VoicePingServices instance, PageAlertPlayer pageAlertPlayer) {
    instance.pageAlertPlayer = pageAlertPlayer;
  }

  /**
   * Last setter, and the last one injectMembers calls. After it returns, a full injectMembers call
   * has written every field handled by this class.
   */
  public static void injectDeleteNotLatestVoicepingAPKUpdateFiles(
      VoicePingServices instance,
      DeleteNotLatestVoicepingAPKUpdateFiles deleteNotLatestVoicepingAPKUpdateFiles) {
    instance.deleteNotLatestVoicepingAPKUpdateFiles = deleteNotLatestVoicepingAPKUpdateFiles;
  }
}
