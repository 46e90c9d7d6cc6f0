package com.garderio.voiceping.locationtracking

/**
 * Where locations are stored: Firestore, or the company's own (intranet) location server. The
 * string is what the preference holds.
 */
enum class LocationServerType(val serverType: String) {
    FIREBASE("firebase"),
    INTRANET("intranet")
}
