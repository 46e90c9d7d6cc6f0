/*
 * Restores the app's working state after the device boots. It may first log out when set to clear
 * data on boot. Then, only for a logged-in user, it rebroadcasts the current PTT info, resets
 * status to online and global mute to off, and starts the service. It also launches a companion
 * app and raises the volume unless Do Not Disturb is on.
 */
package com.garderio.voiceping.receiver

import android.content.Context
import android.content.Intent
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.audio.Player
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.helper.VPHelper
import com.garderio.voiceping.model.Status
import com.garderio.voiceping.repository.CurrentPTTInfoIntent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BootCompletedReceiver : Hilt_BootCompletedReceiver() {

    @Inject
    lateinit var currentPTTInfoIntent: CurrentPTTInfoIntent
    companion object {
        private const val TAG = "BootCompletedReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        log("Device boot complete. " + intent.action)

        if (UserDataHelper.getPrefClearDataUponBoot()) {
            log("Logout, because clear_data_upon_boot")
            Utils.intentionalLogout(context)
        }

        val user = UserDataHelper.getUser()
        if (user == null || !UserDataHelper.isLoggedIn()) {
            log("Do nothing: User is null / not logged in")
            return
        }

        // user is not null and logged in
        UserDataHelper.setLastChannelUpdatedTime(0L)

        // The injected object is called to build the intent, and a null result means nothing is
        // broadcast.
        val currentPTTInfoIntent = currentPTTInfoIntent.invoke();
        if (currentPTTInfoIntent != null) {
            context.sendBroadcast(currentPTTInfoIntent)
        }

        log("After reboot, set status to Online and set global mute to false")
        // Status is forced to online on every boot of a logged-in user, whatever it was before.
        UserDataHelper.setStatus(Status.Online.type)
        UserDataHelper.setGlobalMute(false)

        Utils.startVoicepingService(context)

        // start TapToTalk
        Utils.getIntentToOpenOtherApplication(context,"com.github.fkloft.taptotalk")?.let {
            // Launch failures are caught and logged, so the volume step below still runs.
            try {
                context.startActivity(it)
            } catch (e: Exception) {
                log("Failed to open TapToTalk. Exception: $e | message: ${e.message}")
                e.printStackTrace()
            }
        } ?: log("Failed to open TapToTalk. Intent is null.")

        // Volume is raised to the maximum only when Do Not Disturb is off.
        if (!VPHelper.isDoNotDisturbOn(VoiceOverApplication.getContext())) {
            Player.adjustCurrentVolumeStreamToMax(VoiceOverApplication.getContext())
        }
    }

    private fun log(message: String) {
        VPLog.getInstance().logDefault(TAG, message)
    }

}
