package com.garderio.voiceping.locationtracking

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.UserDataHelper

/**
 * Receives fused location updates at the interval and priority stored in the preferences (the
 * interval is kept there in seconds, here in milliseconds). A fix is valid when it is no older
 * than one interval; a stale last-known fix is handed on as invalid.
 */
class LocationFetcher(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onLocationUpdate(location: Location, isValid: Boolean)
    }

    private val client = LocationServices.getFusedLocationProviderClient(context)

    var isStarted = false
        private set
    var isLocationAvailable = false
        private set
    var locationInterval: Long = UserDataHelper.getUpdateLocationInterval() * 1000
        private set
    var locationPriority: Int = UserDataHelper.getUpdateLocationPriority()
        private set
    var locationRequest: LocationRequest = buildRequest()
        private set
    var lastValidLocationTimestamp = 0L
        private set
    var lastNullLocationTimestamp = 0L
        private set

    /**
     * The last recorded location, from the preferences until one is recorded in this run.
     */
    var lastSavedLocation: Location = Location("saved").apply {
        latitude = UserDataHelper.getLastLocationLatitude()
        longitude = UserDataHelper.getLastLocationLongitude()
    }
        private set

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation
            if (location == null) {
                lastNullLocationTimestamp = System.currentTimeMillis()
                return
            }
            deliver(location)
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            isLocationAvailable = availability.isLocationAvailable
            log("Location available: $isLocationAvailable")
        }
    }

    fun updateLocationRequest() {
        locationInterval = LocationUtil.normalizeUpdateInterval(UserDataHelper.getUpdateLocationInterval()) * 1000
        locationPriority = LocationUtil.normalizeAccuracy(UserDataHelper.getUpdateLocationPriority())
        locationRequest = buildRequest()
        log("Location request: interval ${locationInterval / 1000} s, priority $locationPriority")
    }

    private fun buildRequest(): LocationRequest = LocationRequest.Builder(locationPriority, locationInterval).build()

    fun startTracking() {
        if (!hasPermission()) {
            log("Error: Failed to start location tracking. No location permission.")
            return
        }
        try {
            client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
            isStarted = true
            log("Location tracking started")
        } catch (e: SecurityException) {
            log("Error: Failed to start location tracking. ${e.message}")
        }
    }

    fun stopTracking() {
        client.removeLocationUpdates(callback)
        if (isStarted) {
            log("Location tracking stopped")
        }
        isStarted = false
    }

    /**
     * Without a valid fix for a whole interval, asks for the last known location once.
     */
    fun checkLocationIfNeeded() {
        if (!isStarted || !hasPermission() ||
            System.currentTimeMillis() - lastValidLocationTimestamp < locationInterval) {
            return
        }
        try {
            client.lastLocation.addOnSuccessListener { location: Location? ->
                if (location == null) {
                    lastNullLocationTimestamp = System.currentTimeMillis()
                } else {
                    deliver(location)
                }
            }
        } catch (e: SecurityException) {
            log("Error: checkLocationIfNeeded. ${e.message}")
        }
    }

    fun saveLastLocation(location: Location, address: String) {
        lastSavedLocation = location
        UserDataHelper.setLastLocationTimestamp(System.currentTimeMillis())
        UserDataHelper.setLastLocationLatitude(location.latitude)
        UserDataHelper.setLastLocationLongitude(location.longitude)
        UserDataHelper.setLastLocationAddress(address)
    }

    private fun deliver(location: Location) {
        val ageMillis = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000
        val isValid = ageMillis <= locationInterval
        if (isValid) {
            lastValidLocationTimestamp = System.currentTimeMillis()
        }
        listener.onLocationUpdate(location, isValid)
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

    companion object {
        private const val TAG = "LocationFetcher"
    }
}
