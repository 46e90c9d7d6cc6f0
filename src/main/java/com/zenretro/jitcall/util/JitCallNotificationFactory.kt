/*
 * Builds the notification for each stage of a call, plus the two channels they post on. The
 * initiating, calling, preparing and ongoing stages use the low-importance call channel. The
 * incoming-call notification uses its own channel, whose importance and priority rise to high on
 * Android 10 and up. Taps and action buttons fire pending intents from
 * JitCallService.generatePendingIntent, each with a numeric code: 200 for tapping the body, and
 * 201 to 204 for Cancel, Answer, Reject and Hang Up. The channel ids used here must match the
 * channels registered from getCallChannel and getIncomingCallChannel, or Android 8 and up will not
 * show the notifications.
 */
package com.zenretro.jitcall.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zenretro.jitcall.JitCallService
import com.zenretro.jitcall.R

object JitCallNotificationFactory {

    private const val CALL_CHANNEL_ID = "com.zenretro.jitcall.CALL_CHANNEL"
    private const val CALL_CHANNEL_TAG = "VoicePing Call"

    private const val INCOMING_CALL_CHANNEL_ID = "com.zenretro.jitcall.INCOMING_CALL_CHANNEL"
    private const val INCOMING_CALL_CHANNEL_TAG = "VoicePing Incoming Call"

    /**
     * Carries only a fixed title and text, with no content intent and no actions.
     */
    fun getInitiatingNotification(context: Context): Notification {
        return NotificationCompat.Builder(context, CALL_CHANNEL_ID)
            .setContentTitle("VoicePing")
            .setContentText("Initiating...")
            .setSmallIcon(R.drawable.ic_call_white_48dp)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    fun getCallingNotification(context: Context, interlocutorName: String): Notification {
        // Code 200 is the content intent shared by every notification here except the initiating
        // one, so tapping any of them leads to the same place.
        val contentIntent = JitCallService.generatePendingIntent(context, 200)
        // Code 201 backs the Cancel action, which only this notification offers.
        val deleteIntent = JitCallService.generatePendingIntent(context, 201)
        return NotificationCompat.Builder(context, CALL_CHANNEL_ID)
            .setContentTitle(interlocutorName)
            .setContentText("Calling...")
            .setSmallIcon(R.drawable.ic_call_white_48dp)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(contentIntent)
            .addAction(R.drawable.ic_call_end_white_48dp, "Cancel", deleteIntent)
            .build()
    }

    fun getIncomingCallNotification(context: Context, interlocutorName: String, isVideoCall: Boolean): Notification {
        val contentIntent = JitCallService.generatePendingIntent(context, 200)
        val rejectIntent = JitCallService.generatePendingIntent(context, 203)
        val answerIntent = JitCallService.generatePendingIntent(context, 202)

        // Priority counts only below Android 8, where channels are ignored, and on those versions
        // this check always yields LOW. That matches the rule in getIncomingCallChannel.
        val priority = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> NotificationCompat.PRIORITY_HIGH
            else -> NotificationCompat.PRIORITY_LOW
        }

        return NotificationCompat.Builder(context, INCOMING_CALL_CHANNEL_ID)
            .setContentTitle(interlocutorName)
            .setContentText("Incoming ${if (isVideoCall) "video" else "voice"} call")
            .setSmallIcon(R.drawable.ic_call_white_48dp)
            .setPriority(priority)
            .setContentIntent(contentIntent)
            .addAction(R.drawable.ic_call_end_white_48dp, "Reject", rejectIntent)
            .addAction(R.drawable.ic_call_white_48dp, "Answer", answerIntent)
            .build()
    }

    fun getPreparingNotification(context: Context, interlocutorName: String): Notification {
        val contentIntent = JitCallService.generatePendingIntent(context, 200)
        return NotificationCompat.Builder(context, CALL_CHANNEL_ID)
            .setContentTitle(interlocutorName)
            .setContentText("Preparing...")
            .setSmallIcon(R.drawable.ic_call_white_48dp)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(contentIntent)
            .build()
    }

    fun getOngoingCallNotification(context: Context, interlocutorName: String): Notification {
        val contentIntent = JitCallService.generatePendingIntent(context, 200)
        val hangUpIntent = JitCallService.generatePendingIntent(context, 204)
        return NotificationCompat.Builder(context, CALL_CHANNEL_ID)
            .setContentTitle(interlocutorName)
            .setContentText("Ongoing call")
            .setSmallIcon(R.drawable.ic_call_white_48dp)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(contentIntent)
            .addAction(R.drawable.ic_call_end_white_48dp, "Hang Up", hangUpIntent)
            .build()
    }

    fun getCallChannel(): NotificationChannel {
        // Low importance keeps the calling, preparing and ongoing notifications silent and out of
        // heads-up display.
        val importance = NotificationManager.IMPORTANCE_LOW
        return NotificationChannel(CALL_CHANNEL_ID, CALL_CHANNEL_TAG, importance)
    }

    fun getIncomingCallChannel(): NotificationChannel {
        // High importance on Android 10 and up lets the incoming call show as a heads-up alert.
        // Once a channel exists, the app cannot change its importance, so editing this only
        // affects a fresh install or a new channel id.
        val importance = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> NotificationManager.IMPORTANCE_HIGH
            else -> NotificationManager.IMPORTANCE_LOW
        }
        return NotificationChannel(INCOMING_CALL_CHANNEL_ID, INCOMING_CALL_CHANNEL_TAG, importance)
    }
}
