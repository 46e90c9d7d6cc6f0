/*
 * Two paths feed one deliver() check: the fused client's LocationCallback when Play services are
 * present, and the platform LocationListener otherwise. hasPlayServices, fixed at construction,
 * picks the path. deliver compares a fix's age with locationInterval, stamps the time of the last
 * valid fix and passes the fix and its validity on. checkLocationIfNeeded uses that stamp to ask
 * for a last-known fix when updates have gone quiet. updateLocationRequest rereads the preferences
 * but only replaces the stored request, so running updates use it only after stopTracking and
 * startTracking.
 */
package com.garderio.voiceping.locationtracking

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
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
 * than one interval; a stale last-known fix is handed on as invalid. Devices without Google Play
 * services (PTT radios) take the fixes from the platform LocationManager instead.
 */
class LocationFetcher(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onLocationUpdate(location: Location, isValid: Boolean)
    }

    /**
     * Checked once at construction; startTracking, stopTracking and checkLocationIfNeeded all
     * branch on this value.
     */
    private val hasPlayServices =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    /**
     * Lazy, so a device without Play services never creates the fused client.
     */
    private val client by lazy { LocationServices.getFusedLocationProviderClient(context) }
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    var isStarted = false
        private set
    var isLocationAvailable = false
        private set
    /**
     * Stored seconds, normalised by LocationUtil, times 1000; for example 30 becomes 30_000 ms.
     */
    var locationInterval: Long = LocationUtil.normalizeUpdateInterval(UserDataHelper.getUpdateLocationInterval()) * 1000
        private set
    var locationPriority: Int = LocationUtil.normalizeAccuracy(UserDataHelper.getUpdateLocationPriority())
        private set
    /**
     * Built from the two fields above, so it must stay declared after them.
     */
    var locationRequest: LocationRequest = buildRequest()
        private set
    /**
     * Wall-clock time, compared in checkLocationIfNeeded with System.currentTimeMillis.
     */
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
            // A result without a location only records the time; nothing reaches the listener.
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

    private val platformListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The platform listener has no availability callback, so any fix counts as
            // availability.
            isLocationAvailable = true
            deliver(location)
        }

        override fun onProviderEnabled(provider: String) {
            isLocationAvailable = true
        }

        override fun onProviderDisabled(provider: String) {
            isLocationAvailable = false
        }
    }

    /** The platform provider for the priority: GPS for high accuracy, else the network. */
    private val platformProvider: String
        get() = if (locationPriority == LocationRequest.PRIORITY_HIGH_ACCURACY) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER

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
            if (hasPlayServices) {
                client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
            } else {
                // The provider switch gives the initial availability; the enabled and disabled
                // callbacks keep it current after that.
                isLocationAvailable = locationManager.isProviderEnabled(platformProvider)
                // A minimum distance of 0 means updates are driven by time alone.
                locationManager.requestLocationUpdates(platformProvider, locationInterval, 0f, platformListener, Looper.getMainLooper())
            }
            // Set only when the request did not throw, so a SecurityException leaves tracking
            // marked as stopped.
            isStarted = true
            log("Location tracking started")
        } catch (e: SecurityException) {
            log("Error: Failed to start location tracking. ${e.message}")
        }
    }

    fun stopTracking() {
        if (hasPlayServices) {
            client.removeLocationUpdates(callback)
        } else {
            locationManager.removeUpdates(platformListener)
        }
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
            if (!hasPlayServices) {
                val location = locationManager.getLastKnownLocation(platformProvider)
                if (location == null) lastNullLocationTimestamp = System.currentTimeMillis() else deliver(location)
                return
            }
            // deliver runs later, once the task succeeds with a location.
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
        // Kept in memory and written to the preferences, which seed lastSavedLocation in the next
        // run.
        lastSavedLocation = location
        UserDataHelper.setLastLocationTimestamp(System.currentTimeMillis())
        UserDataHelper.setLastLocationLatitude(location.latitude)
        UserDataHelper.setLastLocationLongitude(location.longitude)
        UserDataHelper.setLastLocationAddress(address)
    }

    private fun deliver(location: Location) {
        // Both times come from the elapsed-realtime clock, so wall-clock changes do not affect the
        // age. Example: with a 60_000 ms interval, a fix taken 75 s ago gives 75_000 > 60_000 and
        // is invalid.
        val ageMillis = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000
        val isValid = ageMillis <= locationInterval
        if (isValid) {
            // Stale fixes still reach the listener, but they do not reset the quiet-period timer.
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
