/*
 * Keeps at most one partial CPU wake lock, created only when the device model is GS6100. wake
 * swaps any held lock for a fresh one; release frees the stored lock if it is still held.
 */
package com.garderio.voiceping.features

import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.garderio.voiceping.helper.Logger

object KeepWakeUp {
    private var wakeLock: PowerManager.WakeLock? = null
    val tag = "KeepWakeUp"

    fun wake(context: Context, logger: Logger) {
        if (Build.MODEL.equals("GS6100", ignoreCase = true)) {
            // Releasing first means a repeated call does not leave the old lock held once its
            // reference is overwritten.
            wakeLock?.let { if (it.isHeld) it.release() }
            val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
            // The timeout is 60*60*1000 = 3,600,000 ms, one hour, after which the system drops the
            // lock.
            wakeLock?.acquire(60*60*1000L)
            logger.log(tag, "WakeLock is acquired.")
        }
    }

    fun release(logger: Logger) {
        // If wake never created a lock, this returns without logging.
        val wakeLock = this.wakeLock ?: return
        if (wakeLock.isHeld) {
            try {
                wakeLock.release()
            } catch (ignore: Throwable) {
            }
        }
        logger.log(tag, "WakeLock is released")
    }
}
