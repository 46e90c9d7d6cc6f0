/*
 * Checks a fixed sequence of runtime permissions and system settings against the given activity.
 * It posts true to the LiveData flag of the first one that is missing, then returns, so flags for
 * later checks keep their previous values. Each check that passes posts false to its own flag
 * before moving on, which lets observers hide prompts that have since been resolved. Only when
 * every check passes does it post whether the app is connected to a failover router that differs
 * from the primary router. The class also runs a simulated incoming message on its scope and
 * exposes toast text as LiveData.
 */
package com.garderio.voiceping.viewmodel

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.features.SimulateIncomingMessage
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VpCallConfigsHelper
import com.garderio.voiceping.locationtracking.LocationErrorChecker
import com.garderio.voiceping.locationtracking.LocationTrackingManager
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.repository.ToastMessenger
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import com.zenretro.jitcall.util.JitCallPermissionUtil
import javax.inject.Inject
import kotlinx.coroutines.launch

class FavoriteActivityViewModel @Inject constructor(
        private val logger: Logger,
        private val locationErrorChecker: LocationErrorChecker,
        private val toastMessenger: ToastMessenger,
        private val simulateIncomingMessage: SimulateIncomingMessage,
) : ViewModel() {


    /**
     * Each flag starts false and is written only through postValue, so checkIfAppIsOptimized may
     * run off the main thread; observers receive the change later on the main thread.
     */
    val needToShowMicPermission = MutableLiveData(false)
    val needToShowNotificationPermission = MutableLiveData(false)
    val needToShowBatteryOptimization = MutableLiveData(false)
    val needToShowLocationPermission = MutableLiveData(false)
    val needToShowEnableLocationSetting = MutableLiveData(false)
    val needToShowLocationNotUpdating = MutableLiveData(false)
    val needToShowCameraPermission = MutableLiveData(false)
    val needToShowDisplayOverAnyAppPermission = MutableLiveData(false)
    val needToShowBluetoothPermission = MutableLiveData(false)
    val needToShowScheduleExactAlarmPermission = MutableLiveData(false)
    val isConnectedToSecondaryRouter = MutableLiveData(false)

    /**
     * Checks the permissions and settings in order and flags the first one that is missing
     */
    fun checkIfAppIsOptimized(activity: Activity) {

        // mic permission
        if (!PermissionHelper.isPermissionGranted(activity, arrayOf(Manifest.permission.RECORD_AUDIO))) {
            // Returning here means a single call sets at most one prompt flag to true.
            needToShowMicPermission.postValue(true)
            return
        } else
            needToShowMicPermission.postValue(false)

        // notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.isPermissionGranted(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                )
        ) {
            // Below API 33 the version test short-circuits the condition, so the notification
            // prompt is never raised there.
            needToShowNotificationPermission.postValue(true)
            return
        } else
            needToShowNotificationPermission.postValue(false)

        // battery optimization
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API M this block is skipped entirely and the flag is cleared on the line after
            // it.
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
                needToShowBatteryOptimization.postValue(true)
                return
            }
        }
        needToShowBatteryOptimization.postValue(false)

        // location
        if (LocationUtil.isEnabled()) {
            // These three location checks run only when LocationUtil.isEnabled() is true.
            // Otherwise all three location flags are cleared below without any checking.
            if (!PermissionHelper.isLocationPermissionGranted(activity)) {
                needToShowLocationPermission.postValue(true)
                logger.log(TAG, "location permission is not granted")
                return
            }

            // The setting and not-updating flags are not cleared here. They are reset together
            // only after every location check has passed.
            needToShowLocationPermission.postValue(false)
            if (!LocationTrackingManager.isLocationSettingsEnabled) {
                needToShowEnableLocationSetting.postValue(true)
                logger.log(TAG, "location setting is not enabled")
                return
            }

            // Reached only when the location permission is granted and location settings are
            // enabled, so this flag marks a tracking fault rather than a missing grant.
            if (locationErrorChecker.shouldShowErrorUi()) {
                needToShowLocationNotUpdating.postValue(true)
                return
            }
        }
        needToShowLocationPermission.postValue(false)
        needToShowEnableLocationSetting.postValue(false)
        needToShowLocationNotUpdating.postValue(false)

        //Camera
        if (VpCallConfigsHelper.getPrivateVideoEnabled() && !PermissionHelper.isCameraPermissionGranted(activity)){
            // The camera permission is required only while private video is enabled; otherwise
            // this step always passes.
            needToShowCameraPermission.postValue(true)
            return
        }
        needToShowCameraPermission.postValue(false)

        // display over other app
        if (!JitCallPermissionUtil.isOverlaySystemAllowed(activity)) {
            // On API Q and above, a missing overlay permission always raises the prompt. Below Q
            // it is raised only if a feature needs it: turning the screen on for quick PTT, a
            // receive-message option other than 0, or private video or voice. If none of these
            // applies, the flag is cleared on the line after this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                needToShowDisplayOverAnyAppPermission.postValue(true)
                return
            } else if (UserDataHelper.isQuickPttTurnScreenOn()) {
                needToShowDisplayOverAnyAppPermission.postValue(true)
                return
            }else if (UserDataHelper.getReceiveMessageWhenOption() != 0) {
                needToShowDisplayOverAnyAppPermission.postValue(true)
                return
            }else if (VpCallConfigsHelper.getPrivateVideoEnabled() || VpCallConfigsHelper.getPrivateVoiceEnabled()){
                needToShowDisplayOverAnyAppPermission.postValue(true)
                return
            }
        }
        needToShowDisplayOverAnyAppPermission.postValue(false)

        // bluetooth
        if (UserDataHelper.getSeecodeId().isNotEmpty() &&
                !PermissionHelper.isBluetoothPermissionGranted(activity)){
            needToShowBluetoothPermission.postValue(true)
            return
        }else
            needToShowBluetoothPermission.postValue(false)

        //exact schedule alarm permission for SDK 31+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // canScheduleExactAlarms only exists from API S, hence the version guard around it.
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (!alarmManager.canScheduleExactAlarms()) {
                needToShowScheduleExactAlarmPermission.postValue(true)
                return
            }
        }
        needToShowScheduleExactAlarmPermission.postValue(false)

        //failover router
        if (VoiceOverApplication.sLoginCredentialHelper.failoverRouter.isNotBlank() &&
                VoiceOverApplication.sLoginCredentialHelper.failoverRouter != VoiceOverApplication
                        .sLoginCredentialHelper.router && WebSocketClientManager.isConnected(
                        VoiceOverApplication.sLoginCredentialHelper.failoverRouter))
            // This flag is true only when a failover router is set, it differs from the primary
            // router, and the socket to the failover router is connected. For example, if the
            // failover value equals the primary one, the flag is false even while connected. Any
            // earlier return leaves this flag's previous value in place.
            isConnectedToSecondaryRouter.postValue(true) else
            isConnectedToSecondaryRouter.postValue(false)

    }

    fun simulateIncomingMessageFromAnyUser(){
        // Runs in viewModelScope, so the simulated message is cancelled if the view model is
        // cleared before it finishes.
        viewModelScope.launch {
            simulateIncomingMessage()
        }
    }


    companion object {
        /**
         * Used as the tag for the location log lines above.
         */
        val TAG: String = FavoriteActivityViewModel::class.java.simpleName
    }
    // -----------------TOAST MESSENGER-----------------
    val toast = toastMessenger.text.asLiveData()
}
