/*
 * Exposes the busy-tone setting as a StateFlow that starts from the stored value and follows later
 * changes through a SharedPreferences listener registered in init; destroy unregisters it.
 */
package com.garderio.voiceping.features

import android.content.SharedPreferences

import com.garderio.voiceping.helper.UserDataHelper

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class BusyToneConfigurableFromDashboard @Inject constructor() {
    private val _isBusyToneEnabled = MutableStateFlow(UserDataHelper.getEnableBusyTone())
    val isBusyToneEnabled = _isBusyToneEnabled.asStateFlow()

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and an inline lambda
     * could be garbage-collected.
     */
    private val busyTonePreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (key == "enable_busy_tone") {
            // Other keys are ignored; if the key is removed, the value falls back to false.
            _isBusyToneEnabled.value = sharedPreferences.getBoolean(key, false)
        }
    }

    init {
        UserDataHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(busyTonePreferenceChangeListener)
    }

    fun destroy() {
        UserDataHelper.sharedPreferences.unregisterOnSharedPreferenceChangeListener(busyTonePreferenceChangeListener)
    }
}
