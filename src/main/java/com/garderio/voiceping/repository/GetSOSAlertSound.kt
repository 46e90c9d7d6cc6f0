/*
 * Picks the SOS alert resource by audio output value: 1 and 2 select level-adjusted variants,
 * anything else the standard sound.
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.R
import com.garderio.voiceping.Utils

class GetSOSAlertSound {

    operator fun invoke(): Int{
        val audioOutput = Utils.getAudioOutput()

        return when(audioOutput){
            1-> R.raw.sos_receive_min_6db
            2-> R.raw.sos_receive_plus_6db
            else-> R.raw.sos_receive
        }
    }
}
