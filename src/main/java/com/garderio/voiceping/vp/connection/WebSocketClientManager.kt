/*
 * Keeps a list of WebSocket clients, gives each new one a rising id, and picks one of them as the
 * active connection. Sends without a target, connection checks and incoming message handling all
 * go through that active connection. State changes arrive as WebSocketEvent posts on the EventBus.
 * A clean connection schedules selection of its socket on a background handler thread, with a
 * delay when more than one socket exists. A disconnect clears the active socket if it was the one
 * lost and posts TOTAL_DISCONNECTED when no active socket remains. Sockets enter the list through
 * newConnection and leave it only through the terminate and disconnect methods, which destroy them
 * first.
 */
package com.garderio.voiceping.vp.connection

import android.os.Handler
import android.os.HandlerThread
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.model.Message
import com.garderio.voiceping.vp.constant.MessageType
import java.io.IOException
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.java_websocket.drafts.Draft_6455

object WebSocketClientManager {
    const val TAG = "WebSocketCM"
    var activeSocketConnection: VPWebSocketClient? = null
        private set

    /**
     * A copy-on-write list lets the event callback, the handler thread and callers iterate while
     * others add or remove, without ConcurrentModificationException.
     */
    private val sockets: MutableList<VPWebSocketClient> = CopyOnWriteArrayList()
    /**
     * Pre-incremented in newConnection, so ids start at 1 and are not reused.
     */
    private var socketNumberIdentifier = 0
    /**
     * A single low-priority thread, started on first use, runs every active-socket selection in
     * post order.
     */
    private val connectionCleanHandler by lazy {
        HandlerThread("connectionCleanHandler", Thread.MIN_PRIORITY).run {
            start()
            Handler(looper)
        }
    }

    /**
     * Registration happens when the object is first accessed, so events posted before then are not
     * received.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * POSTING runs this on the poster's thread, so the delayed selection work is handed to the
     * handler instead.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: WebSocketEvent?) {
        event ?: return
        // Events for ids not in the list, such as from an already removed socket, are dropped.
        val client = sockets.find { it.socketId == event.socketId } ?: return
        when (event.connectionState) {
            ConnectionState.DISCONNECTED -> {
                activeSocketConnection?.let {
                    if (event.socketId == it.socketId) {
                        activeSocketConnection = null
                    }
                }
                // Example: with sockets 1 and 2 and 2 active, a disconnect of 1 posts nothing; a
                // disconnect of 2 clears it and posts TOTAL_DISCONNECTED for id 2, which re-enters
                // onEvent and falls to the else branch.
                if (activeSocketConnection == null || sockets.size == 0) {
                    EventBus.getDefault().post(WebSocketEvent(event.socketId, ConnectionState.TOTAL_DISCONNECTED))
                }
            }
            ConnectionState.CONNECTED_CLEAN -> {
                logSocket(client, "clean")
                handleConnectionClean(client.socketId)
            }
            else -> {
            }
        }
    }

    /**
     * Destroys the client, then removes it from the list; an unknown id does nothing.
     */
    fun terminateSocketBlocking(socketId: Int){
        sockets.find { it.socketId == socketId }?.let { client ->
            client.destroy()
            try {
                if (sockets.remove(client)) {
                    logSocket(client.socketId, "removed from list")
                }
            } catch (ignore: Exception) {
            }
        }
    }

    fun terminateOtherSocketBlocking(socketId: Int) {
        // The filtered copy fixes the set, so exactly the destroyed sockets are removed and only
        // socketId remains.
        sockets.filter { it.socketId != socketId }.let { list ->
            list.forEach {
                it.destroy()
                logSocket(it.socketId, "Destroyed")
            }

            try {
                sockets.removeAll(list)
            } catch (ignore: Exception) {
            }
        }
    }

    private fun handleConnectionClean(socketId: Int) {
        // Cancelling pending tasks means only the latest clean socket is selected; if sockets 3
        // and 4 turn clean 1 s apart, 3's task is dropped and 4 becomes active 1.5 s after its
        // event.
        connectionCleanHandler.removeCallbacksAndMessages(null)
        // With several sockets open, wait a little before choosing the main one
        val delay:Long = if (sockets.size > 1) 1500 else 0
        connectionCleanHandler.postDelayed( {
            // Looked up when the task runs, so a socket removed during the delay gives null and
            // nothing is posted.
            activeSocketConnection = sockets.find { it.socketId == socketId }
            activeSocketConnection?.let { client ->
                logSocket(socketId, "Main")
                EventBus.getDefault().post(WebSocketEvent(client.socketId, ConnectionState.CONNECTED_CLEAN_SELECTED))
            }
        }, delay)
    }

    fun getWebSocketClient(socketId: Int): VPWebSocketClient? {
        return sockets.find { it.socketId == socketId }
    }

    @Throws(IOException::class)
    fun newConnection(serverUri: URI, headers: Map<String, String>, timeout: Int, userId: Int): VPWebSocketClient {
        val voicePingWebSocketClient = VPWebSocketClient(serverUri, Draft_6455(), headers, timeout, ++socketNumberIdentifier, userId)
        sockets.add(voicePingWebSocketClient)
        return voicePingWebSocketClient
    }

    private fun logSocket(socket: VPWebSocketClient, message: String) {
        logSocket(socket.socketId, message)
    }

    private fun logSocket(socketId: Int, message: String) {
        VPLog.getInstance().logDefault(TAG, "socketId:${socketId} $message")
    }

    /**
     * Returns the id of the socket used, or null when there is no active socket or sending threw.
     */
    fun send(data: ByteArray): Int? {
        try {
            activeSocketConnection?.send(data)
            return activeSocketConnection?.socketId
        } catch (e: Exception) {
            VPLog.getInstance().logDefault(TAG, "Error sending: ${e.message}")
        }

        return null
    }

    /**
     * Also null when the target id is unknown or the socket does not allow sending.
     */
    fun send(data: ByteArray, targetSocketId: Int): Int? {
        try {
            sockets.find { it.socketId == targetSocketId }?.let {
                if (it.isSendingMessageAllowed) {
                    it.send(data)
                    return it.socketId
                }
            }
        } catch (e: Exception) {
            VPLog.getInstance().logDefault(TAG, "Error sending: ${e.message}")
        }

        return null
    }

    fun processMessage(socketId: Int, vpMessageModel: Message) {
        try {
            // Only messages from the active socket are processed and reposted, except
            // DuplicateLogin, which passes from any socket.
            if (activeSocketConnection != null && socketId == activeSocketConnection?.socketId
                    || vpMessageModel.messageType == MessageType.DuplicateLogin.type
            ) {
                VoiceOverApplication.getVoicePingProcessor()
                        .processMessage(vpMessageModel)

                EventBus.getDefault().post(vpMessageModel)
            }
        } catch (e: Exception) {
            VPLog.getInstance().logDefault(TAG, "Errror processing: ${e.message}")
        }

    }

    fun isConnected(): Boolean {
        return activeSocketConnection?.isSendingMessageAllowed == true
    }

    fun getLastSameSocketAddress(routerUrl: String): VPWebSocketClient? {
        return try {
            // Gives the most recently added socket whose URI string matches exactly.
            sockets.findLast {
                it.serverUri.toString() == routerUrl
            }
        } catch (e: Exception) {
            null
        }

    }

    fun isConnected(routerUrl: String): Boolean {
        return isConnected() && routerUrl == activeSocketConnection?.serverUri?.toString()
    }

    fun disconnectAllSocket() {
        sockets.forEach {webSocketConnection ->
            webSocketConnection.destroy()
        }

        try {
            sockets.clear()
            VPLog.getInstance().logDefault(TAG, "Socket size: ${sockets.size}")
        } catch (ignore: Exception) {
        }

    }

    fun getConnectedRouterUrl(): String {
        // Only the host is returned; with no active socket, toString on null yields the text
        // "null".
        return activeSocketConnection?.serverUri?.host.toString()
    }

    fun getConnectionState(): ConnectionState {
        return activeSocketConnection?.connectionState ?: ConnectionState.DISCONNECTED
    }
}
