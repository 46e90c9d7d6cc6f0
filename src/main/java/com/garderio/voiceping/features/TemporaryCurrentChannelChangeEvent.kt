/*
 * Event holding a RecentUserModel, which may be null, for a temporary change of the current
 * channel.
 */
package com.garderio.voiceping.features

import com.garderio.voiceping.model.RecentUserModel

data class TemporaryCurrentChannelChangeEvent(val recentUserModel: RecentUserModel?)
