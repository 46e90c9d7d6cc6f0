/*
 * Holds the checks, address lookup and settings handling used by LocationTrackingManager, with all
 * state kept in UserDataHelper. areSameWithPreviousSettings decides whether new server settings
 * differ, and updateSettings stores them after clamping out-of-range values to the defaults
 * declared here. Tracking counts as enabled only when the config flag, paid status and stored
 * active flag all hold.
 */
package com.garderio.voiceping.locationtracking

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.location.Priority
import com.garderio.voiceping.R
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.helper.UserDataHelper
import java.io.IOException

object LocationUtil {

	private const val TAG = "LocationUtil"
	const val DEFAULT_IS_TRACKING = false
	const val DEFAULT_ACCURACY = Priority.PRIORITY_BALANCED_POWER_ACCURACY
	const val DEFAULT_MIN_DISTANCE = 10
	/**
	 * Used when an interval falls outside 60..86400.
	 */
	const val DEFAULT_UPDATE_INTERVAL = 300L

	@JvmStatic
	fun isEnabled(): Boolean {
			return isQualified() && UserDataHelper.isLocationActive()
		}

	@JvmStatic
	fun isQualified(): Boolean =
			isEnabledInConfig() &&
				UserDataHelper.isPaidUser()

	@JvmStatic
	// has been enabled in config file or not
	fun isEnabledInConfig(): Boolean = VoiceOverApplication.getBooleanResource(R.bool.enable_location_tracking)

	@JvmStatic
	fun getLastAddress(context: Context?): String {
		var address = ""
		if (context != null && isEnabled()) {
			// Null and the INVALID marker both become empty, so callers never see the marker.
			address = UserDataHelper.getLastLocationAddress()
			if (address == null) {
				address = ""
			}
			if (address == "INVALID") {
				address = ""
			}
		}
		return address
	}

	fun getAddress(context: Context, lat: Double, lng: Double): String {
		// Without a geocoder backend, no address is produced.
		if (!Geocoder.isPresent()) {
			return ""
		}
		var address = ""
		val geocoder = Geocoder(context)
		try {
			// Only the first result is used, with its lines joined by single spaces; for example,
			// lines "1 Main St" and "Town" give "1 Main St Town". An IOException leaves the result
			// empty.
			val addresses = geocoder.getFromLocation(lat, lng, 1)
			if (addresses != null && !addresses.isEmpty()) {
				val addressObj = addresses[0]
				val stringBuilder = StringBuilder()
				for (i in 0..addressObj.maxAddressLineIndex) {
					stringBuilder.append(addressObj.getAddressLine(i))
					if (i < addressObj.maxAddressLineIndex) {
						stringBuilder.append(" ")
					}
				}
				address = stringBuilder.toString()
			}
		} catch (e: IOException) {
			e.printStackTrace()
		}
		return address
	}

	fun areSameWithPreviousSettings(url: String, isTracking: Boolean, accuracy: Int, minDistance: Int, updateInterval: Long, map: String, osmMapUrl: String): Boolean {
		// Raw inputs are compared with normalized stored values, so an out-of-range input such as
		// minDistance 0 never equals the stored 10 and always counts as changed; map uses a
		// case-insensitive contains check rather than equality.
		return url == UserDataHelper.getLocationUrl() &&
			isTracking == UserDataHelper.isLocationActive() &&
			accuracy == UserDataHelper.getUpdateLocationPriority() &&
			minDistance == UserDataHelper.getUpdateLocationMinDistance() &&
			updateInterval == UserDataHelper.getUpdateLocationInterval() &&
			map.contains(UserDataHelper.getMapProvider(), true) &&
			UserDataHelper.getOSMUrl() == osmMapUrl
	}

	fun updateSettings(url: String, isTracking: Boolean, accuracy: Int, minDistance: Int, updateInterval: Long, map: String, osmMapUrl: String) {
		UserDataHelper.setLocationUrl(url)
		UserDataHelper.setLocationActive(isTracking)
		UserDataHelper.setUpdateLocationPriority(normalizeAccuracy(accuracy))
		UserDataHelper.setUpdateLocationMinDistance(normalizeMinDistance(minDistance))
		UserDataHelper.setUpdateLocationInterval(normalizeUpdateInterval(updateInterval))
		UserDataHelper.setMapProvider(map)
		// A VOICEPING map (case-insensitive) selects intranet storage; any other map selects
		// Firebase.
		if(map.equals(MapProviderType.VOICEPING.mapProviderType,true))
			UserDataHelper.setPrefUserLocationStorage(LocationServerType.INTRANET.serverType)
		else
			UserDataHelper.setPrefUserLocationStorage(LocationServerType.FIREBASE.serverType)
		UserDataHelper.setOSMUrl(osmMapUrl)
	}

	fun normalizeAccuracy(accuracy: Int): Int {
		val accuracies = intArrayOf(
			Priority.PRIORITY_BALANCED_POWER_ACCURACY, Priority.PRIORITY_HIGH_ACCURACY
		)
		// An unknown priority falls back to balanced power accuracy.
		return if (accuracies.contains(accuracy)) accuracy else DEFAULT_ACCURACY
	}

	fun normalizeMinDistance(minDistance: Int): Int {
		// For example, 0 or 150 become 10, while 1 and 100 are kept.
		return if (minDistance in 1..100) minDistance else DEFAULT_MIN_DISTANCE
	}

	fun normalizeUpdateInterval(updateInterval: Long): Long {
		// For example, 30 becomes 300, while 60 and 86400 are kept.
		return if (updateInterval in 60..86400) updateInterval else DEFAULT_UPDATE_INTERVAL
	}
}
