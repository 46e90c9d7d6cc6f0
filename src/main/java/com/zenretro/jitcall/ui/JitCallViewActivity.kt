/*
 * Runs the screen for a one-to-one call, either outgoing or incoming, and talks to the rest of the
 * call logic only through EventBus. User actions (answer, cancel, reject, end) go out as
 * JitCallActionEvent, and JitCallStateEvent comes back to drive the screen from ringing to joined,
 * to timed, to finished. The Jitsi view comes from the JitCallViewHolder kept by JitCallManager,
 * and is joined and attached once the call is answered. Lifecycle and permission callbacks are
 * forwarded to JitsiMeetActivityDelegate. A floating overlay appears when the user leaves the
 * screen, hides on return and is removed in onDestroy.
 */
package com.zenretro.jitcall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.modules.core.PermissionListener
import com.zenretro.jitcall.JitCallActionEvent
import com.zenretro.jitcall.JitCallAnalytics
import com.zenretro.jitcall.JitCallManager
import com.zenretro.jitcall.JitCallStateEvent
import com.zenretro.jitcall.JitCallViewHolder
import com.zenretro.jitcall.databinding.ActivityJitCallBinding
import com.zenretro.jitcall.util.JitCallPermissionUtil
import com.zenretro.jitcall.util.JitCallProximityManager
import com.zenretro.jitcall.util.JitCallUtil
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import timber.log.Timber

/**
 * Implements JitsiMeetActivityInterface so the Jitsi SDK can route its permission requests through
 * requestPermissions below.
 */
class JitCallViewActivity : AppCompatActivity(), JitsiMeetActivityInterface {

    companion object {
        private const val KEY_INTERLOCUTOR_ID = "interlocutor_id"
        private const val KEY_INTERLOCUTOR_NAME = "interlocutor_name"
        private const val KEY_IS_CALLING = "is_calling"
        private const val KEY_IS_VIDEO_CALL = "is_video_call"
        private const val KEY_IS_AUTO_ANSWER = "is_auto_answer"

        /**
         * Packs the extras under the same keys onCreate reads back; any extra that is missing
         * falls back to the defaults given there.
         */
        fun generateIntent(
            context: Context,
            interlocutorId: Int,
            interlocutorName: String,
            isCalling: Boolean,
            isVideoCall: Boolean,
            isAutoAnswer: Boolean
        ): Intent {
            return Intent(context, JitCallViewActivity::class.java).apply {
                putExtra(KEY_INTERLOCUTOR_ID, interlocutorId)
                putExtra(KEY_INTERLOCUTOR_NAME, interlocutorName)
                putExtra(KEY_IS_CALLING, isCalling)
                putExtra(KEY_IS_VIDEO_CALL, isVideoCall)
                putExtra(KEY_IS_AUTO_ANSWER, isAutoAnswer)
            }
        }
    }

    /**
     * These are set in onCreate before either early return, so onDestroy can still use them when
     * onCreate finishes at once.
     */
    private lateinit var binding: ActivityJitCallBinding
    private lateinit var jitCallViewHolder: JitCallViewHolder
    private lateinit var jitCallProximityManager: JitCallProximityManager
    private lateinit var jitCallOverlayView: JitCallOverlayView

    private var interlocutorId: Int = 0
    private var isCalling: Boolean = true
    private var isVideoCall: Boolean = false

    /**
     * Set only by onCallEnded; onDestroy reads it to decide whether it must still post END_CALL
     * and tear down the view holder itself.
     */
    private var isEndingCall: Boolean = false
    private var isCallAnswered: Boolean = false
    /**
     * Zero means the timer has not started; startTimer uses this as its run-once guard.
     */
    private var callingStartTime: Long = 0

    /**
     * A single Timer for the activity's lifetime; it is cancelled in onDestroy and cannot be
     * scheduled again after that.
     */
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("onCreate")

        binding = ActivityJitCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        jitCallViewHolder = JitCallManager.jitCallViewHolder
        jitCallViewHolder.initView(this)
        jitCallProximityManager = JitCallProximityManager(this)
        jitCallOverlayView = JitCallOverlayView(this)

        // Registration comes before the early returns because onDestroy unregisters
        // unconditionally, and finish() from onCreate still leads to onDestroy.
        EventBus.getDefault().register(this)

        interlocutorId = intent.getIntExtra(KEY_INTERLOCUTOR_ID, 0)
        isCalling = intent.getBooleanExtra(KEY_IS_CALLING, true)
        isVideoCall = intent.getBooleanExtra(KEY_IS_VIDEO_CALL, false)
        val interlocutorName = intent.getStringExtra(KEY_INTERLOCUTOR_NAME).orEmpty()
        val isAutoAnswer = intent.getBooleanExtra(KEY_IS_AUTO_ANSWER, false)

        Timber.d(
            "Intent, interlocutorName: $interlocutorName, " +
                    "isCalling: $isCalling, isVideoCall: $isVideoCall, isAutoAnswer: $isAutoAnswer"
        )

        binding.textTimer.visibility = View.GONE

        // On this path isEndingCall stays false, so the resulting onDestroy posts END_CALL and
        // leaves and disposes the view holder.
        if (!JitCallUtil.isNetworkConnected(this)) {
            Timber.d("Error: Network is disconnected")
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT)
                .show()
            finish()
            return
        }

        // With no call in progress, the screen opens the app's launch activity, when it has one,
        // and closes itself.
        if (JitCallManager.isIdle()) {
            Timber.d("Error: call state is IDLE")
            packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
                startActivity(launchIntent)
            }
            finish()
            return
        }

        initView(interlocutorName, isCalling, isVideoCall)
        JitCallUtil.screenOn(this)

        // Auto-answer moves straight to the joined state without waiting for CALL_ANSWERED; when
        // that event arrives later, the isCallAnswered guard ignores it.
        if (isAutoAnswer) {
            onCallAnswered()
        }
    }

    /**
     * The parameters shadow the fields of the same name but carry the same values, since onCreate
     * passes the fields in.
     */
    private fun initView(interlocutorName: String, isCalling: Boolean, isVideoCall: Boolean) {
        binding.apply {
            imageAcceptCall.visibility = if (isCalling) View.GONE else View.VISIBLE
            viewSeparator.visibility = if (isCalling) View.GONE else View.VISIBLE
            textName.text = interlocutorName

            textStatus.text = when {
                isCalling -> "Calling"

                isVideoCall -> "Incoming video call"
                else -> "Incoming voice call"
            }

            // The tap only posts ANSWER_CALL; the screen changes only once the CALL_ANSWERED state
            // event comes back through onMessageEvent.
            imageAcceptCall.setOnClickListener {
                if (!isCalling) {
                    postCallActionEvent(JitCallActionEvent.Action.ANSWER_CALL)
                }
            }
            // The caller sends CANCEL_CALL and the callee sends REJECT_CALL; onCallEnded then sets
            // isEndingCall, so onDestroy does not also post END_CALL.
            imageEndCall.setOnClickListener {
                if (isCalling) {
                    postCallActionEvent(JitCallActionEvent.Action.CANCEL_CALL)
                } else {
                    postCallActionEvent(JitCallActionEvent.Action.REJECT_CALL)
                }

                onCallEnded()
            }
        }
    }

    /**
     * Can run twice, from auto-answer and from the CALL_ANSWERED event, so the flag keeps the join
     * and addView to a single run.
     */
    private fun onCallAnswered() {
        if (isCallAnswered) {
            Timber.d("onCallAnswered, call is already answered")
            return
        }

        isCallAnswered = true

        binding.apply {
            textName.visibility = View.GONE
            textStatus.visibility = View.GONE
            imageAcceptCall.visibility = View.GONE
            viewSeparator.visibility = View.GONE
            imageEndCall.visibility = View.GONE

            // Join and attach happen only when the holder has a view; the call controls are hidden
            // either way.
            jitCallViewHolder.jitsiMeetView?.let { jitsiMeetView ->
                jitCallViewHolder.join(interlocutorId, isVideoCall)
                layoutJitsiMeet.addView(jitsiMeetView)
            }
        }
    }

    /**
     * Every CALL_ESTABLISHED event lands here, and startTimer ignores all but the first.
     */
    private fun onCallEstablished() {
        startTimer()

        if (isCalling) {
            JitCallAnalytics.logEvent("outgoing_call_established")
        }
    }

    /**
     * The flag is set before finish() so that onDestroy sees the call as already ended.
     */
    private fun onCallEnded() {
        isEndingCall = true

        if (!isFinishing) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        JitsiMeetActivityDelegate.onHostResume(this)
        // The proximity manager runs only while the screen is in the foreground and is stopped
        // again in onPause.
        jitCallProximityManager.start()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        JitsiMeetActivityDelegate.onHostPause(this)
        jitCallProximityManager.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Timber.d("onActivityResult, requestCode: $requestCode, resultCode: $resultCode, data: $data")
        JitsiMeetActivityDelegate.onActivityResult(
            this,
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * super is not called, so the back key never leaves the call screen.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed, ignore it")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")

        // Stops the UI ticks before the activity's views go away.
        timer.cancel()
        EventBus.getDefault().unregister(this)

        // This covers any way out other than onCallEnded, for example the no-network exit or the
        // system destroying the activity.
        if (!isEndingCall) {
            Timber.d("onDestroy, but call not ended yet. Gonna end call now.")
            postCallActionEvent(JitCallActionEvent.Action.END_CALL)
            jitCallViewHolder.leave()
            jitCallViewHolder.dispose()
        }
        // The call head window outlives the activity unless it is removed here; removing it at
        // once leaves nothing for the hide animation to show.
        jitCallOverlayView.remove()
        // Logged on every destroy of an outgoing call screen, including an early exit from
        // onCreate.
        if (isCalling) {
            JitCallAnalytics.logEvent("outgoing_call_ended")
        }

        JitsiMeetActivityDelegate.onHostDestroy(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Timber.d("onNewIntent, intent: $intent")
        JitsiMeetActivityDelegate.onNewIntent(intent)
    }

    override fun requestPermissions(
        permissions: Array<out String>?,
        requestCode: Int,
        listener: PermissionListener?
    ) {
        Timber.d("requestPermissions, permissions: $permissions, requestCode: $requestCode")
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener)
    }

    /**
     * Fires when the user leaves by their own action, such as pressing Home. The overlay's click
     * reopens this activity with its own launch intent. That intent's flags are replaced with
     * REORDER_TO_FRONT so the existing task entry is brought forward instead of a new screen being
     * stacked.
     */
    override fun onUserLeaveHint() {
        Timber.d("onUserLeaveHint")

        super.onUserLeaveHint()

        if (JitCallPermissionUtil.isOverlaySystemAllowed(this)) {
            Timber.d("Overlaying system is allowed. Should show CallHeadNotificationView.")

            jitCallOverlayView.show(object : JitCallOverlayView.OnClickListener {
                override fun onClick() {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                    startActivity(intent)
                }
            })
        } else {
            Timber.d("Overlaying system is NOT allowed. Not showing CallHeadNotificationView.")
        }
    }

    override fun onRestart() {
        Timber.d("onRestart")

        super.onRestart()

        // The overlay is only needed while the user is away; coming back hides it, and onDestroy
        // removes it.
        if (JitCallPermissionUtil.isOverlaySystemAllowed(this)) {
            Timber.d("Overlaying system is allowed. Should hide CallHeadNotificationView.")

            jitCallOverlayView.hide()
        }
    }

    /**
     * A TimerTask fires at once and then every 500 ms on the Timer's thread, and posts each update
     * to the UI thread. For example, 125,300 ms elapsed gives 125 s, which is 2 minutes and 5
     * seconds, shown as 02:05.
     */
    private fun startTimer() {
        if (callingStartTime > 0) {
            return
        }

        callingStartTime = System.currentTimeMillis()

        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    val diff = System.currentTimeMillis() - callingStartTime
                    val diffSeconds = diff / 1000
                    val minutes = diffSeconds / 60
                    val seconds = diffSeconds % 60

                    // Locale.US keeps the digits ASCII whatever the device locale is.
                    binding.textTimer.text =
                        java.lang.String.format(Locale.US, "%02d:%02d", minutes, seconds)
                }
            }
        }, 0, 500)

        // The timer text was hidden in onCreate and is shown only from the first established event
        // onward.
        binding.textTimer.visibility = View.VISIBLE
    }

    /**
     * Posts to the default bus; the call logic that acts on these actions subscribes to this event
     * type.
     */
    private fun postCallActionEvent(action: JitCallActionEvent.Action) {
        Timber.d("postCallActionEvent, JitCallActionEvent: ${action.name}")

        EventBus.getDefault().post(JitCallActionEvent(action))
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handlers can touch views
     * directly; states other than these three are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: JitCallStateEvent) {
        Timber.d("onMessageEvent, JitCallStateEvent: ${event.state.name}")

        when (event.state) {
            JitCallStateEvent.State.CALL_ANSWERED -> onCallAnswered()
            JitCallStateEvent.State.CALL_ESTABLISHED -> onCallEstablished()
            JitCallStateEvent.State.CALL_ENDED -> onCallEnded()
            else -> {}
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Hardware call key answers an incoming call; end-call and power keys hang up.
        return when {
            // The call key answers only when the call is incoming; for an outgoing call it falls
            // through to the default handling.
            keyCode == KeyEvent.KEYCODE_CALL && !isCalling  -> {
                postCallActionEvent(JitCallActionEvent.Action.ANSWER_CALL)
                true
            }
            // Matches the end-call button: it posts cancel or reject depending on the call
            // direction, then closes the screen and consumes the key.
            keyCode == KeyEvent.KEYCODE_ENDCALL || keyCode == KeyEvent.KEYCODE_POWER -> {
                if (isCalling) {
                    postCallActionEvent(JitCallActionEvent.Action.CANCEL_CALL)
                } else {
                    postCallActionEvent(JitCallActionEvent.Action.REJECT_CALL)
                }
                onCallEnded()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

}
