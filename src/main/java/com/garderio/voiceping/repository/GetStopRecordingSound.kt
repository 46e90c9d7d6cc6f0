/*
 * Maps the stop-recording sound setting to a raw resource id. Settings 0 to 14 and 16 each have
 * their own sound, and 15 maps to null. Any other value, such as 17 or -1, falls back to the same
 * resource as 9.
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.R
import com.garderio.voiceping.helper.UserDataHelper

class GetStopRecordingSound {

    operator fun invoke(): Int?{
        val stopRecordingSound = UserDataHelper.getStopRecordingSound()
        return when (stopRecordingSound) {
            0 -> R.raw.sound_opt_concise_bell
            1 -> R.raw.sound_opt_dot_dot
            2 -> R.raw.sound_opt_loaded
            3 -> R.raw.sound_opt_new_message_vol_x3
            4 -> R.raw.sound_opt_rattle
            5 -> R.raw.sound_opt_show_stopper
            6 -> R.raw.sound_opt_springy
            7 -> R.raw.beep_poo_low
            8 -> R.raw.sound_opt_start_recording_3db
            9 -> R.raw.sound_opt_stop_recording_plus_7p5_db
            10 -> R.raw.sound_opt_thumb_flick
            11 -> R.raw.sound_opt_tingle_beep
            12 -> R.raw.sound_opt_tweet
            13 -> R.raw.sound_opt_two_beeps
            14 -> R.raw.sound_opt_typewriter
            16 -> R.raw.nextel_chirp_louder
            // Because every branch is a distinct constant, listing 15 after 16 does not change the
            // result; callers must handle the null that 15 returns.
            15 -> null
            else -> R.raw.sound_opt_stop_recording_plus_7p5_db
        }
    }
}
