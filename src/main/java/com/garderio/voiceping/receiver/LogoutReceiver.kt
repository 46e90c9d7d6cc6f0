/*
 * Logs each logout broadcast and clears non-essential app data through
 * Utils.clearNonEssentialData, passing false as its second argument. The intentFilter field holds
 * the one action this receiver is meant to be registered for.
 */
package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.Utils
import com.garderio.voiceping.helper.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LogoutReceiver @Inject constructor(val logger: Logger) : Hilt_LogoutReceiver() {

    val tag: String? = "LogoutReceiver"

    val intentFilter : IntentFilter = IntentFilter().also {
        it.addAction("com.voiceping.store.logout")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Both are needed: the intent supplies the logged action and the context is handed to the
        // data clearing.
        if (intent == null || context == null) {
            return // fail fast
        }

        logger.log(tag!!, "Intent received. Action:" + intent.action)

        // clear all non essential data
        Utils.clearNonEssentialData(context, false)
    }
}
