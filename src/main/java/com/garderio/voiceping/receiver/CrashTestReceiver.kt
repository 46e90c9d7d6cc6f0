package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Throws an Error when it receives a broadcast, to test crash handling.
 * Register it with generateIntentFilter() and send a broadcast with one of the ACTIONS.
 */
class CrashTestReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Every action in this list is added to the intent filter.
         */
        private val ACTIONS = listOf("voiceping_crash_now_please")

        fun generateIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                for (action in ACTIONS) {
                    addAction(action)
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Throws an Error rather than an Exception. If the intent is null, the !! throws a
        // NullPointerException instead of the test error.
        throw java.lang.Error("This is a test crash: " + intent!!.action)
    }

}
