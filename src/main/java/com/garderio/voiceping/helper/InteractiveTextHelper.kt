/*
 * Tracks one interactive text message and its 30-second answer window. setData stores the id and
 * start time, and isActive and canStartTimer test the elapsed time against the window.
 * openInteractiveScreenIfAllowed launches InteractiveTextActivity only while at least 3 seconds
 * remain. getTimeRemainingInSec gives a rounded-up countdown.
 */
package com.garderio.voiceping.helper

import android.content.Context
import android.content.Intent

import com.garderio.voiceping.InteractiveTextActivity

import kotlin.math.ceil

object InteractiveTextHelper {

    private const val TIMEOUT = 30000L  //30s
    private const val MIN_TIME = 3000L  //3s

    private var messageId: String? = null
    private var messageTime: Long = 0L

    fun isActive(): Boolean {
        // After resetData, messageTime is 0, so the elapsed time spans the whole epoch and this
        // returns false.
        return System.currentTimeMillis() - messageTime <= TIMEOUT
    }

    fun canStartTimer(): Boolean {
        // The limit is 27,000 ms; for example, 28 s after setData the screen is no longer opened.
        return System.currentTimeMillis() - messageTime <= TIMEOUT-MIN_TIME
    }

    fun setData(messageId: String) {
        this.messageId = messageId
        this.messageTime = System.currentTimeMillis()
    }

    fun resetData() {
        this.messageId = null
        this.messageTime = 0L
    }

    fun openInteractiveScreenIfAllowed(context: Context) {
        val interactiveMessageId = messageId ?: return

        if (!canStartTimer()) return

        val intent = Intent(context, InteractiveTextActivity::class.java).apply {
            // NEW_TASK allows starting from a non-activity context, and NO_HISTORY drops the
            // activity from the back stack once the user leaves it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY)
            putExtra("EXTRAS_MESSAGE_ID", interactiveMessageId)
        }

        context.startActivity(intent)
    }

    fun getTimeRemainingInSec(): Int {
        val timeSpent = (System.currentTimeMillis() - messageTime).toDouble()
        val timeLeft = TIMEOUT - timeSpent
        // Rounds up, so 29,001 ms left shows 30 and 500 ms shows 1; negative values are clamped to
        // 0.
        val result = ceil(timeLeft/1000.0).toInt()
        return if (result < 0) 0 else result
    }

}
