/*
 * Maps the paging-tone setting to a raw sound resource id paired with a name. Tone 0 uses a
 * quieter variant when the audio output value is 1. Tones 1 and 2 are fixed. Any other tone goes
 * to NotificationSoundPlayer.getResSoundID and is named "another sound".
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.R
import com.garderio.voiceping.Utils
import com.garderio.voiceping.helper.NotificationSoundPlayer
import com.garderio.voiceping.helper.UserDataHelper

class GetPageSound{

    operator fun invoke(): Pair<Int, String>{
        val pagingTone = UserDataHelper.getPagingTone()
        val audioOutput = Utils.getAudioOutput()
        return when(pagingTone){
            0 -> {
                // Example: tone 0 with output 2 gives normal_page_short.
                if (audioOutput == 1) {
                    Pair(R.raw.normal_page_min_18db_short, "normal_page_min_18db_short")
                } else {
                    Pair(R.raw.normal_page_short, "normal_page_short")
                }
            }

            1 -> Pair(R.raw.constant_page_short, "constant_page_short")
            2 -> Pair(R.raw.light_page_short, "light_page_short")

            else -> Pair(NotificationSoundPlayer.getResSoundID(pagingTone, 2, true), "another sound")
        }
    }
}
