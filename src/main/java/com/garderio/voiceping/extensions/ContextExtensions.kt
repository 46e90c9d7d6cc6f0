package com.garderio.voiceping.extensions

import android.app.ActivityManager
import android.content.Context

/**
 * Whether a service of this class runs in this app's process. getRunningServices still reports
 * the caller's own services.
 */
@Suppress("DEPRECATION")
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    return activityManager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}
