/*
 * Presence settings: a url and an enabled flag; @Keep preserves the field names.
 */
package com.garderio.voiceping.network.response

import androidx.annotation.Keep

@Keep
data class PresenceResponse(
        val url: String,
        val enabled: Boolean
)
