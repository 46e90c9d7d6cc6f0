/*
 * Sends a hello_world broadcast back for each broadcast it receives, and the filter limits those
 * to hello. It does not check the action itself and sends nothing without a context.
 */
package com.garderio.voiceping.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HelloReceiver @Inject constructor() : Hilt_HelloReceiver() {

    val intentFilter: IntentFilter

    init {
        intentFilter = IntentFilter().apply {
            addAction("hello")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context?.sendBroadcast(Intent("hello_world"))
    }
}
