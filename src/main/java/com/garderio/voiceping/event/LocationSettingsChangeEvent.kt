/*
 * Bundles location settings: URL, tracking flag, accuracy, minimum distance, interval and map
 * fields.
 */
package com.garderio.voiceping.event

data class LocationSettingsChangeEvent(val url: String, val isTracking: Boolean, val accuracy: Int, val minDistance: Int, val updateInterval: Long, val map: String, val osmMapUrl: String = "")
