/*
 * Collects device-dependent audio settings and helpers shared across the app. It holds the list of
 * sound resources, a per-model recording start delay, a way to trigger audio focus, and the
 * conversion from a stored notification volume level to a player gain. getVolume feeds a
 * percentage built from the Bluetooth state and the stored level into percentageToScalarVolume.
 */
package com.garderio.voiceping.audio

import android.app.ActivityManager
import android.content.Context
import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.VPLog
import com.garderio.voiceping.VoiceOverApplication
import com.garderio.voiceping.helper.BluetoothHelper
import com.garderio.voiceping.helper.UserDataHelper
import com.garderio.voiceping.services.BackgroundSoundPlayer
import kotlin.math.ln

object AudioUtils {

    const val TAG = "AudioUtils"

    val soundResources = listOf(
        R.raw.nextel_chirp_louder,
        R.raw.sound_opt_concise_bell,
        R.raw.sound_opt_dot_dot,
        R.raw.sound_opt_loaded,
        R.raw.sound_opt_new_message_vol_x3,
        R.raw.sound_opt_rattle,
        R.raw.sound_opt_show_stopper,
        R.raw.sound_opt_springy,
        R.raw.beep_poo_low,
        R.raw.sound_opt_start_recording_3db,
        R.raw.sound_opt_stop_recording_plus_7p5_db,
        R.raw.sound_opt_thumb_flick,
        R.raw.sound_opt_tingle_beep,
        R.raw.sound_opt_tweet,
        R.raw.sound_opt_two_beeps,
        R.raw.sound_opt_typewriter,
        R.raw.sound_sent_time_out_plus_6db,
        R.raw.busy,
        R.raw.offline,
        R.raw.constant_page_short,
        R.raw.light_page_short,
        R.raw.normal_page_min_18db_short,
        R.raw.normal_page_short,
        R.raw.sos_receive_plus_6db,
        R.raw.sos_receive_min_6db,
        R.raw.sos_receive
    )

    /**
     * Only these three exact model strings count; any other model, including other variants, gets
     * false.
     */
    val haveVoiceCut = when (android.os.Build.MODEL) {
        "SM-G525F", "SM-G525N", "SM-G525F/DS" -> {
            true
        }
        else -> {
            false
        }
    }

    /**
     * Computed once on first access and reused, so the memory check and its log happen at most
     * once per process.
     */
    val startRecordDelay: Long by lazy {
        if (haveVoiceCut) {
            val context = VoiceOverApplication.getContext()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            VPLog.getInstance().logDefault(TAG, "Device mem is: ${memInfo.totalMem}")
            // Devices in the list above get a longer delay the less total memory they report, e.g.
            // 2,000,000,000 bytes falls in the second range and gives 250 ms.
            when (memInfo.totalMem)  {
                in 0..1500000000 -> 325L
                in 1500000001..3000000000 -> 250L
                in 3000000001..4000000000 -> 150L
                else -> 100L
            }
        } else if (android.os.Build.MODEL.equals("voiceping teams", true) ||
                android.os.Build.MODEL.equals("voiceping p-one", true))
            // These two models, matched ignoring case, start with no delay; every other model gets
            // 100 ms.
            0L
        else
            100L
    }

    fun requestAudioFocus() {
        Utils.runOnDefaultBackgroundThread {
                // trigger audio focus on for loudspeaker by playing
            val playSound = BackgroundSoundPlayer()
            // Playing one second of silence in the background is what takes audio focus for the
            // loudspeaker; the player is released 3000 ms later on another background task.
            playSound.start(R.raw.silence_1_second)
            Utils.runOnDefaultBackgroundThread(Runnable {
                playSound.releaseMediaPlayer() }, 3000)
        }
    }

    fun percentageToScalarVolume(percentage: Float): Float {
        return percentage.coerceAtLeast(0.0f).coerceAtMost(100.0f).let {
            // Logarithmic curve: 50 gives 1 - ln 50/ln 100 ≈ 0.15 and 75 gives ≈ 0.30, while 100
            // makes ln 0 negative infinity, so the result becomes infinite and is clamped to 1.
            val result = 1.0 - ln(100.0 - it.toDouble()) / ln(100.0)
            result.toFloat().coerceAtLeast(0.0F).coerceAtMost(1.0F)
        }.also { result ->
            VPLog.getInstance().logDefault(TAG, "Percentage:$percentage result:$result")
        }
    }

    fun isHeadsetBoostEnabledByDefault(): Boolean {
            // The first config model whose name contains the build model, ignoring case, decides;
            // a null name is skipped, and no match gives false.
            for (it in Utils.getDeviceConfig().models)
                if (it.name?.contains(android.os.Build.MODEL, true) == true)
                    return it.isHeadsetBoostEnabled

            return false
    }

    fun getVolume(): Float {
        val percent = if (BluetoothHelper.getInstance().isConnectedToVoisChatOrInricoBt()) 6.25f else 25f
        // Level 0 at 25% per step gives about 0.0625, level 3 gives 100% and so 1.0; on the listed
        // Bluetooth devices each step is only 6.25%.
        return percentageToScalarVolume(percent * (UserDataHelper.getToneNotificationVolumeLevel()+1))
    }
}
