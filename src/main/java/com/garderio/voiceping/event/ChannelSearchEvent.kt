package com.garderio.voiceping.event

/**
 * A third-party app asked to switch the PTT target to the channel or user with this name; a
 * missing name searches for "".
 */
class ChannelSearchEvent(name: String?) {
    val name: String = name ?: ""
}
