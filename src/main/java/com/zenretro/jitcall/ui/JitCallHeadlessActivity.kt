/*
 * Starts a call without any layout of its own. onCreate takes the shared view holder from
 * JitCallManager and gives it a fresh JitsiMeetView built with this activity. It then reads the
 * callee id and video flag from the intent, joins the room and finishes at once. Results, new
 * intents, resume/pause and permission requests are forwarded to JitsiMeetActivityDelegate so the
 * SDK sees this activity as its host.
 */
package com.zenretro.jitcall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.modules.core.PermissionListener
import com.zenretro.jitcall.JitCallManager
import com.zenretro.jitcall.JitCallSignalling
import com.zenretro.jitcall.JitCallViewHolder
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate
import org.jitsi.meet.sdk.JitsiMeetActivityInterface
import timber.log.Timber

class JitCallHeadlessActivity : AppCompatActivity(), JitsiMeetActivityInterface {

    companion object {
        private const val KEY_INTERLOCUTOR_ID = "interlocutor_id"
        private const val KEY_IS_VIDEO_CALL = "is_video_call"

        /**
         * The extra keys written here are the ones onCreate reads; an interlocutorId of 0 is
         * treated as a failed start.
         */
        fun generateIntent(context: Context, interlocutorId: Int, isVideoCall: Boolean): Intent {
            return Intent(context, JitCallHeadlessActivity::class.java).apply {
                putExtra(KEY_INTERLOCUTOR_ID, interlocutorId)
                putExtra(KEY_IS_VIDEO_CALL, isVideoCall)
            }
        }
    }

    private var interlocutorId: Int = 0
    private var isVideoCall: Boolean = false

    private lateinit var jitCallSignalling: JitCallSignalling
    private lateinit var jitCallViewHolder: JitCallViewHolder

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult, requestCode: $requestCode, resultCode: $resultCode, data: $data")
        // The result is forwarded after super so the Jitsi delegate can handle results of requests
        // the SDK started.
        JitsiMeetActivityDelegate.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        //region initialization
        jitCallSignalling = JitCallManager.jitCallSignalling
        jitCallViewHolder = JitCallManager.jitCallViewHolder
        // initView runs before the id check, so even a failed start replaces the holder's view.
        jitCallViewHolder.initView(this)
        //endregion

        //region get intent data
        interlocutorId = intent.getIntExtra(KEY_INTERLOCUTOR_ID, 0)
        isVideoCall = intent.getBooleanExtra(KEY_IS_VIDEO_CALL, false)
        Timber.d("Intent, interlocutorId: $interlocutorId")

        // 0 is also getIntExtra's default, so a missing extra and an explicit 0 both end here with
        // a toast.
        if (interlocutorId == 0) {
            Timber.d("Error: Failed to call user, interlocutorId = 0")
            Toast.makeText(this, "Failed to call the user", Toast.LENGTH_SHORT).show()

            finish()
            return
        }
        //endregion

        jitCallViewHolder.join(interlocutorId, isVideoCall)

        // The call carries on in the holder's view after this activity finishes; no content view
        // is ever set.
        finish()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        JitsiMeetActivityDelegate.onHostResume(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        JitsiMeetActivityDelegate.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("onNewIntent, intent: $intent")
        JitsiMeetActivityDelegate.onNewIntent(intent)
    }

    /**
     * SDK permission requests go through the delegate with this activity as host, and the listener
     * gets the result there.
     */
    override fun requestPermissions(permissions: Array<out String>?, requestCode: Int, listener: PermissionListener?) {
        Timber.d("requestPermissions, permissions: $permissions, requestCode: $requestCode")
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener)
    }
}
