/*
 * Fetches the server configuration on a background IO coroutine and writes each section into local
 * settings. The router address is taken only when neither the manual-router flag nor the resource
 * flag blocks it; presence, location tracking, call and preference sections follow in that order.
 * Location settings leave as an event rather than being stored, and the full response is posted on
 * the default EventBus last.
 */
package com.garderio.voiceping.features.sync

import com.garderio.voiceping.R
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.LocationSettingsChangeEvent
import com.garderio.voiceping.event.SyncConfigPreferenceFinishedEvent
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.helper.VpCallConfigsHelper
import com.garderio.voiceping.helper.VpCallHelper
import com.garderio.voiceping.locationtracking.LocationUtil
import com.garderio.voiceping.locationtracking.MapProviderType
import com.garderio.voiceping.network.JobManager
import com.garderio.voiceping.network.response.ConfigsResponse
import com.garderio.voiceping.network.response.VPJobManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

const val TAG = "SyncConfigManager"


class SyncConfigManager {

    fun syncConfig(){
        // A fresh scope per call, not kept, so calls can overlap and none can be cancelled here.
        CoroutineScope(Job() + Dispatchers.IO).launch {

            val buildAPI = JobManager.getInstance().apiClient
            val jwt = JobManager.getToken()

            // A null result from the sync request ends the coroutine before any setting or event
            // changes.
            val configsResponse = VPJobManager.syncConfig(buildAPI, jwt) ?: return@launch
            // Both router and url must be present; each skip path only logs.
            configsResponse.router?.let { router ->
                router.url?.let {
                    if (VoiceOverApplication.sLoginCredentialHelper.isUserTypeRouterManually) {
                        log("user type router manually. Do nothing")
                    } else if ( !VoiceOverApplication.getBooleanResource(R.bool.enable_dashboard_returned_router)) {
                        log("enable_dashboard_returned_router = false. Do nothing")
                    } else {
                        VoiceOverApplication.sLoginCredentialHelper.router = it
                        // The ping interval is divided by 1000 before storage, so 30000 is stored
                        // as 30.
                        UserDataHelper.setServerPingIntervalInSeconds((router.ping_interval / 1000).toInt())
                        log("Sync: Dashboard router:$it interval:${router.ping_interval}")
                        // Called only after a new dashboard router is stored.
                        VoiceOverApplication.sLoginCredentialHelper.resetFailoverRouter()
                    }
                }
            }
            proceedPresence(configsResponse)
            proceedLocationTracking(configsResponse)
            proceedVpCall(configsResponse)
            proceedPreference(configsResponse)

            // Posted last, so subscribers receiving the response see the settings already written
            // above.
            EventBus.getDefault().post(configsResponse)
        }
    }

    /**
     * Applies each synced preference on its own; one failing entry is logged and skipped without
     * stopping the rest.
     */
    private fun proceedPreference(configs:ConfigsResponse){

        val preferences = configs.preferences
        log("Preference size:"+preferences?.size)
        preferences?.let { arr ->
            arr.forEach {
                log("Preference: ${it.pref}, type: ${it.type}, value: ${it.value}")
                try {
                    UserDataHelper.setSyncPreference(it.pref, it.type, it.value)

                }catch (e:Exception){
                    log("Error setting Preference: ${e.message}")
                }
            }
            // Posted when any entry arrived, even if all failed; a null or empty list posts
            // nothing.
            if(arr.isNotEmpty())
                EventBus.getDefault().post(SyncConfigPreferenceFinishedEvent())
        }

    }

    private fun proceedPresence(configs:ConfigsResponse){

        val presenceConfigs = configs.presence
        presenceConfigs?.let {
            log("Presence, enabled: ${it.enabled}, URL: ${it.url}")
            // Disabling keeps the previously stored URL; only the flag changes.
            if(it.enabled)
                UserDataHelper.setPresenceUrl(it.url)
            UserDataHelper.setPresenceEnabled(it.enabled)
        }
    }

    private fun proceedLocationTracking(configs:ConfigsResponse){
        // Failing either check sends no location event and skips the dashboard section.
        if (!LocationUtil.isEnabledInConfig()) {
            log("Location tracking disabled: Android app config -> false")
            return
        }
        if (!UserDataHelper.isPaidUser()) {
            log("Location tracking disabled: Unpaid user")
            return
        }

        val trackingConfigs = configs.location_tracking
        trackingConfigs?.let {
            // Missing URLs become empty strings so the event always receives non-null text.
            val backendUrl = it.url?:""
            log("Location tracking URL: $backendUrl")
            var locationSharingAccuracy = it.accuracy
            // Either checked device kind forces any accuracy other than 100 to 100 before the
            // event is built.
            if ((VPHelper.isVpTeamsDevice() || VPHelper.isVpPoneDevice()) && locationSharingAccuracy != 100) {
                log("Location accuracy from Dashboard is not High Accuracy. Force it to High Accuracy!")
                locationSharingAccuracy = 100
            }
            // Google is the default map provider; a null or empty dashboard value keeps it.
            var mapProvider = MapProviderType.GOOGLE.mapProviderType
            if (null != it.map && it.map != "")
                mapProvider = it.map
            val openstreetUrl = it.osmUrl?:""
            log("Location tracking configs, enabled: ${it.enabled}, accuracy: $locationSharingAccuracy, update interval: ${it.update_interval}, min distance: ${it.min_distance}, map:$mapProvider osm:$openstreetUrl")
            // Location settings are not stored here; listeners of this event apply them.
            val locationSettingsChangeEvent = LocationSettingsChangeEvent(
                backendUrl,
                it.enabled,
                locationSharingAccuracy,
                it.min_distance,
                it.update_interval.toLong(),
                mapProvider,
                openstreetUrl
            )
            EventBus.getDefault().post(locationSettingsChangeEvent)
        }
    }

    /**
     * A present section overwrites its flag, key and secret, storing a missing key or secret as
     * empty; an absent section leaves earlier values.
     */
    private fun proceedVpCall(configs: ConfigsResponse) {
        configs.private_voice_call?.let {
            val voiceCallKey = it.key?:""
            val voiceCallSecret = it.secret?:""
            VpCallConfigsHelper.setPrivateVoiceEnabled(it.enabled)
            VpCallConfigsHelper.setPrivateVoiceKey(voiceCallKey)
            VpCallConfigsHelper.setPrivateVoiceSecret(voiceCallSecret)
        }

        configs.private_video_call?.let {
            val videoCallKey = it.key?:""
            val videoCallSecret = it.secret?:""
            VpCallConfigsHelper.setPrivateVideoEnabled(it.enabled)
            VpCallConfigsHelper.setPrivateVideoKey(videoCallKey)
            VpCallConfigsHelper.setPrivateVideoSecret(videoCallSecret)
        }

        // Decided after both sections are written, from the helper's current state.
        if (VpCallConfigsHelper.isEnabled()) {
            val url = UserDataHelper.getVPCallUrl(VoiceOverApplication.getContext())
            VpCallHelper.connectIfAllowed(url)
        } else {
            VpCallHelper.disconnectIfAllowed()
        }
    }

    private fun log(msg:String){
        VPLog.getInstance().logDefault(TAG,msg)
    }
}
