package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.locationtracking.LocationTrackingManager
import com.garderio.voiceping.locationtracking.LocationUtil

/**
 * This is a broadcast receiver that receives "location providers changed" events with action string "android.location.PROVIDERS_CHANGED"
 * and re-checks the location settings when location tracking is qualified.
 */
class LocationProvidersChangedReceiver : BroadcastReceiver() {

    companion object {

        fun generateIntentFilter(): IntentFilter {
            return IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        }

    }

    private val TAG = "LocationProvidersChangedReceiver"

    /**
     * This fires on any change to location providers. The settings are re-checked only when
     * LocationUtil.isQualified() is true; otherwise the event is only logged.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }

        log("onReceive, intent: $intent")

        if (LocationUtil.isQualified()) {
            LocationTrackingManager.checkLocationSettings()
        }
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

}
