/*
 * Carries a channel with its users, one user and an isAdd flag.
 */
package com.garderio.voiceping.event

import com.garderio.voiceping.model.Channel
import com.garderio.voiceping.model.User

data class ChannelUpdateEvent(val channelWithUsers: Channel, val user: User, val isAdd: Boolean)
