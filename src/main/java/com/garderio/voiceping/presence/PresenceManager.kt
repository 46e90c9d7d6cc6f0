/*
 * Runs a single repeating tick on the main thread for one user at a time. startTimer() replaces
 * any earlier chain. Each tick reports this device's presence, pulls the other user's presence
 * when it is due, posts the current colour and then reschedules itself. Pulled data is stored in
 * PresenceDataManager, from which getUserPresence() derives the colour. A reply that arrives after
 * the tick therefore posts a second event with the fresher colour.
 */
package com.garderio.voiceping.presence

import android.os.Handler
import android.os.Looper
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.event.PresenceUpdateEvent
import com.garderio.voiceping.helper.UserDataHelper
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * Presence of the user whose private chat is open. The presence API answers
 * GET /api/v1/presence?userId=N with {"userId":N,"lastSeenAt":<epoch ms>}. While the timer runs,
 * every half ping interval this device reports itself alive, pulls the other user's presence
 * when it is due, and posts a PresenceUpdateEvent with the colour.
 */
object PresenceManager {
    private const val TAG = "PresenceManager"

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null means stopped. The tick reads this first, so a tick still queued after stopTimer() does
     * nothing and does not reschedule.
     */
    private var timerUserId: Int? = null

    private val tick = object : Runnable {
        override fun run() {
            val userId = timerUserId ?: return
            updateOwnPresence()
            fetchUserPresenceIfNeeded(userId)
            postUpdate(userId)
            // Floored at one second so a zero or tiny half interval cannot make the handler spin;
            // for example, 0 ms becomes 1000 ms.
            handler.postDelayed(this, PresenceUtil.getHalfPingInterval().coerceAtLeast(1000))
        }
    }

    /**
     * GREY until a presence has been pulled for this user.
     */
    fun getUserPresence(userId: Int): PresenceColor {
        val data = PresenceDataManager.getPresence(userId) ?: return PresenceColor.GREY
        return PresenceUtil.getCorrectColor(data.lastSeenAt)
    }

    /**
     * Pulls the presence unless it was pulled less than half a ping interval ago.
     */
    fun fetchUserPresenceIfNeeded(userId: Int) {
        val data = PresenceDataManager.getPresence(userId)
        // A user never pulled has no data and is always pulled. Otherwise the time of the last
        // pull decides.
        if (data != null && !PresenceUtil.isAllowedToPullPresence(data.lastPulledAt)) return
        if (!PresenceUtil.isAllowedToMakeConnection()) return
        PresenceApiManager.getUserPresence(UserDataHelper.getPresenceUrl(), UserDataHelper.getUser().uuid, userId,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    log("Pull failed userId:$userId ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every path, including the early returns.
                    response.use {
                        if (!it.isSuccessful) {
                            log("Pull failed userId:$userId code:${it.code}")
                            return
                        }
                        try {
                            // A null body makes fromJson return null, which ends the handler
                            // without storing anything.
                            val info = Gson().fromJson(it.body?.string(), PresenceInfo::class.java) ?: return
                            PresenceDataManager.insertPresence(userId, info.lastSeenAt)
                            postUpdate(userId)
                        } catch (e: Exception) {
                            log("Unreadable presence userId:$userId ${e.message}")
                        }
                    }
                }
            })
    }

    /**
     * Stopping first removes any queued tick, so switching users leaves only one chain running.
     */
    fun startTimer(userId: Int) {
        stopTimer()
        timerUserId = userId
        handler.post(tick)
    }

    fun stopTimer() {
        timerUserId = null
        handler.removeCallbacks(tick)
    }

    private fun updateOwnPresence() {
        if (!PresenceUtil.isAllowedToMakeConnection()) return
        PresenceApiManager.updatePresence(UserDataHelper.getPresenceUrl(), UserDataHelper.getUser().uuid,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    log("Update failed ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is not read, but the response is closed so its connection is
                    // released.
                    response.close()
                }
            })
    }

    private fun postUpdate(userId: Int) {
        EventBus.getDefault().post(PresenceUpdateEvent(userId, getUserPresence(userId)))
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

    private data class PresenceInfo(val userId: Int, val lastSeenAt: Long)
}
