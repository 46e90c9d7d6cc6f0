/*
 * Runs background location tracking through a singleton that owns a fetcher for location fixes and
 * a checker for whether device location is enabled. Settings from the server enter through
 * proceedIfNeeded, which stores them and then either restarts tracking or signs out. initTracking
 * checks the user, paid status, JWT and URL. It then either gets a Firebase token and signs in, or
 * sets up the own-server repository and starts fetching. Each fix goes to addLocationDataToServer
 * on an IO coroutine, which skips small moves before writing; isInitiated is shared state that the
 * start, stop and async callback paths all set or clear.
 */
package com.garderio.voiceping.locationtracking

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Build
import android.util.Log
import com.google.android.gms.location.LocationRequest
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.helper.NetworkUtils
import com.garderio.voiceping.helper.UserDataHelper
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object LocationTrackingManager {
	private const val TAG = "LocationTrackingManager"

	private val locationApiManager = LocationApiManager()
	private val locationFetcher: LocationFetcher
	private val locationSettingsChecker: LocationSettingsChecker

	/**
	 * True once initialisation has begun or tracking has started; cleared by stopTracking and by
	 * failed token requests, and compared with isTracking to decide whether a settings push needs
	 * any action.
	 */
	internal var isInitiated = false
	private var locationSettingsChangeListener: LocationSettingsChangeListener? = null
	/**
	 * Counts consecutive fixes skipped as small moves; it is reset to zero whenever a fix passes
	 * the throttle, so no more than three in a row are skipped.
	 */
	private var noReportCount = 0

	init {
		// Runs on first access to the object and throws if the application instance is not yet
		// available.
		val context = VoiceOverApplication.getInstance()!!

		locationFetcher = LocationFetcher(context, object : LocationFetcher.Listener {
			override fun onLocationUpdate(location: Location, isValid: Boolean) {
				// Uses a new scope for each fix; since addLocationDataToServer is synchronized,
				// fixes that arrive together are processed one at a time.
				CoroutineScope(Job()).launch (Dispatchers.IO) {
					addLocationDataToServer(context, location, isValid)
				}
			}
		})

		locationSettingsChecker = LocationSettingsChecker(context, object : LocationSettingsChecker.Listener {
			override fun onLocationSettingsChange(isLocationEnabled: Boolean) {
				locationSettingsChangeListener?.onChange(isLocationEnabled)
			}
		})
	}

	fun proceedIfNeeded(url: String, isTracking: Boolean, accuracy: Int, minDistance: Int, updateInterval: Long, map: String, osmUrl: String) {
		// Work is skipped only when the tracking flag matches the current state and the stored
		// settings are equal; for example, isTracking true with isInitiated false after a failed
		// token request forces a retry even with identical settings.
		if (isInitiated == isTracking &&
			LocationUtil.areSameWithPreviousSettings(url, isTracking, accuracy, minDistance, updateInterval, map, osmUrl)
		) {
			log("No update for location settings.")
		} else {
			proceed(url, isTracking, accuracy, minDistance, updateInterval, map, osmUrl)
		}
	}

	val isTrackingStarted: Boolean
		get() = locationFetcher.isStarted
	val locationInterval: Long
		get() = locationFetcher.locationInterval
	val isLocationAvailable: Boolean
		get() = locationFetcher.isLocationAvailable
	val isLocationSettingsEnabled: Boolean
		get() = locationSettingsChecker.isLocationEnabled

	fun setLocationSettingsListener(listener: LocationSettingsChangeListener?) {
		this.locationSettingsChangeListener = listener
	}

	fun checkLocationSettings() {
		locationSettingsChecker.check(locationFetcher.locationRequest)
	}

	fun enableLocationSettings(activity: Activity) {
		locationSettingsChecker.enableLocationSettings(activity)
	}

	val lastValidLocTime: Long
		get() = locationFetcher.lastValidLocationTimestamp
	val lastNullLocTime: Long
		get() = locationFetcher.lastNullLocationTimestamp
	val lastLocEnabledTime: Long
		get() = locationSettingsChecker.lastLocationEnabledTimestamp

	private fun proceed(url: String, isTracking: Boolean, accuracy: Int, minDistance: Int, updateInterval: Long, map: String, osmUrl: String) {
		// Settings are stored first so that initTracking and the fetcher read the new values.
		LocationUtil.updateSettings(url, isTracking, accuracy, minDistance, updateInterval, map, osmUrl)
		// re-init tracking when need to start or restart location update
		if (isTracking) {
			// Stopping first clears isInitiated; otherwise initTracking would return early as
			// already initiated.
			stopTracking()
			initTracking()
		} else {
			signOut()
		}
	}

	fun initTracking() {
		// Returns without logging when there is no user, unlike the checks below.
		val user = UserDataHelper.getUser() ?: return
		if (!UserDataHelper.isPaidUser()) {
			log("Error: Failed to init tracking. Free user.")
			return
		}

		val jwt = user.uuid
		if (jwt == null || jwt.isEmpty()) {
			log("Error: Failed to init tracking. Missing VP JWT.")
			return
		}

		val locationUrl = UserDataHelper.getLocationUrl()
		if (locationUrl == null || locationUrl.isBlank()) {
			log("Error: Failed to init tracking. Location URL is null or blank.")
			return
		}

		if (isInitiated) {
			log("Error: Failed to init tracking. Location tracking already initiated.")
			return
		}
		log("Init location tracking")
		locationFetcher.updateLocationRequest()
		// Set before the async token request so that repeated calls during the request return
		// early; the failure callbacks set it back to false.
		isInitiated = true

		// start tracking if already signed in to firebase
		if (FirebaseManager.isSignedIn() && UserDataHelper.getPrefUserLocationStorage() == LocationServerType.FIREBASE.serverType) {
			Log.d(TAG, "Location: already signed in to Firebase")
			startTracking()
			return
		}

		if (UserDataHelper.getPrefUserLocationStorage() == LocationServerType.FIREBASE.serverType) {
			// The request is asynchronous, so initTracking returns before the token arrives and
			// the callbacks run on another thread.
			locationApiManager.requestFirebaseToken(locationUrl, jwt, object : Callback {
				override fun onFailure(call: Call, e: IOException) {
					log("Error: requestFirebaseToken, message: " + e.message)
					e.printStackTrace()
					isInitiated = false
				}

				override fun onResponse(call: Call, response: Response) {
					if (!response.isSuccessful) {
						log("Error: requestFirebaseToken, code: " + response.code)
						response.close()
						isInitiated = false
						return
					}
					val body = response.body ?: return
					try {
						// strip the quote chars from the token string
						val firebaseToken = body.string().replace("\"", "")
						// The storage type is checked again because the preference may have
						// changed while the request was in flight.
						if (UserDataHelper.getPrefUserLocationStorage() == LocationServerType.FIREBASE.serverType) {
							// only sign in to firebase if user location storage is firebase
							(UserLocationRepositoryManager.userLocationRepository as UserLocationRepositoryFirebase)
								.signInToFirebase(firebaseToken) { result -> isInitiated = result }
						}
					} catch (e: IOException) {
						log("Error: requestFirebaseToken, message: " + e.message)
						e.printStackTrace()
						isInitiated = false
					}
				}
			})
		} else {
			(UserLocationRepositoryManager.userLocationRepository as UserLocationRepositoryOwn).setUp(UserDataHelper.getLocationUrl(), UserDataHelper.getUser().uuid);
			startTracking(); // no token request for intranet based location tracking.
		}
	}

	fun startTracking() {
		// Only Firebase storage requires a prior sign-in; own-server storage starts directly.
		if (!FirebaseManager.isSignedIn() && UserDataHelper.getPrefUserLocationStorage() == LocationServerType.FIREBASE.serverType) {
			log("Error: Failed to start location tracking. Not signed in to Firebase Authentication yet.")
			return
		}
		locationFetcher.startTracking()
		// isInitiated is set only if the fetcher actually reports that it started.
		if (locationFetcher.isStarted) {
			isInitiated = true
		}
	}

	fun checkLocationIfNeeded() {
		locationFetcher.checkLocationIfNeeded()
	}

	fun stopTracking() {
		locationFetcher.stopTracking()
		isInitiated = false
	}

	fun signOut() {
		log("Location: sign out")
		stopTracking()
		if (FirebaseManager.isSignedIn()) {
			FirebaseManager.signOut()
		}
		// disable acquiring location after sign out
		UserDataHelper.setLocationActive(false)
	}

	@Synchronized
	internal fun addLocationDataToServer(context: Context, location: Location?, isValid: Boolean) {
		if (location == null) {
			return
		}

		// Distance in metres from the last saved fix, which is the baseline updated at the end of
		// this method.
		val distance = locationFetcher.lastSavedLocation.distanceTo(location)
		var minDistance = LocationUtil.normalizeMinDistance(UserDataHelper.getUpdateLocationMinDistance())
			.toFloat()
		val diffTime = System.currentTimeMillis() - UserDataHelper.getLastLocationTimestamp()
		// Three location intervals; for example, a 10000 ms interval gives a 30 s threshold.
		var timeThreshold = locationFetcher.locationInterval * 3

		var accuracy: Float? = null
		if (isValid) {
			accuracy = location.accuracy
		}
		log("Received distance: $distance m. Min distance: $minDistance m. Diff time: ${diffTime / 1000} s. Threshold time: ${timeThreshold / 1000} s. Accuracy: $accuracy m.", )

		// skip small moves until the counter or the time threshold is reached
		if (distance < minDistance && noReportCount < 3 && diffTime <= timeThreshold) {
			noReportCount++
			log("Location data will NOT be recorded. Counter: $noReportCount")
			return  // don't update the location
		}
		noReportCount = 0
		log("Location data will be recorded.")

		// Fixes are dropped while offline only when the priority is not high accuracy.
		if (locationFetcher.locationPriority != LocationRequest.PRIORITY_HIGH_ACCURACY && !NetworkUtils.isInternetConnected()) {
			log("Internet disconnected! Not recording data to Firestore.")
			return
		}

		val companyId = UserDataHelper.getCompany()
		val userId = "" + UserDataHelper.getUserId()
		// An address is looked up only for Firebase storage with a valid fix; own-server storage
		// always gets an empty string.
		val address =
			if (!UserDataHelper.getPrefUserLocationStorage().equals(LocationServerType.FIREBASE.serverType)) {
				""
			} else if (isValid) {
				LocationUtil.getAddress(context, location.latitude, location.longitude)
			} else {
				"INVALID" // marker for an invalid location
			}
		// Location.isMock exists only from API 31, so older versions log without it.
		if (Build.VERSION.SDK_INT >= 31) {
			log("Update" +
				", lat: " + location.latitude +
				", lng: " + location.longitude +
				", addr: " + address +
				", acc: " + accuracy +
				", com: " + companyId +
				", uid: " + userId+
				" isMock:" + location.isMock)
		} else {
			log("Update" +
					", lat: " + location.latitude +
					", lng: " + location.longitude +
					", addr: " + address +
					", acc: " + accuracy +
					", com: " + companyId +
					", uid: " + userId)
		}
		// Repository errors are logged and not rethrown, so execution still reaches
		// saveLastLocation below.
		try {
			UserLocationRepositoryManager.userLocationRepository.addLocation(
				companyId!!,
				userId,
				location.latitude,
				location.longitude,
				address,
				accuracy
			)
		} catch (e: Exception) {
			log("Error: " + e.message)
		}

		// Makes this fix the baseline for the next distance check, and runs even when the write
		// above threw.
		locationFetcher.saveLastLocation(location, address)
	}

	/**
	 * All messages go through VPLog under this object's tag.
	 */
	fun log(message: String) {
		VPLog.getInstance().logDefault(TAG, message)
	}
}
