/*
 * Wraps a java-websocket client so the connector can follow each router socket's state and
 * liveness. State changes are written to volatile fields and posted as WebSocketEvents that
 * VPConnector reacts to, while the open, clean and ping timestamps feed its liveness check.
 * destroy marks the socket, so a late open closes it at once.
 */
package com.garderio.voiceping.vp.connection

import com.garderio.voiceping.VPLog
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.helper.MessageHelper
import com.garderio.voiceping.vp.constant.MessageType
import java.net.URI
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake

const val TAG = "VPWebSocketClient"

/**
 * One router socket. It starts connecting when created, posts a WebSocketEvent on each state
 * change, and hands every decoded frame to WebSocketClientManager.processMessage. The router's
 * connection_is_clean answer to a connection test turns it CONNECTED_CLEAN.
 */
class VPWebSocketClient(
        val serverUri: URI,
        draft: Draft_6455,
        headers: Map<String, String>,
        timeout: Int,
        val socketId: Int,
        private val userId: Int
) : WebSocketClient(serverUri, draft, headers, timeout) {

    /**
     * VPConnector compares this with the current time to give up on a socket still CONNECTING
     * after 30 s.
     */
    val creationTimeStamp: Long = System.currentTimeMillis()

    /**
     * Volatile because the socket callbacks write these fields while VPConnector reads them from
     * its own handler thread.
     */
    @Volatile
    var connectionState: ConnectionState = ConnectionState.CONNECTING
        private set

    /**
     * Each timestamp stays 0 until its event happens; VPConnector uses the latest of the three.
     */
    @Volatile
    var lastConnected: Long = 0
        private set

    @Volatile
    var lastConnectionClean: Long = 0
        private set

    @Volatile
    var lastWebSocketPing: Long = 0
        private set

    /**
     * Set by destroy and never cleared; it blocks sending and makes a later onOpen close the
     * socket.
     */
    @Volatile
    private var destroyed = false

    /**
     * Frames may go out once the socket is open (the connection test is sent before it is clean).
     */
    val isSendingMessageAllowed: Boolean
        get() = !destroyed && isOpen &&
                (connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.CONNECTED_CLEAN)

    init {
        // The CONNECTING event is posted before connect() starts, so subscribers get it ahead of
        // any open or close event.
        changeState(ConnectionState.CONNECTING)
        connect()
    }

    private fun changeState(state: ConnectionState) {
        connectionState = state
        log("state $state")
        EventBus.getDefault().post(WebSocketEvent(socketId, state))
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        // A socket destroyed while still opening is closed as soon as it opens, instead of
        // reporting CONNECTED.
        if (destroyed) return close()
        lastConnected = System.currentTimeMillis()
        changeState(ConnectionState.CONNECTED)
    }

    override fun onMessage(bytes: ByteBuffer) {
        // Copies only the bytes left in the buffer, from its current position.
        val frame = ByteArray(bytes.remaining())
        bytes.get(frame)
        val message = try {
            MessageHelper.getInstance().unpack(frame)
        } catch (e: Exception) {
            log("Undecodable frame of ${frame.size} bytes: ${e.message}")
            return
        }
        // The state turns clean before the message reaches processMessage, so its handling already
        // sees CONNECTED_CLEAN.
        if (message.messageType == MessageType.connection_is_clean.type) {
            lastConnectionClean = System.currentTimeMillis()
            changeState(ConnectionState.CONNECTED_CLEAN)
        }
        WebSocketClientManager.processMessage(socketId, message)
    }

    override fun onMessage(message: String?) {
        log("Text frame ignored: $message")
    }

    override fun onWebsocketPing(conn: WebSocket?, f: Framedata?) {
        // Recorded before the default handling answers the ping.
        lastWebSocketPing = System.currentTimeMillis()
        super.onWebsocketPing(conn, f)
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        log("closed code:$code reason:$reason remote:$remote")
        // Posted on every close, remote or local, and VPConnector responds by queuing this
        // socket's termination.
        changeState(ConnectionState.DISCONNECTED)
    }

    override fun onError(ex: Exception?) {
        // Leaves the state unchanged; only onOpen, onMessage and onClose change it.
        log("error: ${ex?.message}")
    }

    /**
     * Closes the socket and waits for it to be closed; one still opening is closed once open.
     */
    fun destroy() {
        destroyed = true
        try {
            // Only an open socket is waited on; a socket still connecting gets a non-blocking
            // close.
            if (isOpen) closeBlocking() else close()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so the caller's thread still sees the interrupt.
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            log("destroy: ${e.message}")
        }
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, "socketId:$socketId userId:$userId $message")
    }
}
