/*
 * Receives device idle mode changes through generateIntentFilter() and writes the current idle
 * state to the app log.
 */
package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import com.garderio.voiceping.VPLog

/**
 * A broadcast receiver that listens to intent "ACTION_DEVICE_IDLE_MODE_CHANGED" and logs whether the device is in Idle mode.
 */
class IdleModeChangedReceiver: BroadcastReceiver() {

    companion object {

        fun generateIntentFilter(): IntentFilter {
            return IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        }

    }

    private val TAG = "IdleModeChangedReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }

        // The idle mode API exists from API level M, so on older releases the broadcast is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The state is read from PowerManager when the broadcast is handled, not from the
            // intent, so it reflects the state at that moment.
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
            pm?.let {
                log("on Idle/Doze mode changed, is idle: ${pm.isDeviceIdleMode}")
            }
        }
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

}
