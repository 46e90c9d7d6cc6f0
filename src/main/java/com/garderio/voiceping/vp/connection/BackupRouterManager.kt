/*
 * Runs two timers on a low-priority handler thread to move between the primary router and the
 * failover router. When a socket disconnects while the network is up and the primary is not
 * connected, a five-minute backup timer is armed; when it fires, the manager connects to the
 * secondary and starts a 15-second loop that keeps retrying the primary. Connecting to the
 * primary, losing the network or exiting the app clears both timers. Every handled message first
 * checks the primary and stops everything if it is already connected. Event callbacks arrive on
 * EventBus background threads and schedule work through the handler's queue.
 */
package com.garderio.voiceping.vp.connection

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.ExitAppEvent
import com.garderio.voiceping.event.NetworkInfoEvent
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.receiver.NetworkChangedReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object BackupRouterManager{

    const val TAG = "BackupRouter"

    private const val WHAT_CONNECT_TO_BACKUP = 1
    private const val CONNECT_TO_BACKUP_INTERVAL = 1000 * 60L * 5 //5m

    private const val WHAT_CONNECT_TO_PRIMARY = 2
    /**
     * Period of the retry-primary loop while on the secondary: 15000 ms.
     */
    private const val CONNECT_TO_PRIMARY_EVERY = 1000 * 15L

    private val handler: Handler

    /**
     * Runs on the handler thread; the primary-connected check comes first, so a message still
     * queued after the primary comes up stops the timers instead of reconnecting.
     */
    private val handlerCallback = object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (WebSocketClientManager.isConnected(VoiceOverApplication.sLoginCredentialHelper.router)) {
                clearAllPendingMessages()

                VPLog.getInstance().logDefault(TAG, "PRIMARY and SECONDARY ROUTER timer stopped --> Connected to primary.")
                return true
            }

            when (msg.what) {
                WHAT_CONNECT_TO_BACKUP -> {
                    VPConnector.connectSequentiallyToSecondary(ConnectReason.PRIMARY_ROUTER_NOT_CONNECTED_AFTER_SOME_TIME)
                    // Starts the 15-second primary retry loop right after trying the secondary.
                    handler.sendEmptyMessageDelayed(WHAT_CONNECT_TO_PRIMARY, CONNECT_TO_PRIMARY_EVERY)

                    VPLog.getInstance().logDefault(TAG,"PRIMARY ROUTER timer started, because there is attempt to connect to secondary Router")
                }
                WHAT_CONNECT_TO_PRIMARY -> {
                    VPConnector.connectSequentially(ConnectReason.CONNECTED_TO_SECONDARY_ROUTER)

                    // Removing any queued retry before posting again leaves one pending retry,
                    // even if a connected-to-secondary event scheduled another.
                    handler.removeMessages(WHAT_CONNECT_TO_PRIMARY)
                    handler.sendEmptyMessageDelayed(WHAT_CONNECT_TO_PRIMARY, CONNECT_TO_PRIMARY_EVERY)

                    VPLog.getInstance().logDefault(TAG,"PRIMARY ROUTER timer rerun, because connected to secondary router.")
                }
            }
            return true
        }

    }

    /**
     * Runs on first access to the object; registering with EventBus here is what makes the
     * subscriber methods receive events.
     */
    init {
        val handlerThread = HandlerThread("BackupRouterManagerThread", android.os.Process.THREAD_PRIORITY_LOWEST)
        handlerThread.start() //start the thread
        val primeThreadLooper = handlerThread.looper
        handler = Handler(primeThreadLooper, handlerCallback)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: WebSocketEvent?) {
        event?: return

        val webSocketClient = WebSocketClientManager.getWebSocketClient(event.socketId)
        val connectionState = event.connectionState

        when (connectionState) {
            ConnectionState.CONNECTED, ConnectionState.CONNECTED_CLEAN, ConnectionState.CONNECTED_CLEAN_SELECTED -> {
                // Compares the socket's URI string with the configured routers; a null client
                // yields the string "null", which matches neither.
                if (webSocketClient?.serverUri.toString() == VoiceOverApplication.sLoginCredentialHelper.router) {
                    clearAllPendingMessages()
                    VPLog.getInstance().logDefault(TAG, "PRIMARY ROUTER timer stopped, because already connected to Primary router.")
                    VPLog.getInstance().logDefault(TAG, "SECONDARY ROUTER timer stopped, because already connected to Primary router.")
                } else if (webSocketClient?.serverUri.toString() == VoiceOverApplication.sLoginCredentialHelper.failoverRouter) {
                    // Does not clear an already pending retry, so repeated connected events can
                    // queue several until the retry branch's removeMessages collapses them.
                    handler.sendEmptyMessageDelayed(WHAT_CONNECT_TO_PRIMARY, CONNECT_TO_PRIMARY_EVERY)

                    VPLog.getInstance().logDefault(TAG, "PRIMARY ROUTER timer started, because connected to secondary router.")
                }
            }

            ConnectionState.TOTAL_DISCONNECTED, ConnectionState.DISCONNECTED -> {
                // With no network info both timers stop; they are armed again only by a later
                // disconnect event.
                if (NetworkChangedReceiver.networkInfo == null) {
                    clearAllPendingMessages()
                    VPLog.getInstance().logDefault(TAG, "No internet. PRIMARY and SECONDARY ROUTER timer stopped.")
                } else if (!WebSocketClientManager.isConnected(VoiceOverApplication.sLoginCredentialHelper.router)) {
                    if (!handler.hasMessages(WHAT_CONNECT_TO_BACKUP)) { //we only need to restart it iff it's not running. If it's running, it will run based on the interval set. No reason to reset
                        handler.sendEmptyMessageDelayed(WHAT_CONNECT_TO_BACKUP, CONNECT_TO_BACKUP_INTERVAL)
                        VPLog.getInstance().logDefault(TAG, "SECONDARY ROUTER timer started.")
                    }
                }
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: NetworkInfoEvent) {
        // Only loss of network is acted on; a restored network arms no timer by itself.
        if (event.networkInfo == null) {
            clearAllPendingMessages()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: ExitAppEvent) {
        clearAllPendingMessages()
    }

    /**
     * Cancels both the backup wait and the primary retry loop, stopping failover entirely.
     */
    private fun clearAllPendingMessages() {
        handler.removeMessages(WHAT_CONNECT_TO_PRIMARY)
        handler.removeMessages(WHAT_CONNECT_TO_BACKUP)
    }
}
