/*
 * A foreground Android service runs one one-to-one call from start to finish. It reads the call
 * parameters from a start intent, then either places the call or rings through the shared
 * signalling object, and it keeps a single notification updated as the call moves through its
 * stages. User actions reach it in three ways: service PendingIntents that carry a request code,
 * EventBus action events, and the listener on the shared broadcast receiver. Each of these is
 * routed to answer, reject, cancel or end. Signalling callbacks and meeting-receiver callbacks set
 * isCallAnswered and isConferenceJoined, and the call is marked established only once both are
 * true. Each reject, cancel, end or remote-end path posts CALL_ENDED and stops the service, and
 * onDestroy sends a meeting hang-up if endCall never ran, then detaches every listener it
 * registered.
 */
package com.zenretro.jitcall

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenretro.jitcall.ui.JitCallHeadlessActivity
import com.zenretro.jitcall.ui.JitCallViewActivity
import com.zenretro.jitcall.util.JitCallNotificationFactory
import com.zenretro.jitcall.util.JitCallTonePlayer
import com.zenretro.jitcall.util.JitCallUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jitsi.meet.sdk.BroadcastIntentHelper
import timber.log.Timber

/**
 * The service implements both listener interfaces, so signalling events and meeting broadcasts
 * call straight into its methods. It registers itself as that listener in onCreate and clears it
 * in onDestroy.
 */
class JitCallService : Service(), JitCallSignalling.CallStateListener, JitCallMeetReceiver.Listener {

    /**
     * The five call stages that updateNotification maps to notification builders. INCOMING_CALL is
     * the only stage that uses the incoming-call channel.
     */
    private enum class NotificationType {
        INITIATING, CALLING, INCOMING_CALL, PREPARING, ONGOING_CALL
    }

    companion object {
        /**
         * These extra keys are written by generateIntent and read back by initService, so a key
         * must be changed in both places together.
         */
        private const val KEY_INTERLOCUTOR_ID = "interlocutor_id"
        private const val KEY_INTERLOCUTOR_NAME = "interlocutor_name"
        private const val KEY_IS_CALLING = "is_calling"
        private const val KEY_IS_VIDEO_CALL = "is_video_call"
        private const val KEY_IS_VIDEO_ENABLED = "is_video_enabled"
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_REQUEST_CODE = "request_code"
        private const val KEY_IS_HEADLESS = "is_headless"
        private const val KEY_IS_INCOMING_CALL_UI_HIDDEN = "is_incoming_call_ui_hidden"

        /**
         * These values serve both as PendingIntent request codes and as the extra that
         * onStartCommand switches on. Because the codes differ, each action gets its own
         * PendingIntent. An intent without the extra reads as 0 and goes to initService.
         */
        const val RC_OPEN = 200
        const val RC_CANCEL = 201
        const val RC_ANSWER = 202
        const val RC_REJECT = 203
        const val RC_HANG_UP = 204

        /**
         * Builds the intent that starts a call. It carries no request code, so onStartCommand
         * sends it to initService.
         */
        fun generateIntent(
            context: Context,
            interlocutorId: Int,
            interlocutorName: String,
            isCalling: Boolean,
            isVideoCall: Boolean,
            isVideoEnabled: Boolean,
            serverUrl: String,
            isHeadless: Boolean,
            isIncomingCallUiHidden: Boolean
        ): Intent {
            return Intent(context, JitCallService::class.java).apply {
                putExtra(KEY_INTERLOCUTOR_ID, interlocutorId)
                putExtra(KEY_INTERLOCUTOR_NAME, interlocutorName)
                putExtra(KEY_IS_CALLING, isCalling)
                putExtra(KEY_IS_VIDEO_CALL, isVideoCall)
                putExtra(KEY_IS_VIDEO_ENABLED, isVideoEnabled)
                putExtra(KEY_SERVER_URL, serverUrl)
                putExtra(KEY_IS_HEADLESS, isHeadless)
                putExtra(KEY_IS_INCOMING_CALL_UI_HIDDEN, isIncomingCallUiHidden)
            }
        }

        /**
         * An action intent carries only the request code and no call parameters, so the handlers
         * rely on the fields that initService set earlier. FLAG_UPDATE_CURRENT refreshes the
         * extras of an existing PendingIntent with the same request code.
         */
        fun generatePendingIntent(context: Context, requestCode: Int): PendingIntent {
            val serviceIntent = Intent(context, JitCallService::class.java).apply {
                putExtra(KEY_REQUEST_CODE, requestCode)
            }
            return PendingIntent.getService(
                context,
                requestCode,
                serviceIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }
    }

    /**
     * startForeground and every later notify use this one id, so each stage replaces the same
     * notification rather than adding a new one.
     */
    private val NOTIFICATION_ID = 100

    private var interlocutorId = 0
    private var interlocutorName = ""
    /**
     * Defaults to true, so a start intent that lacks the extra is treated as an outgoing call.
     */
    private var isCalling = true
    private var isVideoCall = false
    private var isVideoEnabled = false
    private var isHeadless = false
    private var isIncomingCallUiHidden = false
    private var serverUrl = ""
    /**
     * Set only by onCallAnswered and cleared in onDestroy. It decides whether an end request hangs
     * up, cancels or rejects.
     */
    private var isCallAnswered = false
    /**
     * Set only by endCall. onDestroy reads it to decide whether it still has to send the meeting
     * hang-up.
     */
    private var isEndingCall = false
    /**
     * Set by onConferenceJoined. Together with isCallAnswered it gates markCallEstablished.
     */
    private var isConferenceJoined = false

    /**
     * Bound to the main looper so that tone start and stop can be moved off the thread that
     * signalling callbacks arrive on.
     */
    private lateinit var mainHandler: Handler
    private lateinit var jitCallSignalling: JitCallSignalling
    private lateinit var jitCallViewHolder: JitCallViewHolder
    private lateinit var jitCallMeetReceiver: JitCallMeetReceiver
    private lateinit var jitCallBroadcastReceiver: JitCallBroadcastReceiver
    /**
     * Nullable because the cast from getSystemService allows null, so every use goes through a
     * safe call.
     */
    private var notificationManager: NotificationManager? = null
    private var tonePlayer: JitCallTonePlayer? = null

    override fun onCreate() {
        super.onCreate()

        Timber.d("onCreate")

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        setNotificationChannel()
        // Goes to the foreground with the initiating notification before any start command is
        // handled. The channel has to exist first, which is why setNotificationChannel runs just
        // before this.
        startForeground(
            NOTIFICATION_ID,
            JitCallNotificationFactory.getInitiatingNotification(this)
        )

        mainHandler = Handler(Looper.getMainLooper())
        // The signalling object and the broadcast receiver come from JitCallManager and outlive
        // this service, which is why both listeners are reset in onDestroy.
        jitCallSignalling = JitCallManager.jitCallSignalling
        jitCallSignalling.callStateListener = this
        jitCallViewHolder = JitCallViewHolder()
        jitCallMeetReceiver = JitCallMeetReceiver(this)
        // Registered with the local broadcast manager and paired with the unregister call in
        // onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(jitCallMeetReceiver, JitCallMeetReceiver.generateIntentFilter())
        jitCallBroadcastReceiver = JitCallManager.jitCallBroadcastReceiver
        // Registration needs at least one @Subscribe method, which is onMessageEvent.
        EventBus.getDefault().register(this)

        jitCallBroadcastReceiver.listener = object : JitCallBroadcastReceiver.Listener {
            override fun answerIncomingCall() {
                this@JitCallService.answerCall()

                // When the incoming-call UI was hidden, initService opened no activity. Answering
                // from here therefore opens it with auto-answer, unless the service is headless.
                if (!isHeadless && isIncomingCallUiHidden) {
                    openJitCallViewActivity(true)
                }
            }

            // An answered call is ended, an unanswered outgoing call is cancelled, and an
            // unanswered incoming call is rejected. For example, with isCalling false and
            // isCallAnswered false, the call is rejected.
            override fun endAnyCall() {
                if (isCallAnswered) {
                    this@JitCallService.endCall()
                } else if (isCalling) {
                    this@JitCallService.cancelCall()
                } else {
                    this@JitCallService.rejectCall()
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // These checks run on every start command, action intents included. A failure stops the
        // service without posting any call-state event.
        if (!JitCallUtil.isNetworkConnected(this)) {
            Timber.d("Error: Network is disconnected")
            showToast("Please check your internet connection")
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }

        if (!jitCallSignalling.isAuthenticated) {
            Timber.d("Error: Failed to call user, it's not authenticated")
            showToast("Authentication error")
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }

        // The intent is null when the system restarts the service. A null intent or a missing code
        // gives 0, which goes to initService.
        val requestCode = intent?.getIntExtra(KEY_REQUEST_CODE, 0) ?: 0
        Timber.d(
            "onStartCommand, " +
                    "requestCode: $requestCode, " +
                    "flags: $flags, " +
                    "startId: $startId, " +
                    "isHeadless: $isHeadless"
        )

        when (requestCode) {
            RC_OPEN -> {
                // In headless mode the open action does nothing.
                if (!isHeadless) {
                    openJitCallViewActivity(false)
                }
            }

            RC_CANCEL -> {
                cancelCall()
            }

            RC_ANSWER -> {
                // This only sends the answer. The activity is opened with auto-answer set, and the
                // call counts as answered only once onCallAnswered arrives.
                answerCall()

                if (!isHeadless) {
                    openJitCallViewActivity(true)
                }
            }

            RC_REJECT -> {
                rejectCall()
            }

            RC_HANG_UP -> {
                endCall()
            }

            else -> {
                initService(intent)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Reads the call parameters, checks them, opens the UI if needed, creates the tone player, and
     * then either calls the user or starts ringing.
     */
    private fun initService(intent: Intent?) {
        interlocutorId = intent?.getIntExtra(KEY_INTERLOCUTOR_ID, 0) ?: 0
        interlocutorName = intent?.getStringExtra(KEY_INTERLOCUTOR_NAME) ?: ""
        isCalling = intent?.getBooleanExtra(KEY_IS_CALLING, true) ?: true
        isVideoCall = intent?.getBooleanExtra(KEY_IS_VIDEO_CALL, false) ?: false
        isVideoEnabled = intent?.getBooleanExtra(KEY_IS_VIDEO_ENABLED, false) ?: false
        // Without a server URL, initialization stops here and the service stops itself. The
        // headless and hidden-UI flags keep their previous values, no call is placed, and no tone
        // is created.
        serverUrl = intent?.getStringExtra(KEY_SERVER_URL) ?: run {
            stopSelf()
            return
        }
        isHeadless = intent?.getBooleanExtra(KEY_IS_HEADLESS, false) ?: false
        isIncomingCallUiHidden = intent?.getBooleanExtra(KEY_IS_INCOMING_CALL_UI_HIDDEN, false) ?: false

        Timber.d(
            "Intent, interlocutorId: $interlocutorId, " +
                    "interlocutorName: $interlocutorName, " +
                    "isCalling: $isCalling, " +
                    "isVideoCall: $isVideoCall, " +
                    "isVideoEnabled: $isVideoEnabled, " +
                    "serverUrl: $serverUrl"
        )

        // A missing extra reads as 0, so both a missing id and a non-positive id end the service
        // here.
        if (interlocutorId < 1) {
            Timber.d("Error: Failed to call user, interlocutorId = 0")
            showToast("Failed to call the user")
            stopSelf()
            return
        }

        // A headless service never opens the view. An outgoing call always opens it, and an
        // incoming call opens it only when its UI is not hidden.
        if (!isHeadless && (isCalling || !isIncomingCallUiHidden)) {
            openJitCallViewActivity(false)
        }

        // For an outgoing call the tone is not started here; onCallAcknowledged starts it once the
        // callee acknowledges.
        tonePlayer = JitCallTonePlayer(this, isCalling)

        if (isCalling) {
            updateNotification(NotificationType.CALLING)
            jitCallSignalling.callUser(interlocutorId, isVideoCall)
        } else {
            Timber.d("Normal incoming call, callerId: $interlocutorId, callerName: $interlocutorName")
            updateNotification(NotificationType.INCOMING_CALL)
            // Start the ringtone for the incoming call
            tonePlayer?.start()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.d("onDestroy")

        // Stopped first, so no tone outlives the service.
        tonePlayer?.stop()

        // True when the service stops by any path other than endCall, including rejectCall,
        // onCallEnded and system shutdown. In those cases the meeting hang-up and leave happen
        // here instead.
        if (!isEndingCall) {
            Timber.d("onDestroy, but call not ended yet. Gonna end call now.")
            hangUp()
            jitCallViewHolder.leave()
        }

        // Logged whenever isCalling is true at destroy, and isCalling keeps its default of true
        // until initService reads the extra.
        if (isCalling) {
            JitCallAnalytics.logEvent("outgoing_call_ended")
        }

        jitCallViewHolder.dispose()

        // The shared signalling object outlives this service, so its listener and call state are
        // reset here for the next instance.
        jitCallSignalling.callStateListener = null
        isCallAnswered = false
        jitCallSignalling.resetCallState()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(jitCallMeetReceiver)
        EventBus.getDefault().unregister(this)
        jitCallBroadcastReceiver.listener = null
    }

    /**
     * Only Android 8 and later have notification channels, so earlier versions skip this step.
     */
    private fun setNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannel(JitCallNotificationFactory.getCallChannel())
        }
    }

    /**
     * This only signals the answer. isCallAnswered is set later, by the onCallAnswered callback.
     */
    private fun answerCall() {
        JitCallAnalytics.logEvent("incoming_call_answered")
        jitCallSignalling.answerCall(interlocutorId)
    }

    /**
     * This does not go through endCall, so isEndingCall stays false and onDestroy also sends the
     * meeting hang-up.
     */
    private fun rejectCall() {
        JitCallAnalytics.logEvent("incoming_call_rejected")
        jitCallSignalling.rejectCall(interlocutorId)
        postCallStateEvent(JitCallStateEvent.State.CALL_ENDED)
        stopSelf()
    }

    /**
     * Before an answer isCallAnswered is false, so endCall here only posts CALL_ENDED and stops
     * the service.
     */
    private fun cancelCall() {
        JitCallAnalytics.logEvent("outgoing_call_cancelled_intentional")
        jitCallSignalling.cancelCall(interlocutorId)
        endCall()
    }

    private fun endCall() {
        Timber.d("endCall, isCallAnswered: $isCallAnswered")
        // Set first so that onDestroy, which stopSelf leads to, skips its own hang-up.
        isEndingCall = true

        // A meeting to leave and a signalled call to end exist only after an answer.
        if (isCallAnswered) {
            hangUp()
            jitCallViewHolder.leave()
            jitCallSignalling.endCall(interlocutorId)
        }

        postCallStateEvent(JitCallStateEvent.State.CALL_ENDED)
        stopSelf()
    }

    private fun hangUp() {
        // A broadcast action that the Jitsi Meet SDK listens for, asking the running meeting to
        // hang up.
        val intent = Intent("org.jitsi.meet.HANG_UP")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * For an outgoing call this is where the caller's tone starts. An incoming call is already
     * ringing from initService, and an answered call ignores this callback.
     */
    override fun onCallAcknowledged() {
        Timber.d("onCallAcknowledged")

        if (isCallAnswered) {
            Timber.d("onCallAcknowledged, call is already established")
            return
        }

        Timber.d("onCallAcknowledged, isCalling: $isCalling")
        if (isCalling) {
            mainHandler.post { tonePlayer?.start() }
        }
    }

    // The answer comes on the socket's thread and the join on the main thread; one lock lets
    // exactly one of them find both done and mark the call established.
    @Synchronized
    override fun onCallAnswered(callData: JitCallData) {
        Timber.d("onCallAnswered, data: $callData")

        if (isCallAnswered) {
            Timber.d("onCallAnswered, call is already established")
            return
        }

        // Set under the lock, before the conference-joined check below.
        isCallAnswered = true

        mainHandler.post { tonePlayer?.stop() }

        // A headless call opens the headless activity; otherwise the visible UI learns of the
        // answer from CALL_ANSWERED.
        if (isHeadless) {
            openJitCallHeadlessActivity()
        } else {
            postCallStateEvent(JitCallStateEvent.State.CALL_ANSWERED)
        }

        updateNotification(NotificationType.PREPARING)

        // If the join arrived first, this call is the one that establishes the call. Otherwise
        // onConferenceJoined does it when the join arrives.
        if (isConferenceJoined) {
            markCallEstablished()
        }
    }

    override fun onCallEnded(callEndCause: CallEndCause) {
        // Runs entirely on the main thread, because it shows a toast and stops the service.
        mainHandler.post {
            Timber.d("onCallEnded, cause: $callEndCause")

            val text: String = when (callEndCause) {
                CallEndCause.RECEIVER_BUSY -> "The user is in another call"
                CallEndCause.BLOCKED -> "Cannot call user in different company"
                CallEndCause.NOT_AVAILABLE -> "Recipient is not available"
                else -> ""
            }

            if (text.isNotBlank()) {
                showToast(text)
            }

            postCallStateEvent(JitCallStateEvent.State.CALL_ENDED)
            stopSelf()
        }
    }

    /**
     * Shares the lock with onCallAnswered, so the joined flag and the answered check cannot
     * interleave.
     */
    @Synchronized
    override fun onConferenceJoined() {
        Timber.d("onConferenceJoined")
        isConferenceJoined = true
        if (isCallAnswered) {
            markCallEstablished()
        }
    }

    /**
     * Runs only once the call is both answered and joined. It updates the notification, tells
     * signalling, and then notifies subscribers.
     */
    private fun markCallEstablished() {
        updateNotification(NotificationType.ONGOING_CALL)
        jitCallSignalling.setCallEstablished()
        postCallStateEvent(JitCallStateEvent.State.CALL_ESTABLISHED)
    }

    override fun onConferenceTerminated() {
        Timber.d("onConferenceTerminated")
        // Once the call is answered, this sends the hang-up, leaves the meeting and signals the
        // end, just like a local hang-up.
        endCall()
    }

    override fun onParticipantLeft() {
        Timber.d("onParticipantLeft")
        // The other side leaving ends the whole call here as well.
        endCall()
    }

    override fun onVideoMuteChanged(isMuted: Boolean) {
        // The message is the prefix, the auth user id and whether video is now on. For example,
        // user 7 muting sends "j1ts1_7_video_false".
        val intent = BroadcastIntentHelper.buildSendEndpointTextMessageIntent(
            "",
            "j1ts1_${jitCallSignalling.authUserId}_video_${!isMuted}"
        )
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun postCallStateEvent(state: JitCallStateEvent.State) {
        Timber.d("postCallStateEvent, JitCallStateEvent: ${state.name}")
        // Posted on the default EventBus, the same bus that this service subscribes to for action
        // events.
        EventBus.getDefault().post(JitCallStateEvent(state))
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread. END_CALL picks the same branch as
     * endAnyCall in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: JitCallActionEvent) {
        Timber.d("onMessageEvent, JitCallActionEvent: ${event.action.name}")

        when (event.action) {
            JitCallActionEvent.Action.ANSWER_CALL -> {
                answerCall()
            }

            JitCallActionEvent.Action.REJECT_CALL -> {
                rejectCall()
            }

            JitCallActionEvent.Action.CANCEL_CALL -> {
                cancelCall()
            }

            JitCallActionEvent.Action.END_CALL -> {
                if (isCallAnswered) {
                    endCall()
                } else if (isCalling) {
                    cancelCall()
                } else {
                    rejectCall()
                }
            }

            else -> {}
        }
    }

    private fun unmuteAudio() {
        val intent = Intent("org.jitsi.meet.SET_AUDIO_MUTED")
        intent.putExtra("muted", false)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun unmuteVideo() {
        val intent = Intent("org.jitsi.meet.SET_VIDEO_MUTED")
        intent.putExtra("muted", false)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun openJitCallViewActivity(isAutoAnswer: Boolean) {
        Timber.d("openJitCallViewActivity, isAutoAnswer: $isAutoAnswer")
        startActivity(
            JitCallViewActivity.generateIntent(
                this,
                interlocutorId,
                interlocutorName,
                isCalling,
                isVideoCall,
                isAutoAnswer
            ).apply {
                // An activity started from a Service context must be given FLAG_ACTIVITY_NEW_TASK.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    private fun openJitCallHeadlessActivity() {
        startActivity(
            JitCallHeadlessActivity.generateIntent(
                this,
                interlocutorId,
                isVideoCall
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    /**
     * Builds the notification for the given stage and posts it under the shared id. On Android 8
     * and later it also makes sure the matching channel exists, creating the incoming-call channel
     * only for INCOMING_CALL.
     */
    private fun updateNotification(type: NotificationType) {
        Timber.d("updateNotification, NotificationType: ${type.name}")
        val notification: Notification = when (type) {
            NotificationType.INITIATING -> JitCallNotificationFactory
                .getInitiatingNotification(this)

            NotificationType.CALLING -> JitCallNotificationFactory
                .getCallingNotification(this, interlocutorName)

            NotificationType.INCOMING_CALL -> JitCallNotificationFactory
                .getIncomingCallNotification(this, interlocutorName, isVideoCall)

            NotificationType.PREPARING -> JitCallNotificationFactory
                .getPreparingNotification(this, interlocutorName)

            NotificationType.ONGOING_CALL -> JitCallNotificationFactory
                .getOngoingCallNotification(this, interlocutorName)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannel(
                if (type == NotificationType.INCOMING_CALL) {
                    JitCallNotificationFactory.getIncomingCallChannel()
                } else {
                    JitCallNotificationFactory.getCallChannel()
                }
            )
        }

        notificationManager?.notify(NOTIFICATION_ID, notification)
    }

    private fun showToast(message: String) {
        // A toast needs a looper thread. onCallEnded posts to the main handler before it gets
        // here.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
