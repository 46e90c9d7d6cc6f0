/*
 * Keeps one router WebSocket alive by routing every connect, disconnect and check request onto a
 * single HandlerThread, so socket work happens one message at a time. Callers queue work through
 * connectSequentially, disconnectSequentially and checkAndReconnectIfNeedAsync. The handler
 * callback then runs connect, which refuses while user, login, token or network state is unusable
 * or while the last socket to the same router is still in progress; otherwise it opens a new
 * socket through WebSocketClientManager. Socket state changes come back as WebSocketEvents: a
 * freshly CONNECTED socket gets connection tests at 3 s and 20 s, and each test disconnects
 * everything and reconnects unless CONNECTED_CLEAN arrives within 4 s. Alarms and a delayed
 * handler message keep rechecking the connection, so a refused or stalled attempt is retried
 * later.
 */
package com.garderio.voiceping.vp.connection

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock

import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.helper.MessageHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.network.response.ConfigsResponse
import com.garderio.voiceping.receiver.ConnectionCheckReceiver
import com.garderio.voiceping.receiver.NetworkChangedReceiver

import java.net.URI

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object VPConnector {
    const val TAG = "VPConnector"
    /**
     * Delay before a refused or started attempt is rechecked by alarm; the handler fallback in
     * scheduleConnectCheck waits three times this, 30 s.
     */
    private const val connectCheckInterval: Long = 10 * 1000
    private const val firstConnectionTestPeriod = 3 * 1000.toLong()
    private const val secondConnectionTestPeriod = 20 * 1000.toLong()
    /**
     * An Int, unlike the Long durations around it, because it is passed straight to
     * WebSocketClientManager.newConnection.
     */
    private const val socketTimeOutDuration = 4 * 1000
    /**
     * A same-router socket still CONNECTING this long after its creation is given up on, and a
     * fresh attempt is made.
     */
    private const val socketConnectTimeoutDuration: Long = 30 * 1000

    /**
     * Message codes for handlerCallback; WHAT_CONNECT and WHAT_CONNECT_SECONDARY share one branch
     * and differ only in the router URL their callers default to.
     */
    const val WHAT_CONNECTION_CHECK = 1
    const val WHAT_CONNECTION_TEST_EXPIRED = 2
    const val WHAT_CONNECT = 3
    const val WHAT_DISCONNECT_ALL = 4
    const val WHAT_DISCONNECT = 5
    const val WHAT_CONNECTION_CLEAN_SELECTED = 6
    const val WHAT_CONNECT_SECONDARY = 7

    /**
     * A connection test that gets no CONNECTED_CLEAN within this time fires
     * WHAT_CONNECTION_TEST_EXPIRED.
     */
    private const val connectionTestTimeOutDuration = 4 * 1000.toLong()

    /**
     * Wall-clock time of the last attempt that passed every guard in connect, set just before the
     * socket is created.
     */
    var lastConnectionAttempt: Long = 0

    /**
     * Created on first use, so the worker thread starts with the first queued request; all handler
     * messages and the delayed connection tests run on it one after another, which keeps connect,
     * disconnect and socket termination from overlapping.
     */
    private val handler: Handler by lazy {
        val handlerThread = HandlerThread("VPConnectorHandlerThread", 5)
        handlerThread.start()
        Handler(handlerThread.looper, handlerCallback)
    }

    private val connectCheckScheduler: AlarmManager
    private val connectCheckIntent: Intent
    private val connectCheckPendingIntent: PendingIntent

    /**
     * Runs on first access to the object, so WebSocketEvent and ConfigsResponse events are only
     * received from then on.
     */
    init {
        EventBus.getDefault().register(this)
        connectCheckScheduler = VoiceOverApplication.getInstance()
                .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The recheck alarm broadcasts this action; scheduleConnectCheck arms it and a
        // CONNECTED_CLEAN_SELECTED event cancels it.
        connectCheckIntent = Intent("SocketConnectionRecheckReceiverIntent")
        connectCheckPendingIntent = PendingIntent.getBroadcast(VoiceOverApplication.getInstance(), 1007,
                connectCheckIntent, Utils.getPendingIntentFlag())
    }

    /**
     * Only queues the request; the attempt itself runs on the handler thread after a 1.5 s pause,
     * and repeated requests arriving in that pause collapse into one.
     */
    fun connectSequentially(reason: ConnectReason, routerUrl: String = VoiceOverApplication.sLoginCredentialHelper.router) {
        val message = Message.obtain(handler, WHAT_CONNECT, ConnectAttemptInfo(reason, routerUrl))
        handler.sendMessage(message)
    }

    /**
     * Same as connectSequentially, but the router defaults to the failover router.
     */
    fun connectSequentiallyToSecondary(reason: ConnectReason, routerUrl: String = VoiceOverApplication.sLoginCredentialHelper.failoverRouter) {
        val message = Message.obtain(handler, WHAT_CONNECT_SECONDARY, ConnectAttemptInfo(reason, routerUrl))
        handler.sendMessage(message)
    }

    /**
     * Returns false when the attempt is refused and true once socket creation was tried, even if
     * it threw. The guards run in order: a missing user, manual exit, not being logged in, a
     * missing uuid or an empty token refuse without retry, while network and same-router socket
     * problems refuse and schedule a recheck.
     */
    private fun connect(reason: ConnectReason, routerUrl: String = VoiceOverApplication.sLoginCredentialHelper.router): Boolean {
        if (UserDataHelper.getUser() == null) {
            VPLog.getInstance().logDefault(TAG, "Connect reason:${reason} rejected. User = null")
            return false
        }
        if (UserDataHelper.isExitManually()) {
            VPLog.getInstance().logDefault(TAG, "Connect reason:${reason} rejected. User exit manually")
            return false
        }
        if (!UserDataHelper.isLoggedIn()) {
            VPLog.getInstance().logDefault(TAG, "Connect reason:${reason} rejected. User is not logged in")
            return false
        }
        if (UserDataHelper.getUser().uuid == null) {
            VPLog.getInstance().logDefault(TAG, "Connect reason:${reason} rejected. uuid = null")
            return false
        }
        val token = UserDataHelper.getToken()
        if (token.isNullOrEmpty()) {
            VPLog.getInstance().logDefault(TAG, "Connect reason:${reason} rejected. Token = null/empty")
            return false
        }
        // A known but unconnected network and an unknown network are both treated as temporary, so
        // both schedule a recheck.
        val networkInfo = NetworkChangedReceiver.networkInfo
        if (networkInfo != null && !networkInfo.isConnected) {
            VPLog.getInstance().logDefault(TAG, "Connect reason:${reason} rejected. Network is not connected")
            retryConnectionAttempt()
            return false
        }
        if (NetworkChangedReceiver.networkInfo == null) {
            VPLog.getInstance().logDefault(TAG, "Connect reason:${reason} rejected. networkInfo == null.")
            retryConnectionAttempt()
            return false
        }
        // The decision rests on the last socket made for this same router URL; with none, the
        // attempt goes ahead.
        val sameLastSocket = WebSocketClientManager.getLastSameSocketAddress(routerUrl)
        if (sameLastSocket == null) {
            VPLog.getInstance().logDefault(TAG, "sameLastSocket == null.")
        } else {
            when (sameLastSocket.connectionState)  {
                ConnectionState.CONNECTING -> {
                    // Example: a socket created 12 s ago gives a delta of 12000 < 30000, so this
                    // attempt waits; at 31 s the socket counts as timed out.
                    val delta = System.currentTimeMillis() - sameLastSocket.creationTimeStamp
                    if (delta < socketConnectTimeoutDuration) {
                        VPLog.getInstance().logDefault(TAG, "Connect reason:$reason rejected. socketId:${sameLastSocket.socketId} is still on connecting state. Delta:$delta")
                        retryConnectionAttempt()
                        return false
                    } else {
                        VPLog.getInstance()
                                .logDefault(TAG, "socketId:${sameLastSocket.socketId} disconnect reason: connect timeout ($socketConnectTimeoutDuration)")
                        // Queues a disconnect of all sockets on the handler, and this attempt
                        // continues below to create a new socket.
                        disconnectSequentially()
                    }
                }

                // The socket is open but not yet confirmed clean; its pending connection tests
                // will decide, so no second socket is opened.
                ConnectionState.CONNECTED -> {
                    VPLog.getInstance().logDefault(TAG, "Connect reason:$reason rejected. socketId:${sameLastSocket.socketId} is still pending connection test")
                    retryConnectionAttempt()
                    return false
                }

                // The socket is already clean, so a connection test on the active socket is tried
                // instead; a new socket is created only if that test cannot be sent.
                ConnectionState.CONNECTED_CLEAN -> {
                    val connection = WebSocketClientManager.activeSocketConnection
                    val isSucceed = sendConnectionTest(connection?.socketId)
                    if (isSucceed) {
                        VPLog.getInstance().logDefault(TAG, "Connect reason:$reason rejected. Already clean. will just do connection test")
                        retryConnectionAttempt()
                        return false
                    }
                }

                else -> {
                }
            }
        }

        lastConnectionAttempt = System.currentTimeMillis()
        // Headers sent with the socket's opening request.
        val socketHeaders = HashMap<String, String>()
        socketHeaders["VoicePingToken"] = UserDataHelper.getUser().uuid
        socketHeaders["DeviceId"] = Utils.getDeviceInfo()
        VPLog.getInstance().logDefault(TAG, "Connect reason:$reason")
        // Armed before creating the socket so a recheck still happens if creation throws (a router
        // that is no valid URI included) or never completes.
        scheduleConnectCheck()
        try {
            // On any failure here, a disconnect of all sockets is queued; the attempt still
            // returns true and the recheck armed above stays in place.
            WebSocketClientManager.newConnection(URI(routerUrl), socketHeaders, socketTimeOutDuration,
                    UserDataHelper.getUserId())
        } catch (e: Exception) {
            VPLog.getInstance().logDefault(TAG, "Error creating new connection. Will disconnect all socket:$e")
            disconnectSequentially()
        }

        return true
    }


    /**
     * Queued rather than run directly, so it cannot interleave with a connect running on the
     * handler thread.
     */
    fun disconnectSequentially() {
        handler.sendEmptyMessage(WHAT_DISCONNECT_ALL)
    }

    /**
     * Runs on an EventBus background thread, and socket work is passed to the handler. After any
     * non-null event, the ConnectionCheckReceiver alarm is set again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: WebSocketEvent?) {
        if (event == null) return
        when (event.connectionState)  {
            ConnectionState.CONNECTED -> {
                // Two tests run, at 3 s and 20 s after opening; each posts its own 4 s expiry, and
                // a CONNECTED_CLEAN event clears every pending expiry.
                handler.postDelayed({ sendConnectionTest(event.socketId) },
                        firstConnectionTestPeriod)
                handler.postDelayed({ sendConnectionTest(event.socketId) },
                        secondConnectionTestPeriod)
            }

            ConnectionState.CONNECTED_CLEAN -> handler.removeMessages(WHAT_CONNECTION_TEST_EXPIRED)

            // The closed socket is terminated 1 s later, blocking, on the handler thread.
            ConnectionState.DISCONNECTED -> handler.sendMessageDelayed(
                    Message.obtain(handler, WHAT_DISCONNECT, event.socketId), 1000)

            ConnectionState.TOTAL_DISCONNECTED -> {
                handler.removeMessages(WHAT_CONNECTION_TEST_EXPIRED)
                connectSequentially(ConnectReason.TOTAL_DISCONNECT)
            }

            // A clean socket has been chosen, so the recheck alarm is cancelled and every other
            // socket is terminated.
            ConnectionState.CONNECTED_CLEAN_SELECTED -> {
                connectCheckScheduler.cancel(connectCheckPendingIntent)
                VPLog.getInstance().logDefault(VPConnector.TAG, "Connect check reschedule has been canceled.")
                handler.sendMessage(Message.obtain(handler, WHAT_CONNECTION_CLEAN_SELECTED, event.socketId))
            }

            else -> {
            }
        }

        runConnectionCheckSchedulerAlarm()
    }

    fun checkAndReconnectIfNeedAsync() {
        handler.sendEmptyMessage(WHAT_CONNECTION_CHECK)
    }

    /**
     * A missing or unconnected active socket triggers a reconnect. Otherwise, a socket silent for
     * longer than 1.5 server ping intervals gets a connection test, and a test that cannot be sent
     * leads to reconnecting.
     */
    private fun checkAndReconnectIfNeed() {
        val activeSocketConnection = WebSocketClientManager.activeSocketConnection
        if (activeSocketConnection == null || !WebSocketClientManager.isConnected()) {
            connectSequentially(ConnectReason.ACTIVE_SOCKET_IS_NULL)
            return
        }

        // Elapsed time since the latest of the last ping, open and clean events; a field still at
        // 0 never wins over a set one.
        val timeElapsedFromLastSuccessEvent =
                System.currentTimeMillis() - activeSocketConnection.lastWebSocketPing.coerceAtLeast(activeSocketConnection.lastConnected).coerceAtLeast(activeSocketConnection.lastConnectionClean)

        // Example: a 30 s server ping interval gives 30 × 1.5 × 1000 = 45000 ms.
        val socketTimeoutInterval = (UserDataHelper.getServerPingIntervalInSeconds() * 1.5 * 1000).toInt()

        VPLog.getInstance().logDefault(TAG, "lastNotedRouterEvent:${(timeElapsedFromLastSuccessEvent / 1000).toInt()}s socketTimeoutInterval:${socketTimeoutInterval/1000}")

        if (timeElapsedFromLastSuccessEvent > socketTimeoutInterval) {
            val isSuccess = sendConnectionTest(activeSocketConnection.socketId)
            if (!isSuccess) {
                connectSequentially(ConnectReason.SOCKET_IS_REMOVED_OR_CLOSED_ALREADY)
            }
        }

    }

    /**
     * Returns true only when WebSocketClientManager.send gives a non-null result. The expiry
     * message is queued before sending and stays queued whether or not the send works; only a
     * CONNECTED_CLEAN event or the expiry branch itself removes it.
     */
    fun sendConnectionTest(socketId: Int?): Boolean {
        if (socketId == null) return false
        if (WebSocketClientManager.getWebSocketClient(socketId) != null) {
            VPLog.getInstance().logDefault(TAG, "socketId:$socketId connection test: sending")
            val messageExpired = Message.obtain(handler, WHAT_CONNECTION_TEST_EXPIRED, socketId)
            handler.sendMessageDelayed(messageExpired, connectionTestTimeOutDuration)
            if (WebSocketClientManager.send(MessageHelper.getInstance().createConnectionTestMessage(), socketId) != null) {
                VPLog.getInstance().logDefault(TAG, "socketId:$socketId connection test: sent")
                return true
            }
            VPLog.getInstance().logDefault(TAG, "socketId:$socketId connection test: NOT sent")
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: ConfigsResponse) {
        if (VoiceOverApplication.sLoginCredentialHelper.isUserTypeRouterManually) {
            VPLog.getInstance().logDefault(TAG, "user type router manually. Do nothing")
            return
        }

        val routerUrl = event.router?.url
        if (routerUrl != null) {
            if (!WebSocketClientManager.isConnected(routerUrl)) {
                VPLog.getInstance().logDefault(TAG,
                        "Disconnected. local:${WebSocketClientManager.getConnectedRouterUrl()} server:$routerUrl")
                disconnectSequentially()
            }
        }
    }

    /**
     * Enabled by a boolean resource, this sets the ConnectionCheckReceiver alarm at half the
     * server ping interval; for example, a 30 s interval gives 500 × 30 = 15000 ms from now.
     * Setting it again replaces the earlier alarm for the same PendingIntent, so each socket event
     * pushes the check back.
     */
    private fun runConnectionCheckSchedulerAlarm() {
        val enableConnectionCheck = VoiceOverApplication.getBooleanResource(
                R.bool.enable_connection_check_using_alarm_manager)
        if (enableConnectionCheck) {
            val alarmManager = VoiceOverApplication.getContext()
                    .getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = Intent(VoiceOverApplication.getContext(), ConnectionCheckReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(VoiceOverApplication.getContext(), 1001, intent,
                    Utils.getPendingIntentFlag())
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (500 * UserDataHelper.getServerPingIntervalInSeconds().toLong()).toInt(),
                    pendingIntent)
            VPLog.getInstance().logDefault(VPConnector.TAG, "Alarm for ConnectionCheckReceiver has been updated")
        }

    }

    /**
     * Used by connect on every refusal that should be retried.
     */
    private fun retryConnectionAttempt() {
        VPLog.getInstance().logDefault(TAG, "Reschedule and recheck in ${connectCheckInterval / 1000} s")
        scheduleConnectCheck()
    }

    /**
     * Arms two rechecks: the alarm broadcast after 10 s, and a WHAT_CONNECTION_CHECK on the
     * handler after 30 s as a fallback.
     */
    private fun scheduleConnectCheck() {
        // The trigger time is based on elapsedRealtime, so the alarm type has to match it
        connectCheckScheduler.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + connectCheckInterval,
                connectCheckPendingIntent)
        handler.sendEmptyMessageDelayed(WHAT_CONNECTION_CHECK , connectCheckInterval*3)
    }

    private val handlerCallback: Handler.Callback = Handler.Callback { msg ->
        when (msg.what) {
            WHAT_CONNECTION_CHECK -> {
                checkAndReconnectIfNeed()
                // Drops any other queued check, such as the 30 s fallback, since one has just run.
                handler.removeMessages(WHAT_CONNECTION_CHECK)
            }
            WHAT_CONNECTION_TEST_EXPIRED -> {
                // Any expired test means the router did not confirm the socket, so everything is
                // closed and reconnected. Other queued expiries are then dropped, so that one
                // failure leads to a single reconnect.
                val socketId = msg.obj as Int
                VPLog.getInstance().logDefault(TAG, "socketId:$socketId connection test: FAILED. All sockets will be closed to prevent confusion on Router.")
                WebSocketClientManager.disconnectAllSocket()
                connectSequentially(ConnectReason.FAILED_CONNECTION_TEST)
                handler.removeMessages(WHAT_CONNECTION_TEST_EXPIRED)
            }

            WHAT_CONNECT, WHAT_CONNECT_SECONDARY -> {
                // Blocks the handler thread 1.5 s before connecting; queued requests of the same
                // code are then removed, so a burst yields one attempt with the first message's
                // reason and URL.
                Thread.sleep(1500)
                handler.removeMessages(msg.what)
                val info = msg.obj as ConnectAttemptInfo
                connect(info.reason, info.routerUrl)
            }
            WHAT_DISCONNECT_ALL -> WebSocketClientManager.disconnectAllSocket()
            WHAT_DISCONNECT -> WebSocketClientManager.terminateSocketBlocking(msg.obj as Int)
            WHAT_CONNECTION_CLEAN_SELECTED -> WebSocketClientManager.terminateOtherSocketBlocking(msg.obj as Int)
        }
        return@Callback true
    }
}
