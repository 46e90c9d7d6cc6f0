/*
 * Callback contract that carries one boolean: whether location is now enabled.
 */
package com.garderio.voiceping.locationtracking

interface LocationSettingsChangeListener {
    fun onChange(isLocationEnabled: Boolean)
}
