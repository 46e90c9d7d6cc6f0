/*
 * Reports whether Do Not Disturb is active. Below API 23 it answers false. Otherwise it reads the
 * notification manager's interruption filter, and if that read throws it falls back to the global
 * zen_mode setting. Each failure is logged, and the answer is false when both reads fail.
 */
package com.garderio.voiceping.repository

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.garderio.voiceping.helper.Logger
import javax.inject.Inject

class IsDoNotDisturbOn @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val logger: Logger,
) {
    private val tag: String = "IsDoNotDisturbOn"

    operator fun invoke(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }

        try {
            // Any filter other than INTERRUPTION_FILTER_ALL counts as on, including priority-only,
            // alarms-only, none and unknown.
            return notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL
        } catch (e: Exception) {
            logger.log(tag, "Error isDoNotDisturbOn:" + e)
        }

        // Fall back to the global zen mode setting
        try {
            return Settings.Global.getInt(context.contentResolver, "zen_mode") != 0
        } catch (e: Exception) {
            logger.log(tag, "Error isDoNotDisturbOn:" + e)
        }

        return false
    }


}
