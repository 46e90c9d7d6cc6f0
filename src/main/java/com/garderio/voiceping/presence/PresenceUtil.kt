package com.garderio.voiceping.presence

import com.garderio.voiceping.VPLog
import com.garderio.voiceping.helper.NetworkUtils
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.vp.connection.WebSocketClientManager

object PresenceUtil {
    private const val TAG = "PresenceUtil"

    /**
     * Check if it is allowed to make a presence API call.
     * First, there has to be a base URL set
     * Then, presence status has to be enabled from Dashboard
     * Then, local user has to be logged in. We should have a user object, and a VP JWT
     * Then, there has to be internet connection
     * Then, there has to be a websocket connection
     * If any of them fails, we should stop trying to make connection.
     */
    fun isAllowedToMakeConnection(): Boolean {
        // The checks run in a fixed order and stop at the first failure, so only that reason is
        // logged.
        val vpBaseUrl = UserDataHelper.getPresenceUrl()
        if (vpBaseUrl.isNullOrBlank()) {
            log("Error: Not allowed to make connection. Missing base URL.")
            return false
        }

        // Then, presence status has to be enabled
        if (!UserDataHelper.isPresenceEnabled()) {
            log("Error: Not allowed to make connection. Presence is disabled from Dashboard.")
            return false
        }

        val user = UserDataHelper.getUser()
        if (user == null) {
            log("Error: Not allowed to make connection. User is null.")
            return false
        }
        // User is not null

        // Then, local user has to be logged in. We should have a user object, and a VP JWT.
        val vpJwt = user.uuid
        // The token check uses user.uuid.
        if (vpJwt.isNullOrBlank()) {
            log("Error: Not allowed to make connection. Missing VP JWT.")
            return false
        }
        // VP JWT not null

        if (!NetworkUtils.isInternetConnected()) {
            log("Error: Not allowed to make connection. Internet disconnected.")
            return false
        }
        // Internet connected

        if (!WebSocketClientManager.isConnected()) {
            log("Error: Not allowed to make connection. Router (WebSocket) disconnected.")
            return false
        }
        // WebSocket is connected. We are allowed to make a presence API call

        return true
    }

    /**
     * Based on the passed in "last seen at" timestamp, check which color represents the time which has elapsed since the user last seen at the passed in time.
     * Return the color that represents the time which has elapsed. This value could be GREEN, ORANGE or GREY.
     */
    fun getCorrectColor(lastSeenAt: Long): PresenceColor {
        val currentTimestamp = System.currentTimeMillis()
        // If lastSeenAt is in the future, the result is negative and the user shows GREEN.
        val elapsedTime = currentTimestamp - lastSeenAt

        return when {
            // Example with a 30 s ping interval (30000 ms): elapsed up to 60000 ms is GREEN, up to
            // 120000 ms is ORANGE, and anything longer is GREY.
            elapsedTime <= 2 * getPingInterval() -> PresenceColor.GREEN
            elapsedTime <= 4 * getPingInterval() -> PresenceColor.ORANGE
            else -> PresenceColor.GREY
        }
    }

    /**
     * Pull presence when more than half of the ping interval has passed since the last time of pull
     */
    fun isAllowedToPullPresence(lastPulledAt: Long): Boolean {
        // Example with a 30 s interval: a pull is allowed once more than 15000 ms have passed.
        // With an interval of 0, any elapsed time above 0 allows a pull.
        return System.currentTimeMillis() - lastPulledAt > getHalfPingInterval()
    }

    /**
     * Converts the server value from seconds to milliseconds. The conversion happens in Long, so
     * large intervals don't overflow.
     */
    private fun getPingInterval(): Long {
        // milliseconds
        return UserDataHelper.getServerPingIntervalInSeconds().toLong() * 1000
    }

    /**
     * Integer division, so an odd millisecond value rounds down.
     */
    fun getHalfPingInterval(): Long {
        return getPingInterval() / 2
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

}
