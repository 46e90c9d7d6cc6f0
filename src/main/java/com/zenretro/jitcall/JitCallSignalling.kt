/*
 * Keeps one socket.io connection to the call server and runs a call state machine over it. connect
 * registers a handler for each numeric event name, and incoming events move callState between
 * IDLE, INITIATING_OUTGOING_CALL, PENDING_INCOMING_CALL and DOING_CALL. Outgoing methods emit JSON
 * payloads that carry fromUserId and toUserId. Each change is reported through
 * JitCallBroadcastSender, the three listener interfaces, and Timber and analytics logs. callState,
 * interlocutorUserId and isOutgoingCallAcknowledged are shared by socket callbacks, public methods
 * and main-looper timeout runnables, and setUserData must run first because every emitting method
 * returns early while authUserId is not positive.
 */
package com.zenretro.jitcall

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zenretro.jitcall.util.JitCallUtil
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import java.net.URI
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * JitCall signalling protocol implementation using socket.io.
 * The purpose is to create and maintain a socket.io connection with JitCall server
 * and listen to JitCall call events to manage JitCall call states.
 */
class JitCallSignalling(context: Context) {

    /**
     * Called only when the status actually flips, with the new isConnected value;
     * updateConnectionStatus drops repeated events that carry the same status.
     */
    interface ConnectionEventListener {
        fun onEvent(isConnected: Boolean)
    }

    /**
     * onCallAcknowledged fires at most once per outgoing call. onCallEnded fires only when
     * setCallEnded finds a non-IDLE state, so endCall and resetCallState never trigger it.
     */
    interface CallStateListener {
        fun onCallAcknowledged()
        fun onCallAnswered(callData: JitCallData)
        fun onCallEnded(callEndCause: CallEndCause)
    }

    /**
     * onIncomingCall runs after the ring has been acknowledged and the incoming timeout armed.
     * onMissedCall runs when the current interlocutor cancels the ring.
     */
    interface CallEventListener {
        fun onIncomingCall(callerId: Int, isVideo: Boolean)
        fun onCancelledCall(calleeId: Int)
        fun onMissedCall(callerId: Int)
    }

    private enum class ConnectionStatus {
        CONNECTED,
        DISCONNECTED
    }

    /**
     * intValue, as a decimal string, is the socket.io event name used by both emit and on, so RING
     * is sent as event "28" and changing a value changes the wire protocol.
     */
    private enum class MessageType(val intValue: Int) {
        RING(28),
        RING_ACK(29),
        CANCEL_RING(30),
        FORWARD_RING(31),
        ANSWER_CALL(32),
        CALL_ANSWERED(33),
        REJECT_CALL(34),
        ANSWER_CALL_ACK(35),
        RING_CANCELLED(36),
        CALL_REJECTED(37),
        BUSY(38),
        RECEIVER_BUSY(39),
        CALL_INTERRUPTED(40),
        BLOCKED(41),
        UNAUTHORIZED(42)
    }

    private var socket: Socket? = null
    /**
     * Milliseconds before an unanswered outgoing call is cancelled; the incoming limit below is
     * 5000 ms longer.
     */
    private val OUTGOING_CALL_TIMEOUT = 30000L
    private val INCOMING_CALL_TIMEOUT = 35000L

    /**
     * Zero, the default, makes isAuthenticated false, and then every method that emits a message
     * returns without sending.
     */
    var authUserId: Int = 0
        private set
    private var authUserName: String = ""
    private var authUserEmail: String = ""

    private var connectionStatus = ConnectionStatus.DISCONNECTED

    var callState = CallState.IDLE
        private set
    /**
     * The user at the other end of the current or pending call. It is 0 whenever the state is
     * IDLE, because every path back to IDLE goes through resetCallState, and every broadcast
     * carries it.
     */
    private var interlocutorUserId: Int = 0
    /**
     * Blocks duplicate RING_ACK events; callUser and resetCallState clear it.
     */
    private var isOutgoingCallAcknowledged = false

    var connectionEventListener: ConnectionEventListener? = null
    var callStateListener: CallStateListener? = null
    var callEventListener: CallEventListener? = null

    /**
     * Set the authenticated user data.
     */
    fun setUserData(userId: Int, userName: String, userEmail: String) {
        // Does not touch the socket, so the token given to an earlier connect stays in use. The ID
        // becomes fromUserId in every payload.
        authUserId = userId
        authUserName = userName
        authUserEmail = userEmail
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs 30000 ms after callUser. The state check makes a late run harmless once the call is
     * answered or ended. It tells the callee with cancelCall, then ends the call locally with
     * TIMEOUT.
     */
    private val outgoingCallTimeoutRunner = Runnable {
        synchronized(this@JitCallSignalling) {
            if (callState != CallState.INITIATING_OUTGOING_CALL) return@synchronized
            Timber.d("Outgoing call timeout, no answer in $OUTGOING_CALL_TIMEOUT ms")
            JitCallAnalytics.logEvent("outgoing_call_cancelled_timeout")
            cancelCall(interlocutorUserId)
            setCallEnded(CallEndCause.TIMEOUT)
        }
    }
    /**
     * Runs 35000 ms after an accepted FORWARD_RING and ends the call locally with TIMEOUT only if
     * it is still pending; nothing is sent to the caller.
     */
    private val incomingCallTimeoutRunner = Runnable {
        synchronized(this@JitCallSignalling) {
            if (callState != CallState.PENDING_INCOMING_CALL) return@synchronized
            Timber.d("Incoming call timeout, no answer in $INCOMING_CALL_TIMEOUT ms")
            setCallEnded(CallEndCause.TIMEOUT)
        }
    }

    private val broadcastSender: JitCallBroadcastSender = JitCallBroadcastSender(context)

    /**
     * Does nothing while the current socket is connected, even if url or token differ. Otherwise
     * the old socket's listeners are removed and it is disconnected before a new socket is built,
     * so a stale socket cannot keep changing state.
     */
    fun connect(url: String, token: String) {
        if (socket != null && socket?.connected() == true) {
            Timber.d("Already connected, no need to connect again")
        } else {
            socket?.off()
            // The reconnect listener is registered on the Manager, so socket.off() alone would
            // leave it attached.
            socket?.io()?.off(Manager.EVENT_RECONNECT)
            socket?.disconnect()
            val uri = URI.create(url)
            // The token goes in the socket.io auth map. The port is taken from the URL, and
            // URI.port is -1 when the URL names none.
            val options = IO.Options.builder()
                .setAuth(mapOf("token" to token))
                .setPort(uri.port)
                .build()

            socket = IO.socket(uri, options)

            socket?.on(Socket.EVENT_CONNECT) {
                Timber.d("Status: connect")
                updateConnectionStatus(ConnectionStatus.CONNECTED)
            }
            socket?.on(Socket.EVENT_CONNECT_ERROR) {
                Timber.d("Status: connect error, ${if (it.isNotEmpty()) it[0] else "Unknown"}")
                updateConnectionStatus(ConnectionStatus.DISCONNECTED)
            }
            socket?.io()?.on(Manager.EVENT_RECONNECT) {
                Timber.d("Status: reconnect")
                updateConnectionStatus(ConnectionStatus.CONNECTED)
            }
            socket?.on(Socket.EVENT_DISCONNECT) {
                Timber.d("Status: disconnect")
                updateConnectionStatus(ConnectionStatus.DISCONNECTED)
            }

            // Only the first RING_ACK from the called user during INITIATING_OUTGOING_CALL reaches
            // the listener; acks from other users or in other states are dropped without logging.
            socket?.on(MessageType.RING_ACK.intValue.toString()) {
                logCallEvent(MessageType.RING_ACK, it)
                val callData = JitCallData.parse(it) ?: return@on

                // It is possible to receive multiple RING_ACK events from the same user ID, ignore them.
                if (callState == CallState.INITIATING_OUTGOING_CALL &&
                    callData.fromUserId == interlocutorUserId) {
                    if (isOutgoingCallAcknowledged) {
                        Timber.d("Receive multiple RING_ACK events from the same user ID: $interlocutorUserId. Ignore it.")
                        return@on
                    }

                    isOutgoingCallAcknowledged = true
                    callStateListener?.onCallAcknowledged()
                }
            }

            // From IDLE an incoming ring becomes PENDING_INCOMING_CALL with the caller as
            // interlocutor, then it is acknowledged and the timeout is armed before the listener
            // hears of it. A repeat ring from the same caller while pending is ignored; any other
            // caller, or any ring in another state, gets BUSY.
            socket?.on(MessageType.FORWARD_RING.intValue.toString()) { args ->
                logCallEvent(MessageType.FORWARD_RING, args)
                val data = parseEventData(args)
                // A missing or non-boolean isVideo means a voice call, and so does unparsable
                // data, which parseEventData turns into an empty object.
                val isVideoCall = try { data.getBoolean("isVideo") } catch (e: JSONException) { false }

                try {
                    // Without fromUserId the JSONException skips the whole ring and leaves the
                    // state unchanged.
                    val callerId = data.getInt("fromUserId")

                    if (callState == CallState.IDLE) {
                        callState = CallState.PENDING_INCOMING_CALL
                        interlocutorUserId = callerId

                        sendRingAckMessage(callerId)
                        JitCallAnalytics.logEvent("incoming_call_received")
                        sendBroadcast(JitCallBroadcastSender.CallState.CALL_RECEIVED)
                        startTimeoutCheck(isCalling = false)

                        callEventListener?.onIncomingCall(callerId, isVideoCall)
                    } else if (callState == CallState.PENDING_INCOMING_CALL) {
                        // It is possible to receive multiple FORWARD_RING events from the same user ID, ignore them.
                        if (interlocutorUserId != callerId) {
                            sendBusyMessage(callerId)
                        } else {
                            Timber.d("Receive multiple FORWARD_RING events from the same user ID: $callerId. Ignore it.")
                        }
                    } else {
                        sendBusyMessage(callerId)
                    }
                } catch (e: JSONException) {
                    Timber.e(e)
                }
            }

            // ANSWER_CALL_ACK and CALL_ANSWERED both go to setCallAnswered, which acts only in the
            // two ringing states, so whichever arrives second after DOING_CALL is ignored.
            socket?.on(MessageType.ANSWER_CALL_ACK.intValue.toString()) {
                logCallEvent(MessageType.ANSWER_CALL_ACK, it)
                val callData = JitCallData.parse(it) ?: return@on
                setCallAnswered(callData)
            }

            socket?.on(MessageType.CALL_ANSWERED.intValue.toString()) {
                logCallEvent(MessageType.CALL_ANSWERED, it)
                val callData = JitCallData.parse(it) ?: return@on
                JitCallAnalytics.logEvent("outgoing_call_answered")
                setCallAnswered(callData)
            }

            socket?.on(MessageType.RING_CANCELLED.intValue.toString()) {
                logCallEvent(MessageType.RING_CANCELLED, it)
                val callData = JitCallData.parse(it) ?: return@on

                // Only a cancel from the current interlocutor ends the call. The broadcast goes
                // out before setCallEnded clears interlocutorUserId, so it still carries the
                // caller's ID.
                if (callData.fromUserId == interlocutorUserId) {
                    sendBroadcast(JitCallBroadcastSender.CallState.CALL_CANCELLED)

                    setCallEnded(CallEndCause.CANCELLED)
                    callEventListener?.onMissedCall(callData.fromUserId)
                } else {
                    Timber.d("Ignore RING_CANCELLED from ${callData.fromUserId}, " +
                            "interlocutor ID: $interlocutorUserId, call state: $callState")
                }
            }

            socket?.on(MessageType.CALL_REJECTED.intValue.toString()) {
                logCallEvent(MessageType.CALL_REJECTED, it)
                // The parse only gates the handler. Unlike RING_CANCELLED, the sender is not
                // compared with interlocutorUserId, and setCallEnded ignores the event when IDLE.
                JitCallData.parse(it) ?: return@on

                JitCallAnalytics.logEvent("outgoing_call_rejected")
                sendBroadcast(JitCallBroadcastSender.CallState.CALL_REJECTED)
                setCallEnded(CallEndCause.REJECTED)
            }

            socket?.on(MessageType.RECEIVER_BUSY.intValue.toString()) {
                logCallEvent(MessageType.RECEIVER_BUSY, it)
                JitCallData.parse(it) ?: return@on

                JitCallAnalytics.logEvent("outgoing_call_receiver_busy")
                // A busy receiver is broadcast as CALL_CANCELLED, the same broadcast BLOCKED uses;
                // only the end cause differs.
                sendBroadcast(JitCallBroadcastSender.CallState.CALL_CANCELLED)
                setCallEnded(CallEndCause.RECEIVER_BUSY)
            }

            // Only logged; the call state is not changed.
            socket?.on(MessageType.CALL_INTERRUPTED.intValue.toString()) {
                logCallEvent(MessageType.CALL_INTERRUPTED, it)
            }

            socket?.on(MessageType.BLOCKED.intValue.toString()) {
                logCallEvent(MessageType.BLOCKED, it)
                val data = parseEventData(it)
                val recipientCompany = try {
                    data.getString("recipientCompany")
                } catch (e: JSONException) {
                    null
                }

                sendBroadcast(JitCallBroadcastSender.CallState.CALL_CANCELLED)

                // A missing, blank or literal "null" recipientCompany gives NOT_AVAILABLE, and any
                // other value gives BLOCKED. For example, {"recipientCompany":"null"} ends with
                // NOT_AVAILABLE.
                if (recipientCompany.isNullOrBlank() || recipientCompany == "null") {
                    JitCallAnalytics.logEvent("outgoing_call_not_available")
                    setCallEnded(CallEndCause.NOT_AVAILABLE)
                } else {
                    JitCallAnalytics.logEvent("outgoing_call_blocked")
                    setCallEnded(CallEndCause.BLOCKED)
                }
            }

            socket?.on(MessageType.UNAUTHORIZED.intValue.toString()) {
                logCallEvent(MessageType.UNAUTHORIZED, it)
                // Dropping the socket fires the disconnect event, which sets DISCONNECTED; it
                // stays that way until connect is called again.
                socket?.disconnect()
            }

            // All handlers are attached before connecting, so no early event is missed.
            socket?.connect()

            Timber.d("Connect to $uri, user ID: $authUserId")
        }
    }

    val isAuthenticated: Boolean
        get() = authUserId > 0

    val isConnected: Boolean
        get() = connectionStatus == ConnectionStatus.CONNECTED

    fun sendConnectionEvent() {
        broadcastSender.sendConnectionEvent(isConnected)
    }

    /**
     * Both the broadcast and the listener are skipped when the status is unchanged, so repeated
     * disconnect or connect-error events are reported once.
     */
    private fun updateConnectionStatus(status: ConnectionStatus) {
        if (connectionStatus != status) {
            Timber.d("Send connection event: $status")
            connectionStatus = status
            sendConnectionEvent()

            connectionEventListener?.onEvent(isConnected)
        }
    }

    @Synchronized
    private fun setCallAnswered(callData: JitCallData) {
        when (callState) {
            CallState.INITIATING_OUTGOING_CALL, CallState.PENDING_INCOMING_CALL -> {
                sendBroadcast(JitCallBroadcastSender.CallState.CALL_ANSWERED)
                callState = CallState.DOING_CALL
                // The interlocutor is whichever side of callData is not this user. With authUserId
                // 5, from 5 to 9 and from 9 to 5 both give 9.
                interlocutorUserId = if (callData.fromUserId == authUserId) callData.toUserId else callData.fromUserId

                // Cancels both timeouts so neither ends an answered call.
                stopTimeoutCheck()
                callStateListener?.onCallAnswered(callData)
            }
            else -> {}
        }
    }

    /**
     * Only broadcasts; callState stays DOING_CALL.
     */
    fun setCallEstablished() {
        sendBroadcast(JitCallBroadcastSender.CallState.CALL_ESTABLISHED)
    }

    @Synchronized
    private fun setCallEnded(callEndCause: CallEndCause) {
        // The IDLE guard turns duplicate end events into one onCallEnded. Reset runs first, so the
        // listener already sees IDLE and interlocutor 0.
        if (callState != CallState.IDLE) {
            resetCallState()
            callStateListener?.onCallEnded(callEndCause)
        }
    }

    private fun logCallEvent(messageType: MessageType, data: Array<Any>) {
        val dataObj = parseEventData(data)
        Timber.d("Socket.io Call Event, $messageType: ${messageType.intValue}, " +
                "current call state: $callState, data: $dataObj")
    }

    private fun parseEventData(data: Array<Any>): JSONObject {
        // All socket args are joined with ", " and parsed as one JSON object, so a single
        // JSONObject argument parses as its own text. Empty, blank or unparsable input gives an
        // empty object instead of an error.
        val dataStr = if (data.isNotEmpty()) data.joinToString() else ""

        if (dataStr.isBlank()) return JSONObject()

        val dataObj = try {
            JSONObject(dataStr)
        } catch (e: JSONException) {
            JSONObject()
        }

        return dataObj
    }

    /**
     * The base payload for every outgoing message: toUserId is the other user and fromUserId is
     * this one.
     */
    private fun getJsonPayload(targetCalleeId: Int): JSONObject {
        return JSONObject().apply {
            put("toUserId", targetCalleeId)
            put("fromUserId", authUserId)
        }
    }

    fun callUser(userId: Int, isVideo: Boolean) {
        if (!isAuthenticated) return
        // A call can start only from IDLE. State and timeout are set before RING is emitted, so a
        // fast RING_ACK or answer finds INITIATING_OUTGOING_CALL.
        if (callState != CallState.IDLE) {
            Timber.e("Error: callUser: $userId, isVideo: $isVideo. Call state: $callState")
            return
        }

        val callData = getJsonPayload(userId)
        // The caller's ID goes first, as in sendRingAckMessage on the callee side, so both ends
        // derive the room from the pair (caller, callee).
        callData.put("roomName", JitCallUtil.getRoomName(authUserId, userId))
        callData.put("password", "password")
        callData.put("isVideo", isVideo)

        Timber.d("callUser, target: $userId, payload: $callData")
        callState = CallState.INITIATING_OUTGOING_CALL
        interlocutorUserId = userId
        isOutgoingCallAcknowledged = false

        startTimeoutCheck(isCalling = true)
        JitCallAnalytics.logEvent("outgoing_call_initiated")
        sendBroadcast(JitCallBroadcastSender.CallState.CALL_INITIATED)
        socket?.emit(MessageType.RING.intValue.toString(), callData)
    }

    fun cancelCall(userId: Int) {
        if (!isAuthenticated) return
        if (callState == CallState.IDLE) {
            Timber.e("Error: cancelCall: $userId. Call state: $callState")
            return
        }

        val callData = getJsonPayload(userId)
        Timber.d("cancelCall, target: $userId, payload: $callData")
        // Emits and broadcasts but leaves callState unchanged; the outgoing timeout calls
        // setCallEnded right after.
        socket?.emit(MessageType.CANCEL_RING.intValue.toString(), callData)
        sendBroadcast(JitCallBroadcastSender.CallState.CALL_CANCELLED)

        callEventListener?.onCancelledCall(userId)
    }

    fun answerCall(userId: Int) {
        if (!isAuthenticated) return
        if (callState == CallState.IDLE) {
            Timber.e("Error: answerCall: $userId. Call state: $callState")
            return
        }

        val callData = getJsonPayload(userId)
        Timber.d("answerCall, target: $userId, payload: $callData")
        // Only emits. The move to DOING_CALL happens when ANSWER_CALL_ACK or CALL_ANSWERED
        // arrives.
        socket?.emit(MessageType.ANSWER_CALL.intValue.toString(), callData)
    }

    fun rejectCall(userId: Int) {
        if (!isAuthenticated) return
        if (callState == CallState.IDLE) {
            Timber.e("Error: rejectCall: $userId. Call state: $callState")
            return
        }

        val callData = getJsonPayload(userId)
        Timber.d("rejectCall, target: $userId, payload: $callData")
        // Broadcasts before emitting and leaves callState unchanged.
        sendBroadcast(JitCallBroadcastSender.CallState.CALL_REJECTED)
        socket?.emit(MessageType.REJECT_CALL.intValue.toString(), callData)
    }

    fun endCall(userId: Int) {
        if (!isAuthenticated) return
        // Valid only in DOING_CALL. It resets state directly, so no message is sent and
        // onCallEnded is not called.
        if (callState != CallState.DOING_CALL) {
            Timber.e("Error: endCall: $userId. Call state: $callState")
            return
        }

        Timber.d("endCall, target: $userId, call state: $callState")
        sendBroadcast(JitCallBroadcastSender.CallState.CALL_ENDED)

        resetCallState()
    }

    private fun sendBusyMessage(targetCalleeId: Int) {
        if (!isAuthenticated) return
        // FORWARD_RING calls this only while not IDLE, so the guard passes on that path.
        if (callState == CallState.IDLE) {
            Timber.e("Error: sendBusyMessage: $targetCalleeId. Call state: $callState")
            return
        }

        val callData = getJsonPayload(targetCalleeId)
        Timber.d("sendBusyMessage, target: $targetCalleeId, payload: $callData")
        socket?.emit(MessageType.BUSY.intValue.toString(), callData)
    }

    private fun sendRingAckMessage(targetCalleeId: Int) {
        // There is no IDLE check because FORWARD_RING calls this just after leaving IDLE.
        if (!isAuthenticated) return

        val callData = getJsonPayload(targetCalleeId)
        callData.put("roomName", JitCallUtil.getRoomName(targetCalleeId, authUserId))

        Timber.d("sendRingAckMessage, target: $targetCalleeId, payload: $callData")
        socket?.emit(MessageType.RING_ACK.intValue.toString(), callData)
    }

    private fun sendBroadcast(callState: JitCallBroadcastSender.CallState) {
        // Every broadcast carries the current interlocutorUserId, so whether it runs before or
        // after resetCallState decides whether the ID or 0 is sent.
        broadcastSender.sendCallEvent(callState, interlocutorUserId)
    }

    private fun startTimeoutCheck(isCalling: Boolean) {
        Timber.d("startTimeoutCheck, isCalling: $isCalling")

        // Removing before posting leaves at most one pending runnable of each kind.
        if (isCalling) {
            mainHandler.removeCallbacks(outgoingCallTimeoutRunner)
            mainHandler.postDelayed(outgoingCallTimeoutRunner, OUTGOING_CALL_TIMEOUT)
        } else {
            mainHandler.removeCallbacks(incomingCallTimeoutRunner)
            mainHandler.postDelayed(incomingCallTimeoutRunner, INCOMING_CALL_TIMEOUT)
        }
    }

    private fun stopTimeoutCheck() {
        Timber.d("stopTimeoutCheck")
        mainHandler.removeCallbacks(outgoingCallTimeoutRunner)
        mainHandler.removeCallbacks(incomingCallTimeoutRunner)
    }

    @Synchronized
    fun resetCallState() {
        callState = CallState.IDLE
        interlocutorUserId = 0
        isOutgoingCallAcknowledged = false

        stopTimeoutCheck()
    }

    fun disconnect() {
        Timber.d("Disconnect")
        // The listeners stay on the socket; a later connect removes them before building a new
        // one.
        socket?.disconnect()
    }
}
