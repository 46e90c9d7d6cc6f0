/*
 * Holds the app's background flag in a StateFlow that starts as false, meaning foreground.
 * setBackground writes it, observers can collect isInBackground, and the two query methods read
 * its current value.
 */
package com.garderio.voiceping.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Track if current app is in background.
 */
class AppBackgroundDetector {
    private var _isInBackground = MutableStateFlow(false)
    var isInBackground: StateFlow<Boolean> = _isInBackground.asStateFlow()

    fun isCurrentlyInBackground(): Boolean {
        return isInBackground.value
    }

    fun isInForeground(): Boolean {
        return !isCurrentlyInBackground()
    }

    fun setBackground(value: Boolean) {
        _isInBackground.value = value
    }
}
