package com.zenretro.jitcall.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.WindowManager
import java.net.MalformedURLException
import java.net.URL
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetUserInfo

/**
 * Helpers of the call screens and service: network check, room names, meeting options, screen on.
 */
object JitCallUtil {

    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The meeting room of a call between two users. The smaller id comes first, so caller and
     * callee get the same room whichever order they pass the ids in.
     */
    fun getRoomName(userId: Int, otherUserId: Int): String =
        "vpcall_${minOf(userId, otherUserId)}_${maxOf(userId, otherUserId)}"

    /**
     * Options to join room on serverUrl (no server when the URL is blank or malformed). A voice
     * call starts with the camera off; isVideoEnabled says whether the camera may be turned on.
     */
    fun getJitsiMeetOptions(
        serverUrl: String, room: String, userInfo: JitsiMeetUserInfo?,
        isVideoCall: Boolean, isVideoEnabled: Boolean
    ): JitsiMeetConferenceOptions {
        val url = try {
            URL(serverUrl)
        } catch (e: MalformedURLException) {
            null
        }
        return JitsiMeetConferenceOptions.Builder()
            .setServerURL(url)
            .setRoom(room)
            .setUserInfo(userInfo)
            .setAudioMuted(false)
            .setVideoMuted(!isVideoCall)
            .setFeatureFlag("video-mute.enabled", isVideoEnabled)
            .build()
    }

    /** Shows the activity over the lock screen and turns the screen on and keeps it on. */
    fun screenOn(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            activity.window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
