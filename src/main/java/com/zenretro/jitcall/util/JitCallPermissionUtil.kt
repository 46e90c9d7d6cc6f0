/*
 * Checks and requests what a call needs: microphone, camera and phone-state permissions, drawing
 * over other apps, and exemption from battery optimization. Each check returns true on Android
 * versions older than the feature, so callers need no version test of their own. The request
 * methods only start the system dialog or settings screen. The answer arrives in the activity's
 * onRequestPermissionsResult or onActivityResult under the request codes kept here, and only
 * RC_OVERLAY_SYSTEM is public.
 */
package com.zenretro.jitcall.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object JitCallPermissionUtil {

    const val RC_OVERLAY_SYSTEM = 200
    private const val RC_ASKING_PERMISSIONS = 100
    private const val RC_IGNORE_BATTERY_OPTIMIZATION = 300
    /**
     * Declared as a getter, so each access builds a new array.
     */
    private val permissions: Array<String>
        get() = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
        )

    /**
     * Returns false at the first permission not granted, so true means all three are granted.
     */
    fun allPermissionsGranted(context: Context): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun askPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, permissions, RC_ASKING_PERMISSIONS)
    }

    fun isOverlaySystemAllowed(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * Gives false only on Android 10 and up when the device reports low RAM. A missing
     * ActivityManager counts as enabled.
     */
    fun isSystemAlertWindowEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            true
        } else {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            activityManager?.let { !it.isLowRamDevice } ?: true
        }
    }

    fun checkOverlaySystemPermission(activity: Activity) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !isOverlaySystemAllowed(activity)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivityForResult(intent, RC_OVERLAY_SYSTEM)
        }
    }

    private fun isBatteryOptimizationOff(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName = context.packageName
            powerManager.isIgnoringBatteryOptimizations(packageName)
        } else {
            true
        }
    }

    fun askToIgnoreBatteryOptimization(activity: Activity) {
        // Returns early when the app is already exempt, so repeated calls do not reopen the
        // dialog.
        if (isBatteryOptimizationOff(activity)) {
            return
        }

        val intent = Intent()
        val packageName = activity.packageName
        // This action shows a system dialog asking the user to exempt this one package, rather
        // than opening the general settings list.
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:$packageName")
        activity.startActivityForResult(intent, RC_IGNORE_BATTERY_OPTIMIZATION)
    }
}
