/*
 * Broadcast receiver that, when an intent arrives with its own action constant, asks VPConnector
 * to check the socket connection and reconnect asynchronously if needed.
 */
package com.garderio.voiceping.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.vp.connection.VPConnector

/**
 * A receiver to process broadcast of socket connection.
 */
class SocketConnectionRecheckReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "SocketConnectionRecheckReceiver"
        const val action = "SocketConnectionRecheckReceiverIntent"
        const val WS_CONNECT_TIMEOUT_RC = 1007
    }
    override fun onReceive(context: Context, intent: Intent) {
        VPLog.getInstance().logDefault(TAG, "onReceive")
        // Every intent is logged first, but intents with any other action stop here and trigger no
        // reconnect.
        if (intent.action == action) {
            VPConnector.checkAndReconnectIfNeedAsync()
        }
    }
}
