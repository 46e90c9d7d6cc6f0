/*
 * Holds one user's reported position, with its update time as a Firebase Timestamp or UTC text,
 * and derives non-null coordinates, a Timestamp and an accuracy rating.
 */
package com.garderio.voiceping.model

import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

data class UserLocationModel(
    val address: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val name: String? = null,
    val username: String? = null,
    val accuracy: Double? = null,
    var updated: Timestamp? = null,
    val updated_at: String = "",
    val user_id: Int = 0,
) {

    var user: User? = null
    var userId: Int = 0

    /**
     * Missing coordinates read as 0.0, so callers never get null.
     */
    val latitude: Double get() = lat ?: 0.0
    val longitude: Double get() = lng ?: 0.0

    /**
     * Prefers updated; otherwise parses updated_at, returning Timestamp(0, 0) when the text is
     * empty.
     */
    val updatedTimeStamp: Timestamp get() {
        if (updated != null) {
            return updated!!
        }

        if (updated_at.isEmpty()) {
            return Timestamp(0, 0)
        }

        // 2020-09-07T15:20:33.000Z
        val dateText = updated_at
        // The server sends UTC ('Z').
        val formatter =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val result =  formatter.parse(dateText) ?: return Timestamp(0, 0)
        return Timestamp(result)
    }

    /**
     * Lower values rate better: 120.0 exceeds 50 but not 300, giving FAIR; null accuracy gives
     * null.
     */
    val accuracyText: String? get() {
        val value = this.accuracy ?: return null
        return when {
            value <= 50.0 -> "GOOD"
            value <= 300.0 -> "FAIR"
            else -> "POOR"
        }
    }
}
