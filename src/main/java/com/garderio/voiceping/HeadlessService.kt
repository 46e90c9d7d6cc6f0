/*
 * Keeps itself in the foreground with a low-importance ongoing notification. It holds five
 * exported broadcast receivers registered from onCreate until onDestroy. onStartCommand returns
 * START_STICKY, so the system may recreate the service after killing it, and binding is refused.
 * onDestroy unregisters the same five receivers, ignoring any the system reports as not
 * registered.
 */
package com.garderio.voiceping

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.garderio.voiceping.features.HealthStatusBroadcaster
import com.garderio.voiceping.helper.Logger
import com.garderio.voiceping.receiver.CurrentUserReceiver
import com.garderio.voiceping.receiver.HelloReceiver
import com.garderio.voiceping.receiver.LoginReceiver
import com.garderio.voiceping.receiver.LogoutReceiver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Foreground service of the headless mode (HeadlessActivity), where other apps drive this one
 * without its UI. While it runs, it listens for their login, logout, current-user, hello and
 * health-status broadcasts.
 */
@AndroidEntryPoint
class HeadlessService : Hilt_HeadlessService() {

    @Inject
    lateinit var loginReceiver: LoginReceiver

    @Inject
    lateinit var currentUserReceiver: CurrentUserReceiver

    @Inject
    lateinit var logoutReceiver: LogoutReceiver

    @Inject
    lateinit var helloReceiver: HelloReceiver

    @Inject
    lateinit var healthStatusBroadcaster: HealthStatusBroadcaster

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        super.onCreate()
        logger.log(TAG, "onCreate")
        startInForeground()
        // LoginReceiver's filter is read from the class, whereas the other four come from each
        // injected instance.
        register(loginReceiver, LoginReceiver.intentFilter)
        register(currentUserReceiver, currentUserReceiver.intentFilter)
        register(logoutReceiver, logoutReceiver.intentFilter)
        register(helloReceiver, helloReceiver.intentFilter)
        register(healthStatusBroadcaster, healthStatusBroadcaster.intentFilter)
    }

    /**
     * The intent is ignored; with START_STICKY a restart after the process is killed can deliver a
     * null intent, which nothing here reads.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    /**
     * Returning null means clients cannot bind to this service.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        logger.log(TAG, "onDestroy")
        // Must list the same receivers as onCreate; the catch lets the loop continue past one that
        // was never registered.
        for (receiver in listOf(loginReceiver, currentUserReceiver, logoutReceiver, helloReceiver, healthStatusBroadcaster)) {
            try {
                unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // It was not registered.
            }
        }
        super.onDestroy()
    }

    private fun register(receiver: BroadcastReceiver, filter: IntentFilter) {
        // Exported: the broadcasts come from other apps.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    private fun startInForeground() {
        // Notification channels exist only from Android O; on older versions the channel id passed
        // to the builder is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The app's own icon and label are reused; setOngoing keeps the notification from being
        // swiped away.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setOngoing(true)
            .build()
        // From Android Q the foreground service type is passed too; the data-sync type given has
        // to be declared for this service in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ApiCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        private const val TAG = "HeadlessService"
        private const val CHANNEL_ID = "HeadlessChannel"
        /**
         * Must be non-zero, as startForeground rejects an id of 0.
         */
        private const val NOTIFICATION_ID = 11
    }
}
