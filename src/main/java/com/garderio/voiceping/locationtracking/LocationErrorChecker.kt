package com.garderio.voiceping.locationtracking

import com.garderio.voiceping.helper.UserDataHelper

/**
 * errorUiHiddenTime is kept only in memory; 0 means never hidden, and a new instance starts from
 * 0.
 */
class LocationErrorChecker() {
    private var errorUiHiddenTime: Long = 0L

    fun shouldShowErrorUi(): Boolean {
        // step 1: check if location service is switched off
        if (LocationTrackingManager.isLocationAvailable) {
            return false
        }

        // step 2: check if the interval settings demands the loc service to be online
        val checkInterval = LocationTrackingManager.locationInterval * 3
        if (checkInterval == 0L) {
            return false
        }

        // New step: if location service just got switched to on.
        // Do not show loc UI (wait for a few extra more cycles because it's not instantaneous to get loc fix)
        val currentTime = System.currentTimeMillis()
        // If the enabled time is 0, the difference is large and this check never suppresses.
        if ((currentTime - LocationTrackingManager.lastLocEnabledTime) < checkInterval) {
            return false
        }

        // step 3: check when was the last time we managed to get a location fix
        val lastValidLocTime = LocationTrackingManager.lastValidLocTime
        val isWithinLastValid = lastValidLocTime > 0 && (currentTime - lastValidLocTime) <= checkInterval

        if (isWithinLastValid) {
            // we have a fix recently, don't show error UI
            return false
        }

        // it's been quite an unusually long time, possibly we don't have a location fix.
        // Check if user has manually hide the error in the past.
        val hasHiddenErrorUiBefore = errorUiHiddenTime > 0L
        if (lastValidLocTime > 0L) {
            // Hiding only lasts until the next fix: hidden at t=100, fix at t=200, then stale, and
            // the error shows again.
            if (hasHiddenErrorUiBefore && errorUiHiddenTime > lastValidLocTime) {
                // user has hidden the error after the last location fix
                return false
            } else {
                // user has not hidden the error since the last location fix. Show it
                return true
            }
        } else {
            // we have never gotten even a single location fix out of location service

            // had it worked previously (saved coord) ? and if yes, last location time > interval ?
            if (hasHiddenErrorUiBefore) {
                return false
            }
            if (UserDataHelper.getLastLocationTimestamp() > 0) {
                if (UserDataHelper.getLastLocationAddress() == "INVALID") {
                    // error stored in timestamp, user never see it before, but show it now
                    return true;
                } else {
                    // The stored timestamp comes from an earlier session, so a stale saved fix
                    // counts like a stale live fix.
                    return currentTime - UserDataHelper.getLastLocationTimestamp() > checkInterval
                }
            } else {
                // just started, we want to be more lenient on giving GPS a chance
                val lastNullLocTime: Long = LocationTrackingManager.lastNullLocTime
                // Show only if the last null location was received within the check interval
                return (currentTime - lastNullLocTime < checkInterval)
            }
        }
    }

    fun updateErrorUiHiddenTime() {
        errorUiHiddenTime = System.currentTimeMillis();
    }

    fun resetErrorUiHiddenTime() {
        errorUiHiddenTime = 0L;
    }

}
