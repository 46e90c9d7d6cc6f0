/*
 * Holds one JitsiMeetView plus the caller's identity and server settings so a call can be started
 * later. setData stores the user data, initView creates the view for an activity context, and join
 * builds the room name from both user ids and passes the options to the view. setData must come
 * before join, or it uses the defaults (userId 0, empty server URL). initView must also come
 * first, or join does nothing because the view is null.
 */
package com.zenretro.jitcall

import android.content.Context
import com.zenretro.jitcall.util.JitCallUtil
import org.jitsi.meet.sdk.JitsiMeetUserInfo
import org.jitsi.meet.sdk.JitsiMeetView
import timber.log.Timber

/**
 * holds the reference for the JitsiMeetView that is shown during ongoing call
 */
class JitCallViewHolder {

    var jitsiMeetView: JitsiMeetView? = null
        private set

    /**
     * Defaults stay in place until setData is called.
     */
    private var userId: Int = 0
    private var userName: String? = null
    private var userEmail: String? = null
    private var serverUrl: String = ""
    private var isVideoEnabled: Boolean = false

    fun setData(
        userId: Int,
        userName: String,
        userEmail: String,
        serverUrl: String,
        isVideoEnabled: Boolean
    ) {
        this.userId = userId
        this.userName = userName
        this.userEmail = userEmail
        this.serverUrl = serverUrl
        this.isVideoEnabled = isVideoEnabled
    }

    fun initView(activityContext: Context) {
        jitsiMeetView = JitsiMeetView(activityContext)
    }

    fun join(calleeId: Int, isVideoCall: Boolean) {
        val roomName = JitCallUtil.getRoomName(userId, calleeId)
        Timber.d("initJitsiMeetView, room name: $roomName")

        // user info
        val info = JitsiMeetUserInfo().apply {
            displayName = userName
            // Email is set only when it is non-blank; otherwise JitsiMeetUserInfo keeps its own
            // default.
            if (!userEmail.isNullOrBlank())
                email = userEmail
        }

        // jitsi meet options
        val options = JitCallUtil.getJitsiMeetOptions(serverUrl, roomName, info, isVideoCall, isVideoEnabled)
        jitsiMeetView?.join(options)
    }

    fun leave() {
        // A RuntimeException from leave is logged and swallowed, so callers carry on.
        try {
            jitsiMeetView?.leave()
        } catch (e: RuntimeException) {
            Timber.e(e)
        }
    }

    /**
     * The reference is not cleared, so jitsiMeetView still points to the disposed view until
     * initView replaces it.
     */
    fun dispose() {
        jitsiMeetView?.dispose()
    }
}
