/*
 * check stores the request and reports its answer through update. update keeps the last answer and
 * calls the listener only for the first answer and for changes after it. enableLocationSettings
 * reuses the stored request and, when the settings fall short, shows Play services' resolution
 * dialog under REQUEST_CHECK_SETTINGS, whose result goes to the activity. Without a dialog it
 * opens the system location screen instead, and a later check picks up the new state.
 */
package com.garderio.voiceping.locationtracking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.VPHelper

/**
 * Asks Play services (without them, the platform) whether the device's location settings meet the
 * tracking request, and tells the listener when the answer changes.
 */
class LocationSettingsChecker(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onLocationSettingsChange(isLocationEnabled: Boolean)
    }

    var isLocationEnabled: Boolean = false
        private set

    /**
     * When the settings last turned on; 0 until then.
     */
    var lastLocationEnabledTimestamp: Long = 0L
        private set

    /**
     * Remembered so that enableLocationSettings asks for the same settings as the last check.
     */
    private var lastRequest: LocationRequest? = null
    /**
     * False until the first update, so the first answer reaches the listener even when it is
     * false.
     */
    private var isChecked = false

    fun check(locationRequest: LocationRequest) {
        lastRequest = locationRequest
        // Without Play services (PTT radios, as in LocationFetcher) the platform's location switch answers.
        if (!VPHelper.isGooglePlayServicesAvailable(context)) {
            // Only the platform's on/off switch is read here; the request's priority and interval
            // play no part in this answer.
            update(LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager))
            return
        }
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(settingsRequest(locationRequest))
            .addOnSuccessListener { update(true) }
            .addOnFailureListener { e ->
                log("Location settings not satisfied: ${e.message}")
                update(false)
            }
    }

    /**
     * Shows Play services' dialog that turns location on, or the system's location settings when
     * there is no such dialog.
     */
    fun enableLocationSettings(activity: Activity) {
        // With no earlier check, a request with the default interval in milliseconds and the
        // builder's default priority is used.
        val request = lastRequest ?: LocationRequest.Builder(LocationUtil.DEFAULT_UPDATE_INTERVAL * 1000).build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settingsRequest(request))
            .addOnSuccessListener { update(true) }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                        // The settings screen opens only when there is no resolution or it cannot
                        // be sent.
                        return@addOnFailureListener
                    } catch (sendException: IntentSender.SendIntentException) {
                        log("Unable to show the location settings dialog: ${sendException.message}")
                    }
                }
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
    }

    private fun settingsRequest(locationRequest: LocationRequest) =
        LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()

    private fun update(isEnabled: Boolean) {
        // Stamped only on a change from false to true; repeated true answers keep the earlier
        // time.
        if (isEnabled && !isLocationEnabled) {
            lastLocationEnabledTimestamp = System.currentTimeMillis()
        }
        // Example: a first answer of false still notifies because isChecked was false, while a
        // second false in a row does not.
        val isChanged = !isChecked || isEnabled != isLocationEnabled
        isChecked = true
        isLocationEnabled = isEnabled
        if (isChanged) {
            log("Location settings enabled: $isEnabled")
            listener.onLocationSettingsChange(isEnabled)
        }
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

    companion object {
        private const val TAG = "LocationSettingsChecker"
        const val REQUEST_CHECK_SETTINGS = 1101
    }
}
