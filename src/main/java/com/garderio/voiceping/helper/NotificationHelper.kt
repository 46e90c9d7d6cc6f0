/*
 * Keeps one notification with id 10 up to date, showing either the push-to-talk target's name or a
 * connection status, with a matching icon. Construction registers the object on the default
 * EventBus and starts an IO coroutine that collects the current channel. Each channel emission,
 * and each WebSocketEvent on the main thread, calls getPTTargetText and passes the result to
 * updateNotification. Because the IO collector and the main-thread subscriber can both reach
 * updateNotification, the shared builder is changed and built under a lock. An ExitAppEvent
 * cancels all of the app's notifications.
 */
package com.garderio.voiceping.helper

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.common.base.Strings
import com.garderio.voiceping.R
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.database.DBUserAdapter
import com.garderio.voiceping.event.ExitAppEvent
import com.garderio.voiceping.event.WebSocketEvent
import com.garderio.voiceping.features.CurrentChannelManager
import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.ConnStatus
import com.garderio.voiceping.model.Status
import com.garderio.voiceping.vp.connection.WebSocketClientManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationHelper @Inject constructor(
    private val context: Context,
    val notificationBuilder: NotificationCompat.Builder,
    private val dbUserAdapter: DBUserAdapter,
    private val dbChannelAdapter: DBChannelAdapter){


    /**
     * The channel collector launched in init runs in this IO scope, so its database lookups stay
     * off the main thread.
     */
    val job = CoroutineScope(Dispatchers.IO)
    init {
        // EventBus throws when the same subscriber is registered twice, so the check guards
        // against a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        job.launch {
            CurrentChannelManager.currentChannel.collect{
                updateNotification(getPTTargetText())
            }
        }
    }

    /**
     * Does nothing without a user, after a manual exit, or when logged out. Example: socket
     * connected and title "Sales" shows "Sales"; connected with a null or empty title falls back
     * to getStatusString; not connected always shows the connecting string.
     */
    internal fun updateNotification(title:String?) {
        if (UserDataHelper.getUser() == null
            || UserDataHelper.isExitManually()
            || !UserDataHelper.isLoggedIn()
        ) {
            return
        }

        val text = if (WebSocketClientManager.isConnected()) {
            if (Strings.isNullOrEmpty(title)) {
                getStatusString()
            } else {
                title
            }
        } else {
            context.resources.getString(R.string.connecting)
        }

        val notificationManager = NotificationManagerCompat.from(context)
        // Setting the title and icon and building must happen together, or one caller could post
        // another caller's half-updated state.
        synchronized(notificationBuilder) {
            notificationBuilder.setContentTitle(text)
            notificationBuilder.setSmallIcon(getStatusIcon())
            // The fixed id means each call replaces the earlier notification.
            notificationManager.notify(10, notificationBuilder.build())
        }
        VPLog.getInstance().logDefault(TAG, "title: $text")
    }

    /**
     * Reads the stored connection status, which is separate from the live socket check in
     * updateNotification. So it can still yield "connecting" or "disconnected" even though it is
     * only reached while the socket reports connected.
     */
    private fun getStatusString(): String {
        return context.getString(
            when (UserDataHelper.getConnectionStatus()) {
                ConnStatus.CONNECTING.type -> {
                    R.string.connecting
                }
                ConnStatus.CONNECTED.type -> {
                    if (UserDataHelper.getStatus() == Status.Busy.type) {
                        R.string.busy
                    } else {
                        R.string.available
                    }
                }
                else -> {
                    R.string.disconnected
                }
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExit(event: ExitAppEvent) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancelAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebsocketEvent(event: WebSocketEvent) {
        updateNotification(getPTTargetText())
    }

    /**
     * A group target resolves to the channel name and any other type to the user's display name.
     * If no record is found the result is null, which updateNotification treats like an empty
     * title.
     */
    internal fun getPTTargetText(): String? {

        return if(CurrentChannelManager.getPttTargetChannelType() == ChannelType.Group_type.type){
            val targetGroup = dbChannelAdapter.getChannelById(CurrentChannelManager.getPttTargetId())
            if(targetGroup != null){
                return targetGroup.name
            }
            else null
        }else {
            val targetUser = dbUserAdapter.getUserbyId(CurrentChannelManager.getPttTargetId())
            if (targetUser != null) targetUser.displayName
            else null

        }
    }

    /**
     * Not connected shows the animated connecting drawable above API 19, otherwise the available
     * icon. Connected shows the busy icon only when the stored status is Busy.
     */
    private fun getStatusIcon(): Int {
        val statusIcon: Int = if (!WebSocketClientManager.isConnected()) {
            if (Build.VERSION.SDK_INT > 19) {
                R.drawable.connecting_anim
            } else {
                R.drawable.notification_ico_available
            }
        } else {
            if (UserDataHelper.getStatus() == Status.Busy.type) {
                R.drawable.notification_ico_busy
            } else {
                R.drawable.notification_ico_available
            }
        }
        return statusIcon
    }

    companion object {
        private const val TAG = "NotificationHelper"
        const val CHANNEL_ID = "VoicePingChannel"
    }
}
