package com.garderio.voiceping.helper

import android.app.Activity
import com.garderio.voiceping.VPLog
import com.zenretro.jitcall.JitCallManager
import com.zenretro.jitcall.util.JitCallPermissionUtil

/**
 * Joins the app to JitCall for private voice and video calls when the dashboard enables them.
 */
object VpCallHelper {
    private const val TAG = "VpCallHelper"

    fun isVpCallAvailable(): Boolean = VpCallConfigsHelper.isEnabled() && JitCallManager.isNetworkConnected()

    /**
     * Signs in to the call server at url as the current user; nothing without calls enabled, a
     * url or a signed-in user.
     */
    fun connectIfAllowed(url: String) {
        val user = UserDataHelper.getUser()
        if (!VpCallConfigsHelper.isEnabled() || url.isBlank() || user == null || user.uuid.isNullOrEmpty()) {
            VPLog.getInstance().logDefault(TAG, "Call connection not allowed")
            return
        }
        val isUiHidden = UserDataHelper.isUiHidden()
        JitCallManager.setConfig(url, VpCallConfigsHelper.getPrivateVideoEnabled(), isUiHidden, isUiHidden)
        JitCallManager.connect(url, user.uuid!!, user.id, user.displayName ?: "", user.email ?: "")
    }

    /**
     * A call in progress keeps its connection.
     */
    fun disconnectIfAllowed() {
        if (JitCallManager.isOnCall()) {
            VPLog.getInstance().logDefault(TAG, "Disconnect not allowed: on a call")
            return
        }
        JitCallManager.disconnect()
    }

    fun initCallIfAllowed(activity: Activity, userId: Int, isVideo: Boolean) {
        val isEnabled = if (isVideo) VpCallConfigsHelper.getPrivateVideoEnabled() else VpCallConfigsHelper.getPrivateVoiceEnabled()
        if (!isVpCallAvailable() || !isEnabled || !JitCallManager.isIdle()) {
            VPLog.getInstance().logDefault(TAG, "Call not allowed. video: $isVideo")
            return
        }
        if (!JitCallPermissionUtil.allPermissionsGranted(activity)) {
            JitCallPermissionUtil.askPermissions(activity)
            return
        }
        if (!JitCallPermissionUtil.isOverlaySystemAllowed(activity)) {
            JitCallPermissionUtil.checkOverlaySystemPermission(activity)
            return
        }
        JitCallManager.call(userId, isVideo)
    }
}
