/*
 * Runs the app's long-lived foreground service: onCreate starts foreground mode, registers with
 * the default EventBus, starts Bluetooth and location helpers, registers many broadcast receivers
 * and initializes a set of injected feature objects. onDestroy undoes that work, unregistering
 * receivers before the EventBus, and destroys the feature objects. While the service lives,
 * EventBus subscribers on this class hand push-to-talk, earphone, phone-call, SOS/page and
 * location events to the injected VoicePingProcessor or to LocationTrackingManager. Other
 * components inside the process reach the instance through LocalBinder, and the companion flag
 * isRunning is true from onCreate until the end of onDestroy.
 */
package com.garderio.voiceping.services

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.VpAnalytics
import com.garderio.voiceping.event.BluetoothEvent
import com.garderio.voiceping.event.ChangePTTTargetEvent
import com.garderio.voiceping.event.EarphoneEvent
import com.garderio.voiceping.event.ExitAppEvent
import com.garderio.voiceping.event.LocationSettingsChangeEvent
import com.garderio.voiceping.event.LocationTrackingShouldStartEvent
import com.garderio.voiceping.event.LocationUpdateCheckEvent
import com.garderio.voiceping.event.PTTIntentEvent
import com.garderio.voiceping.event.PhoneCallEvent
import com.garderio.voiceping.event.ReplayEvent
import com.garderio.voiceping.event.SosAndPageKeyEvent
import com.garderio.voiceping.event.UnauthorizedEvent
import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewPTT
import com.garderio.voiceping.features.AutoMarkAsFavoriteOnNewRecord
import com.garderio.voiceping.features.BroadcastCurrentPTTWhenChannelChange
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenChannelChange
import com.garderio.voiceping.features.BroadcastLastReceivedMessageExcludingSelfWhenRequested
import com.garderio.voiceping.features.BroadcastWhenInPlayingAudioState
import com.garderio.voiceping.features.ChangeChannelBasedOnReceivedBroadcast
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.features.DeleteNotLatestVoicepingAPKUpdateFiles
import com.garderio.voiceping.features.GoToFavoriteWhenDefaultChannelEventIsTriggered
import com.garderio.voiceping.features.IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage
import com.garderio.voiceping.features.KeepWakeUp
import com.garderio.voiceping.features.KeepWakeUpReceiver
import com.garderio.voiceping.features.PlayAlertToneWhenReceivingPageMessage
import com.garderio.voiceping.features.PlaySOSAlertWhenReceivingSOS
import com.garderio.voiceping.features.PlaySOSAlertWhenSendingSOS
import com.garderio.voiceping.features.PlaySendPageToneWhenSendingPage
import com.garderio.voiceping.features.PlayToneOrPlayCurrentPTTTargetDisplayName
import com.garderio.voiceping.features.PlayToneWhenPrivatePTTTargetIsBusyOrOffline
import com.garderio.voiceping.features.ShowSOSToastWhenReceivingSOS
import com.garderio.voiceping.features.StopAlertToneWhenExitApp
import com.garderio.voiceping.features.StopAlertToneWhenLogout
import com.garderio.voiceping.features.StopAlertToneWhenMessageIsRead
import com.garderio.voiceping.features.StopAlertToneWhenPTT
import com.garderio.voiceping.features.StopAlertToneWhenResume
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.BroadcastSender
import com.garderio.voiceping.helper.InstallUpdateHelper
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.NotificationHelper
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.ScreenHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VpCallHelper
import com.garderio.voiceping.locationtracking.LocationTrackingManager
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.network.NetworkTest
import com.garderio.voiceping.receiver.BluetoothHeadsetAudioStateReceiver
import com.garderio.voiceping.receiver.BluetoothHeadsetReceiver
import com.garderio.voiceping.receiver.CrashTestReceiver
import com.garderio.voiceping.receiver.DefaultChannelReceiver
import com.garderio.voiceping.receiver.IdleModeChangedReceiver
import com.garderio.voiceping.receiver.LocationProvidersChangedReceiver
import com.garderio.voiceping.receiver.NetworkChangedReceiver
import com.garderio.voiceping.receiver.PhoneCallReceiver
import com.garderio.voiceping.receiver.PlayHistoryMessageIntentReceiver
import com.garderio.voiceping.receiver.ScreenStateReceiver
import com.garderio.voiceping.receiver.SocketConnectionRecheckReceiver
import com.garderio.voiceping.receiver.SpeakerModeChangedReceiver
import com.garderio.voiceping.receiver.ThirdPartyAppReceiver
import com.garderio.voiceping.receiver.VolumeChangedReceiver
import com.garderio.voiceping.receiver.VpCustomIntentReceiver
import com.garderio.voiceping.receiver.WiredHeadsetReceiver
import com.garderio.voiceping.repository.PageAlertPlayer
import com.garderio.voiceping.vp.VoicePingProcessor
import com.garderio.voiceping.vp.VoiceProcessorState
import com.garderio.voiceping.vp.connection.BackupRouterManager
import com.zenretro.jitcall.JitCallAnalyticsEventListener
import com.zenretro.jitcall.JitCallLogListener
import com.zenretro.jitcall.JitCallManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.system.exitProcess

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class VoicePingServices : Hilt_VoicePingServices() {
    /**
     * Receives almost every user-facing event below, so the handlers stay thin and hold little
     * logic of their own.
     */
    @Inject lateinit var processor: VoicePingProcessor
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var pageAlertPlayer: PageAlertPlayer

    /**
     * The injected feature objects from here down are mostly paired up: initialize() is called in
     * onCreate and destroy() in onDestroy. Adding a feature therefore needs an entry in both
     * lists.
     */
    @Inject lateinit var broadcastLastReceivedMessageExcludingSelfWhenChannelChange: BroadcastLastReceivedMessageExcludingSelfWhenChannelChange
    @Inject lateinit var playSendPageToneWhenSendingPage: PlaySendPageToneWhenSendingPage
    @Inject lateinit var playAlertToneWhenReceivingPageMessage: PlayAlertToneWhenReceivingPageMessage
    @Inject lateinit var playToneWhenPrivatePTTTargetIsBusyOrOffline: PlayToneWhenPrivatePTTTargetIsBusyOrOffline
    @Inject lateinit var playToneOrPlayCurrentPTTTargetDisplayName: PlayToneOrPlayCurrentPTTTargetDisplayName
    @Inject lateinit var autoMarkAsFavoriteOnNewRecord: AutoMarkAsFavoriteOnNewRecord
    @Inject lateinit var goToFavoriteWhenDefaultChannelEventIsTriggered: GoToFavoriteWhenDefaultChannelEventIsTriggered
    @Inject lateinit var broadcastCurrentPTTWhenChannelChange: BroadcastCurrentPTTWhenChannelChange
    @Inject lateinit var stopAlertToneWhenPTT: StopAlertToneWhenPTT
    @Inject lateinit var stopAlertToneWhenLogout: StopAlertToneWhenLogout
    @Inject lateinit var stopAlertToneWhenExitApp: StopAlertToneWhenExitApp
    @Inject lateinit var stopAlertToneWhenMessageIsRead: StopAlertToneWhenMessageIsRead
    @Inject lateinit var broadcastWhenInPlayingAudioState: BroadcastWhenInPlayingAudioState
    @Inject lateinit var autoMarkAsFavoriteOnNewPTT: AutoMarkAsFavoriteOnNewPTT
    @Inject lateinit var stopAlertToneWhenResume: StopAlertToneWhenResume
    @Inject lateinit var changeChannelBasedOnReceivedBroadcast: ChangeChannelBasedOnReceivedBroadcast
    @Inject lateinit var showSOSToastWhenReceivingSOS: ShowSOSToastWhenReceivingSOS
    @Inject lateinit var playSOSAlertWhenReceivingSOS: PlaySOSAlertWhenReceivingSOS
    @Inject lateinit var playSOSAlertWhenSendingSOS: PlaySOSAlertWhenSendingSOS
    @Inject lateinit var increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage: IncreaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage

    /**
     * Built directly rather than injected. It is started in onCreate and never stopped in this
     * class.
     */
    val deleteFileService = DeleteFileService()
    @Inject lateinit var deleteNotLatestVoicepingAPKUpdateFiles: DeleteNotLatestVoicepingAPKUpdateFiles

    /**
     * Injected receivers carry their own intentFilter, while the receivers built in place below
     * use a separate filter field or a static factory.
     */
    @Inject lateinit var speakerModeChangedReceiver: SpeakerModeChangedReceiver

    @Inject lateinit var playHistoryMessageIntentReceiver: PlayHistoryMessageIntentReceiver

    private val wiredHeadsetReceiver = WiredHeadsetReceiver()
    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registering for it delivers the current plug
     * state at once as well as later changes.
     */
    private val wiredHeadsetIntentFilter: IntentFilter? by lazy { IntentFilter(Intent.ACTION_HEADSET_PLUG) }

    private val mScreenStateReceiver = ScreenStateReceiver()

    @Inject lateinit var bluetoothHeadsetAudioStateReceiver: BluetoothHeadsetAudioStateReceiver

    private val networkChangedReceiver = NetworkChangedReceiver()
    /**
     * The literal is the platform connectivity-change action. This receiver is registered and
     * unregistered only on API 24 and above.
     */
    private val networkChangedIntentFilter =
        IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")

    private val defaultChannelReceiver = DefaultChannelReceiver()

    private val socketConnectionRecheckReceiver = SocketConnectionRecheckReceiver()
    /**
     * Custom action string; registerAllReceivers passes RECEIVER_NOT_EXPORTED for it, so
     * broadcasts from other apps are not delivered to it.
     */
    private val wsConnectTimeoutIntentFilter = IntentFilter("SocketConnectionRecheckReceiverIntent")
    private val locationProvidersChangedReceiver = LocationProvidersChangedReceiver()
    private val idleModeChangedReceiver = IdleModeChangedReceiver()
    private val thirdPartyAppReceiver = ThirdPartyAppReceiver()

    private val crashTestReceiver = CrashTestReceiver()

    private val vpCustomIntentReceiver = VpCustomIntentReceiver()

    private val phoneCallReceiver = PhoneCallReceiver()
    private val bluetoothHeadsetReceiver = BluetoothHeadsetReceiver()

    /**
     * Registered with the other receivers. Its wake state is released separately through
     * KeepWakeUp.release in onDestroy.
     */
    private val keepWakeUp = KeepWakeUpReceiver(VPLog.getInstance() as Logger)

    private val broadcastLastReceivedMessageExcludingSelfWhenRequested =
        BroadcastLastReceivedMessageExcludingSelfWhenRequested()

    /**
     * Toggle state for TRIGGERED PTT events: true means a trigger-started recording is in
     * progress. Only the TRIGGERED branch changes it.
     */
    private var isTriggerRecord = false
    /**
     * Assigned the LocationTrackingManager object each time startLocationTrackingIfNeeded runs.
     * Everything else calls the object directly.
     */
    lateinit var locationTrackingManager: LocationTrackingManager

    /**
     * Created in onCreate, so onBind, which the platform calls after onCreate, returns a non-null
     * LocalBinder.
     */
    private var binder: IBinder? = null

    companion object {
        /**
         * Intent extra read by onStartCommand. When the extra is absent, it is treated as true.
         */
        const val EXTRAS_START_FOREGROUND = "start_foreground"
        private const val TAG = "VoicePingServices"
        /**
         * Process-wide flag: set at the start of onCreate and cleared just before super.onDestroy.
         */
        var isRunning = false
    }

    /**
     * Hands out the same LocalBinder to every client; callers cast it to get the service instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * The order of steps matters: the binder and the EventBus registration come first, foreground
     * mode next, and the receivers only after JitCallManager.init, as the comment below says. The
     * feature initializers run last, once the helpers they use have been started or touched.
     */
    override fun onCreate() {
        super.onCreate()
        isRunning = true
        VPLog.getInstance().logDefault(TAG, "onCreate")

        binder = LocalBinder()

        // Every @Subscribe method below starts receiving events from this point until the matching
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        // From API 29 the foreground call carries a service type mask (location plus media
        // playback), and from API 30 a microphone type is added to it. Notification id 10 is
        // shared by both branches, so both post the same notification slot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                serviceType += ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            }

            // On the typed path any exception is caught and only logged, so onCreate continues
            // even if the service did not enter the foreground. The pre-29 call below has no such
            // guard.
            try {
                startForeground(
                        10,
                        notificationHelper.notificationBuilder.build(),
                        serviceType
                )
            } catch (e: Exception) {
                VPLog.getInstance().logDefault(TAG, "startForeground failed: " + e)
            }
        } else {
            startForeground(
                    10,
                    notificationHelper.notificationBuilder.build()
            )
        }

        // Starts a Bluetooth service only when a device is recorded as paired, picking the SPP
        // service or the LE service by the stored type. Each start helper has its own guards.
        if (UserDataHelper.isSeecodePaired()) {
            if (UserDataHelper.isSeecodeSppType()) {
                startBluetoothSppService()
            } else {
                startBluetoothLeService()
            }
        }

        // connect map if needed
        startLocationTrackingIfNeeded()

        // Routes the call library's log lines into VPLog under the library's own tag.
        JitCallManager.init(
                this,
                object : JitCallLogListener {
                    override fun onLog(tag: String, message: String) {
                        VPLog.getInstance().logDefault(tag, message)
                    }
                }
        )

        // Each analytics event string from the call library is forwarded unchanged to VpAnalytics.
        JitCallManager.setAnalyticsEventListener(
                object : JitCallAnalyticsEventListener {
                    override fun onEvent(event: String) {
                        VpAnalytics.logEvent(event)
                    }
                }
        )

        // After JitCallManager.init: its call receiver is registered with the others.
        registerAllReceivers()

        // Seeds the shared processor state from the current hardware at startup. The wired flag
        // for playback copies the recording flag that was just set on the line before.
        with(VoiceProcessorState.getInstance()) {
            setIsWiredHeadsetConnectedForRecording(Utils.isEarphonePlug(this@VoicePingServices))
            setIsWiredHeadsetConnected(isWiredHeadsetConnectedForRecording)
            setIsBluetoothHeadsetConnected(Utils.getAudioOutput() == 2)
            VPLog.getInstance()
                    .logDefault(
                            TAG,
                            "wired: " +
                                    isWiredHeadsetConnectedForRecording +
                                    " bluetooth: " +
                                    isBluetoothHeadsetConnectedForRecording
                    )
        }

        // Any pending auto-reconnect task is stopped before SCO state watching begins.
        BluetoothHelper.getInstance().stopAutoReconnectTask()
        BluetoothHelper.getInstance().watchScoState()

        VpAnalytics.initUser()

        // Connects to the call URL stored for this context; whether it connects is decided inside
        // VpCallHelper.
        VpCallHelper.connectIfAllowed(UserDataHelper.getVPCallUrl(this))
        // A stored speaker mode of 0 is switched at startup through switchSpeakerMode(true, 2), as
        // the log line records.
        if (UserDataHelper.getSpeakerMode() == 0) {
            VPLog.getInstance().logDefault(TAG, "Restarted, Speaker was ear, now Max.")
            VoiceOverApplication.getVoicePingProcessor().switchSpeakerMode(true, 2)
        }

        // Touch the singleton so it gets initialized
        BackupRouterManager
        Utils.registerMediaButtonEventReceiver()

        // Background workers started once per service creation.
        deleteFileService.start()
        ServerTimeSynchronizer.start()

        // Only when a user is stored: their username and full name are broadcast, so nothing is
        // sent when no one is logged in.
        UserDataHelper.getUser()?.let {
            BroadcastSender.sendCurrentUser(this, it.username, it.fullName)
        }

        // Touch the singletons so they get initialized
        InstallUpdateHelper
        NetworkTest
        CurrentChannelManager

        // Each feature hooks itself up in initialize(). The matching destroy() calls in onDestroy
        // must stay in step with this list.
        playToneWhenPrivatePTTTargetIsBusyOrOffline.initialize()
        playToneOrPlayCurrentPTTTargetDisplayName.initialize()
        autoMarkAsFavoriteOnNewRecord.initialize()
        playAlertToneWhenReceivingPageMessage.initialize()
        playSendPageToneWhenSendingPage.initialize()
        stopAlertToneWhenPTT.initialize()
        stopAlertToneWhenLogout.initialize()
        stopAlertToneWhenExitApp.initialize()
        stopAlertToneWhenMessageIsRead.initialize()
        stopAlertToneWhenResume.initialize()
        showSOSToastWhenReceivingSOS.initialize()
        playSOSAlertWhenReceivingSOS.initialize()
        playSOSAlertWhenSendingSOS.initialize()
        broadcastWhenInPlayingAudioState.initialize()
        goToFavoriteWhenDefaultChannelEventIsTriggered.initialize()
        autoMarkAsFavoriteOnNewPTT.initialize()
        broadcastLastReceivedMessageExcludingSelfWhenChannelChange
    }

    /**
     * Logs the call and returns the superclass result, which decides the restart behavior.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        VPLog.getInstance().logDefault(TAG, "onStartCommand")
        // A null intent returns at once, before any extras are read.
        intent ?: return super.onStartCommand(intent, flags, startId)

        val extras = intent.extras
        // With no extras, or with the flag missing, the default true is used.
        if (extras != null && !extras.getBoolean(EXTRAS_START_FOREGROUND, true)) {
            return super.onStartCommand(intent, flags, startId)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Cleanup runs in a set order: location tracking stops first, then the receivers are
     * unregistered before the EventBus, then Bluetooth and the call connection are released, then
     * the features are destroyed, and finally isRunning is cleared.
     */
    override fun onDestroy() {
        VPLog.getInstance().logDefault(TAG, "onDestroy")
        // When the exit was not manual, restartService ends the process through exitProcess, and
        // none of the cleanup below runs on that path.
        if (!UserDataHelper.isExitManually()) {
            restartService()
        }
        // Stopping is guarded by the same LocationUtil.isEnabled check that start-up uses.
        if (LocationUtil.isEnabled()) LocationTrackingManager.stopTracking()

        // Receivers are unregistered before the EventBus so no receiver callback can post into
        // this service after it stops listening.
        unregisterAllReceivers()
        EventBus.getDefault().unregister(this)
        BluetoothHelper.getInstance().release()
        VpCallHelper.disconnectIfAllowed()
        // Releases the wake state that KeepWakeUpReceiver manages, logging through the same logger
        // instance.
        KeepWakeUp.release(VPLog.getInstance() as Logger)
        playToneWhenPrivatePTTTargetIsBusyOrOffline.destroy()
        playToneOrPlayCurrentPTTTargetDisplayName.destroy()
        autoMarkAsFavoriteOnNewRecord.destroy()
        playAlertToneWhenReceivingPageMessage.destroy()
        playSendPageToneWhenSendingPage.destroy()
        stopAlertToneWhenPTT.destroy()
        stopAlertToneWhenLogout.destroy()
        stopAlertToneWhenExitApp.destroy()
        stopAlertToneWhenMessageIsRead.destroy()
        stopAlertToneWhenResume.destroy()
        showSOSToastWhenReceivingSOS.destroy()
        playSOSAlertWhenReceivingSOS.destroy()
        playSOSAlertWhenSendingSOS.destroy()
        broadcastWhenInPlayingAudioState.destroy()
        goToFavoriteWhenDefaultChannelEventIsTriggered.destroy()
        autoMarkAsFavoriteOnNewPTT.destroy()
        changeChannelBasedOnReceivedBroadcast.destroy()
        increaseDeviceVolumeWhenReceivingPageWhileStillPlayingPage.destroy()
        pageAlertPlayer.destroy()
        // Cleared before super.onDestroy so isRunning is already false by the time the platform
        // finishes tearing down the service.
        isRunning = false
        super.onDestroy()
    }

    /**
     * exitProcess(0) terminates the JVM process and never returns, so code after this call in
     * onDestroy does not run when it is taken.
     */
    private fun restartService() {
        VPLog.getInstance().logDefault(TAG, "Attempting to restart service")
        exitProcess(0)
    }

    /**
     * POSTING mode runs each handler on the poster's thread, synchronously within post(). Work
     * done here therefore blocks the sender.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: EarphoneEvent) {
        processor.processEarPhone(event)
    }

    /**
     * Event code 3 starts the LE service and code 6 starts the SPP service. Any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(bluetoothEvent: BluetoothEvent) {
        when (bluetoothEvent.event) {
            3 -> startBluetoothLeService()
            6 -> startBluetoothSppService()
            else -> {}
        }
    }

    /**
     * Maps the three PTT action types onto processor calls. Action types not listed fall through
     * and do nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(pttIntentEvent: PTTIntentEvent) {
        when (pttIntentEvent.actionType) {
            PTTIntentEvent.ActionType.PRESSED -> {
                processor.initiateRecording(pttIntentEvent.recordingTrigger)
            }
            // On release, the screen wake-up logic runs first, then recording stops, then the
            // processor may send an SOS or page tied to the PTT button.
            PTTIntentEvent.ActionType.RELEASED -> {
                // Both conditions must hold: the press was quick and the user setting enables
                // turning the screen on.
                if (Utils.isPttQuickPress() && UserDataHelper.isQuickPttTurnScreenOn()) {
                    val isFastTalkieInstalled =
                            Utils.isPackageInstalled(
                                    VoiceOverApplication.getContext(),
                                    "com.zenretro.fasttalkie"
                            )

                    ScreenHelper.turnOnScreenOnly()
                    // The focus screen is opened only when the package named above is not
                    // installed. The screen is turned on in both cases.
                    if (!isFastTalkieInstalled) {
                        Utils.goToFocusScreen()
                    }
                }

                processor.stopRecording(pttIntentEvent.stopRecordingTrigger)
                processor.sendSosPageFromPttButton()
            }
            // Each trigger flips the toggle, so triggers alternate between start and stop. For
            // example, the first trigger starts recording, the second stops it and the third
            // starts it again.
            PTTIntentEvent.ActionType.TRIGGERED -> {
                isTriggerRecord = !isTriggerRecord
                if (isTriggerRecord) {
                    processor.initiateRecording(pttIntentEvent.recordingTrigger)
                } else {
                    if (Utils.isPttQuickPress() && UserDataHelper.isQuickPttTurnScreenOn()) {
                        ScreenHelper.bringToForegroundNoMatterWhat()
                    }

                    processor.stopRecording(pttIntentEvent.stopRecordingTrigger)
                }
            }
            else -> {}
        }
    }

    /**
     * Stopping on an unauthorized event leads into onDestroy, which exits the process unless the
     * exit was marked manual.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: UnauthorizedEvent?) {
        stopSelf()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ChangePTTTargetEvent) {
        processor.onChangePttTargetEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ReplayEvent?) {
        processor.handleReplayEvent()
    }

    /**
     * The event's state must be non-null; the !! operator throws a NullPointerException otherwise.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PhoneCallEvent) {
        processor.onPhoneCallStateChanged(event.state!!)
    }

    /**
     * Acts only on release; press events do nothing. The call passes false to the processor.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SosAndPageKeyEvent) {
        if (event.isReleased) {
            processor.sendSosPageFromSosPageButton(false)
        }
    }

    /**
     * Forwards every location setting from the event unchanged; LocationTrackingManager decides
     * whether anything changes.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LocationSettingsChangeEvent) {
        LocationTrackingManager.proceedIfNeeded(
                event.url,
                event.isTracking,
                event.accuracy,
                event.minDistance,
                event.updateInterval,
                event.map,
                event.osmMapUrl
        )
    }

    /**
     * Runs the same guarded start as onCreate, so repeated events do not start tracking twice.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LocationTrackingShouldStartEvent?) {
        startLocationTrackingIfNeeded()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: LocationUpdateCheckEvent?) {
        LocationTrackingManager.checkLocationIfNeeded()
    }

    /**
     * Requests the stop and then removes the foreground state. Below API 24 the legacy boolean
     * overload is used, where true also removes the notification.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ExitAppEvent) {
        stopSelf()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(1)
        } else {
            stopForeground(true)
        }
    }

    /**
     * Tracking starts only when location is enabled and not already started. Otherwise the call
     * only refreshes the field.
     */
    private fun startLocationTrackingIfNeeded() {
        locationTrackingManager = LocationTrackingManager
        if (LocationUtil.isEnabled() && !LocationTrackingManager.isTrackingStarted) {
            LocationTrackingManager.initTracking()
        }
    }

    /**
     * Three guards run in order, each logging a reason and returning: the minimum API level,
     * whether the service is already running, and whether Bluetooth permission is granted.
     */
    private fun startBluetoothLeService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            VPLog.getInstance()
                    .logDefault(
                            TAG,
                            "Failed to start BluetoothLeService: your Android version is lower than Android Lollipop"
                    )
            return
        }
        if (VoiceOverApplication.isMyServiceRunning(BluetoothLeService::class.java, this)) {
            VPLog.getInstance()
                    .logDefault(
                            TAG,
                            "Failed to start BluetoothLeService: the service is already started"
                    )
            return
        }
        if (!PermissionHelper.isBluetoothPermissionGranted(this)) {
            VPLog.getInstance()
                    .logDefault(
                            TAG,
                            "Failed to start BluetoothLeService: the Bluetooth permission is not granted"
                    )
            return
        }

        VPLog.getInstance().logDefault(TAG, "Start BluetoothLeService safely")
        // Starting goes through Utils.safelyStartService rather than startService directly.
        Utils.safelyStartService(this, Intent(this, BluetoothLeService::class.java))
    }

    /**
     * Same three guards as the LE starter, with a lower minimum API level.
     */
    private fun startBluetoothSppService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            VPLog.getInstance()
                    .logDefault(
                            TAG,
                            "Failed to start BluetoothSppService: your Android version is lower than Android Jelly Bean MR2"
                    )
            return
        }
        if (VoiceOverApplication.isMyServiceRunning(BluetoothSppService::class.java, this)) {
            VPLog.getInstance()
                    .logDefault(
                            TAG,
                            "Failed to start BluetoothSppService: the service is already started"
                    )
            return
        }
        if (!PermissionHelper.isBluetoothPermissionGranted(this)) {
            VPLog.getInstance()
                    .logDefault(
                            TAG,
                            "Failed to start BluetoothSppService: Bluetooth permission is not granted"
                    )
            return
        }

        VPLog.getInstance().logDefault(TAG, "Start BluetoothSppService safely")
        Utils.safelyStartService(this, Intent(this, BluetoothSppService::class.java))
    }

    /**
     * A single receiver gets both screen-on and screen-off actions through one filter.
     */
    private fun registerScreenStateReceiver() {
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        registerReceiverSafely(mScreenStateReceiver, filter)
    }

    private fun unregisterScreenStateReceiver() {
        unregisterReceiverSafely(mScreenStateReceiver)
    }

    /**
     * Each registration here has a matching unregister in unregisterAllReceivers under the same
     * API gate. A receiver added here must also be added there.
     */
    private fun registerAllReceivers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiverSafely(networkChangedReceiver, networkChangedIntentFilter)
        }
        wiredHeadsetIntentFilter?.let { registerReceiverSafely(wiredHeadsetReceiver, it) }

        registerReceiverSafely(VolumeChangedReceiver, VolumeChangedReceiver.intentFilter)
        registerReceiverSafely(speakerModeChangedReceiver, speakerModeChangedReceiver.intentFilter)
        registerReceiverSafely(playHistoryMessageIntentReceiver, playHistoryMessageIntentReceiver.intentFilter)
        // Three receivers on custom actions (this one, the crash test and the default channel
        // receivers) are registered not exported. The others use the exported default.
        registerReceiverSafely(socketConnectionRecheckReceiver, wsConnectTimeoutIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        registerScreenStateReceiver()
        registerReceiverSafely(
                locationProvidersChangedReceiver,
                LocationProvidersChangedReceiver.generateIntentFilter()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiverSafely(
                    idleModeChangedReceiver,
                    IdleModeChangedReceiver.generateIntentFilter()
            )

            // The call library's receiver is registered only on API 23 and above, and any
            // exception from it is swallowed.
            try {
                JitCallManager.registerReceiver()
            } catch (e: Exception) {}
        }

        registerReceiverSafely(thirdPartyAppReceiver, ThirdPartyAppReceiver.generateIntentFilter())
        registerReceiverSafely(crashTestReceiver, CrashTestReceiver.generateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        registerReceiverSafely(bluetoothHeadsetAudioStateReceiver, bluetoothHeadsetAudioStateReceiver.getIntentFilter())
        registerReceiverSafely(defaultChannelReceiver, DefaultChannelReceiver.getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        registerReceiverSafely(vpCustomIntentReceiver, VpCustomIntentReceiver.generateIntentFilter())
        registerReceiverSafely(phoneCallReceiver, PhoneCallReceiver.getIntentFilter())
        registerReceiverSafely(bluetoothHeadsetReceiver, BluetoothHeadsetReceiver.getIntentFilter())
        registerReceiverSafely(keepWakeUp, keepWakeUp.intentFilter)
        registerReceiverSafely(broadcastLastReceivedMessageExcludingSelfWhenRequested, broadcastLastReceivedMessageExcludingSelfWhenRequested.intentFilter)
    }

    /**
     * Wraps ContextCompat.registerReceiver, which also applies the export flag on older API
     * levels. Any exception is dropped without logging, so a failed registration leaves that
     * receiver silently unregistered.
     */
    private fun registerReceiverSafely(receiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int = ContextCompat.RECEIVER_EXPORTED) {
        try {
            ContextCompat.registerReceiver(this, receiver, intentFilter, flags)
        } catch (e: Exception) {}
    }

    /**
     * Mirrors registerAllReceivers, including the API 24 gate for the network receiver and the API
     * 23 gate for the idle-mode and call-library receivers.
     */
    private fun unregisterAllReceivers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            unregisterReceiverSafely(networkChangedReceiver)
        }
        unregisterReceiverSafely(socketConnectionRecheckReceiver)
        unregisterReceiverSafely(wiredHeadsetReceiver)
        unregisterReceiverSafely(VolumeChangedReceiver)
        unregisterReceiverSafely(speakerModeChangedReceiver)
        unregisterReceiverSafely(playHistoryMessageIntentReceiver)
        unregisterScreenStateReceiver()
        unregisterReceiverSafely(locationProvidersChangedReceiver)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unregisterReceiverSafely(idleModeChangedReceiver)
            JitCallManager.unregisterReceiver()
        }

        unregisterReceiverSafely(thirdPartyAppReceiver)
        unregisterReceiverSafely(crashTestReceiver)
        unregisterReceiverSafely(bluetoothHeadsetAudioStateReceiver)
        unregisterReceiverSafely(defaultChannelReceiver)
        unregisterReceiverSafely(vpCustomIntentReceiver)
        unregisterReceiverSafely(phoneCallReceiver)
        unregisterReceiverSafely(bluetoothHeadsetReceiver)
        unregisterReceiverSafely(keepWakeUp)
        unregisterReceiverSafely(broadcastLastReceivedMessageExcludingSelfWhenRequested)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example one whose registration failed silently. That exception is printed and ignored,
     * while any other exception propagates.
     */
    private fun unregisterReceiverSafely(receiver: BroadcastReceiver) {
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Gives components in the same process direct access to this service instance through onBind.
     */
    inner class LocalBinder : Binder() {
        val service: VoicePingServices
            get() = this@VoicePingServices
    }
}
