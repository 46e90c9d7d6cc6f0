/*
 * Pairs a user id with that user's PresenceColor as value-compared data.
 */
package com.garderio.voiceping.event

import com.garderio.voiceping.presence.PresenceColor

data class PresenceUpdateEvent(val userId: Int, val presenceColor: PresenceColor)
