/*
 * Sends one health code and message through BroadcastSender on three occasions: when the object is
 * built, when a non-null WebSocketEvent is posted on the default EventBus, and when a broadcast
 * reaches onReceive. Building the object also registers it with EventBus. The checks run in a
 * fixed order, so only the first failing condition is reported: 1 not logged in, 2 no mic
 * permission, 3 not connected, 4 service not running, and 0 when all pass.
 */
package com.garderio.voiceping.features

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.helper.BroadcastSender
import com.garderio.voiceping.helper.PermissionHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.services.VoicePingServices
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Usage: Register this receiver with "HealthStatusBroadcaster.intentFilter" to get the latest status of Voiceping Store.
 * It needs to be UNREGISTERED when the Activity is destroyed. If not, it will leak the Activity.
 *
 * Note: It broadcasts the current status once it's created.
 */

class HealthStatusBroadcaster(val context: Context): BroadcastReceiver() {

    /**
     * Action to register this receiver with. Any broadcast matching it makes the receiver re-send
     * the current status.
     */
    val intentFilter = IntentFilter("com.voiceping.store.health_status")

    init{
        EventBus.getDefault().register(this)
        broadcastStatus(context)
    }

    private fun broadcastStatus(context: Context) {
        // The branches are tested top-down. For example, a user who is logged out and also lacks
        // mic permission gets code 1, not 2.
        when {
            UserDataHelper.getUser() == null -> {
                BroadcastSender.sendHealthStatus(context, 1, "Not logged in.")
            }
            !PermissionHelper.isMicPermissionGranted(context) -> {
                BroadcastSender.sendHealthStatus(context, 2, "Mic permission is not granted.")
            }
            !WebSocketClientManager.isConnected() -> {
                BroadcastSender.sendHealthStatus(context, 3, "Not connected.")
            }
            !VoicePingServices.isRunning -> {
                BroadcastSender.sendHealthStatus(context, 4, "Voiceping service is not running. Please login to Voiceping.")
            }
            else -> {
                BroadcastSender.sendHealthStatus(context, 0, "Voiceping is ready")
            }
        }
    }

    /**
     * In BACKGROUND mode, EventBus runs this handler on the posting thread unless that is the main
     * thread, in which case a background thread is used.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: WebSocketEvent?) {
        if (event == null) {
            return
        }
        broadcastStatus(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Uses the context from the constructor, because the one passed in may be null. The
        // intent's contents are ignored.
        broadcastStatus(this.context)
    }
}
