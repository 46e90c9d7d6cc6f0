/*
 * Calls KeepWakeUp.wake each time the screen turns off, once a caller registers this receiver with
 * its intentFilter.
 */
package com.garderio.voiceping.features

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.helper.Logger

class KeepWakeUpReceiver(val logger: Logger): BroadcastReceiver() {

    val intentFilter = IntentFilter()
    val tag = "KeepWakeUpReceiver"

    init {
        intentFilter.apply {
            addAction("android.intent.action.SCREEN_OFF")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context or intent, the receiver does nothing.
        val context = context ?: return
        val intent = intent ?: return

        KeepWakeUp.wake(context, logger)
    }
}
