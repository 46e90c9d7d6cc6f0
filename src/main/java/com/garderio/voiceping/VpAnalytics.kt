/*
 * Wraps Firebase Analytics in one singleton. Every event goes through the two logEvent overloads,
 * which also write a line to VPLog. The channel-id, rating and first-PTT helpers all build on
 * those overloads. initUser attaches the user id, username and company. First-PTT events are
 * logged at most once per stored flag in UserDataHelper. The flag is set only after the event is
 * logged.
 */
package com.garderio.voiceping

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.model.User

object VpAnalytics {
    private const val TAG = "VpAnalytics"
    /**
     * Obtained when the object is first accessed, so Firebase must be initialized before any
     * member is used.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    @JvmStatic
    fun initUser() {
        val userId = UserDataHelper.getUserId()
        val user: User? = UserDataHelper.getUser()
        // Requires a positive id and a stored user. Otherwise nothing is set, and nothing
        // previously set is cleared.
        if (userId > 0 && user != null) {
            firebaseAnalytics.setUserId(userId.toString())
            firebaseAnalytics.setUserProperty("username", user.username)
            firebaseAnalytics.setUserProperty("company", user.company)
        }
    }

    object Event {
        const val OPEN_ONBOARDING_SCREEN = "open_onboarding_screen"
        const val OPEN_INVITE_TRIAL_SCREEN = "open_invite_trial_screen"
        const val OPEN_INVITE_PUBLIC_SCREEN = "open_invite_public_screen"
        const val CLICK_LEARN_MORE = "click_learn_more"
        const val CLICK_REQUEST_ENTERPRISE_TRIAL = "click_request_enterprise_trial"
        const val ONBOARDING_MIC_ALLOWED = "onboarding_mic_allowed"
        const val CLICK_LOGIN = "click_login"
        const val CLICK_REQUEST_ACCOUNT = "click_request_account"
        const val CLICK_ACTIVATE_ACCOUNT = "click_activate_account"
        const val CLICK_GET_OTHER_ACCOUNTS = "click_get_other_accounts"
        const val SWITCH_TO_PRIVATE_CHANNEL = "switch_to_private_channel"
        const val SIGN_OUT_PUBLIC_CHANNEL = "sign_out_public_channel"
        const val SEND_FIRST_PTT = "send_first_ptt"
        const val RECEIVE_FIRST_PTT = "receive_first_ptt"
        const val SEND_FIRST_PUBLIC_PTT = "send_first_public_ptt"
        const val RECEIVE_FIRST_PUBLIC_PTT = "receive_first_public_ptt"
        const val PTT_FAILED_MIC_PERMISSION_DENIED = "ptt_failed_mic_permission_denied"
        const val OPEN_PUBLIC_CHANNEL_INFO_SCREEN = "open_public_channel_info_screen"
        const val CLICK_HERE_TO_LEARN_HOW = "click_here_to_learn_how"
        const val JOIN_PUBLIC_CHANNEL_SUCCESSFULLY = "join_public_channel_successfully"
        const val JOIN_PUBLIC_CHANNEL_MIC_DENIED = "join_public_channel_mic_denied"
        const val CLICK_ADD_PUBLIC_USER = "click_add_public_user"
        const val CLICK_REQUEST_PERSONAL_ACCOUNTS = "click_request_personal_accounts"
        const val CLICK_SWITCH_ACCOUNT = "click_switch_account"
        const val CLICK_CHANGE_CHANNEL = "click_change_channel"
        const val CLICK_SHARE_CHANNEL = "click_share_channel"
        const val CLICK_JOIN_CHANNEL = "click_join_channel"
        const val CLICK_SEND_INVITE_CHANNEL = "click_send_invite_channel"
        const val CLICK_RATE_FEEDBACK = "click_rate_feedback"
        const val CLICK_SEND_LICENSE_CODE = "click_send_license_code"
        const val RATE_STAR_1 = "rate_star_1"
        const val RATE_STAR_2 = "rate_star_2"
        const val RATE_STAR_3 = "rate_star_3"
        const val RATE_STAR_4 = "rate_star_4"
        const val RATE_STAR_5 = "rate_star_5"
    }

    object Param {
        const val CHANNEL_ID = "channel_id"
    }

    @JvmStatic
    fun logEvent(event: String) {
        // No parameters are attached; the bundle is null.
        firebaseAnalytics.logEvent(event,null)
        logVp("Firebase Analytics logEvent: $event")
    }

    @JvmStatic
    fun logEvent(event: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(event, bundle)
        logVp("Firebase Analytics logEvent: $event, bundle: $bundle")
    }

    @JvmStatic
    fun logEventAndChannelId(event: String, channelId: String) {
        // For example, channelId "42" produces a bundle with channel_id = "42".
        val bundle = Bundle().apply { putString(Param.CHANNEL_ID, channelId) }
        logEvent(event, bundle)
    }

    @JvmStatic
    fun logPttIfNeeded(event: String, duration: Long) {
        // Short durations are dropped before any flag check. For example, 2999 logs nothing and
        // leaves the flags untouched, while 3000 continues.
        if (duration < 3 * 1000) {
            return
        }

        val isPublicChannel = Utils.isPublicChannel()
        // Any event other than the two first-PTT names is silently ignored.
        when (event) {
            Event.SEND_FIRST_PTT -> {
                // Once the flag is true, later calls return early, so each event fires once.
                if (UserDataHelper.isFirstPttSent()) return
                logEvent(event)
                // When in a public channel, the public variant is logged in addition to the
                // general event, so that case produces two events.
                if (isPublicChannel) logEvent(Event.SEND_FIRST_PUBLIC_PTT)
                // Set after logging, so a crash between the two steps would let the event be
                // logged again later.
                UserDataHelper.setFirstPttSent(true)
            }

            Event.RECEIVE_FIRST_PTT -> {
                if (UserDataHelper.isFirstPttReceived()) return
                logEvent(event)
                if (isPublicChannel) logEvent(Event.RECEIVE_FIRST_PUBLIC_PTT)
                UserDataHelper.setFirstPttReceived(true)
            }
        }
    }

    fun logRateEvent(star: Int){
        // Values outside 1..5 log nothing.
        when (star) {
            1 -> logEvent(Event.RATE_STAR_1)
            2 -> logEvent(Event.RATE_STAR_2)
            3 -> logEvent(Event.RATE_STAR_3)
            4 -> logEvent(Event.RATE_STAR_4)
            5 -> logEvent(Event.RATE_STAR_5)
        }
    }

    private fun logVp(message: String){
        VPLog.getInstance().logDefault(TAG, message)
    }
}
