/*
 * Groups every configuration section. Each section is nullable, so callers must check for null
 * before reading one.
 */
package com.garderio.voiceping.network.response

import androidx.annotation.Keep

@Keep
data class ConfigsResponse(
        val location_tracking: ConfigLocationTrackingResponse?,
        val router: RouterResponse?,
        val presence: PresenceResponse?,
        val private_voice_call: ConfigCallResponse?,
        val private_video_call: ConfigCallResponse?,
        val latest: VersionResponse?,
        val preferences: List<PreferencesResponse>?
)
