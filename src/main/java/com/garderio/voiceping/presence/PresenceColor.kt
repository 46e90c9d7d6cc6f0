/*
 * Ties each presence level to the color resource that displays it.
 */
package com.garderio.voiceping.presence

import com.garderio.voiceping.R

enum class PresenceColor(val colorRes:Int){
    GREEN(R.color.presenceGreen),
    ORANGE(R.color.presenceOrange),
    GREY(R.color.presenceGrey)
}
