/*
 * Holds the location tracking settings read from JSON. @Keep stops shrinking from renaming the
 * snake_case fields, which must match the JSON keys.
 */
package com.garderio.voiceping.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.garderio.voiceping.locationtracking.MapProviderType

@Keep
data class ConfigLocationTrackingResponse(
        val url: String?,
        val enabled: Boolean,
        val update_interval: Int,
        val accuracy: Int = 102,
        val min_distance: Int,
        val map: String? = MapProviderType.GOOGLE.mapProviderType,
        @SerializedName("openstreetmap_url") val osmUrl:String? = ""
)
