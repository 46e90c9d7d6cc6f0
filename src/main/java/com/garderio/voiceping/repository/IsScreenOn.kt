/*
 * Reports whether the screen is on, using PowerManager.isInteractive above KitKat and the older
 * isScreenOn on KitKat and below.
 */
package com.garderio.voiceping.repository

import android.os.Build
import android.os.PowerManager
import javax.inject.Inject

class IsScreenOn @Inject constructor(
    private val powerManager: PowerManager
) {
    operator fun invoke(): Boolean {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            powerManager.isInteractive
        } else {
            powerManager.isScreenOn
        }
    }


}
