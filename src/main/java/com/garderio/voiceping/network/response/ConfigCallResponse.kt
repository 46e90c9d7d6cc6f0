/*
 * Call settings: whether the call is enabled, plus a nullable key and secret.
 */
package com.garderio.voiceping.network.response

data class ConfigCallResponse(
        val enabled: Boolean,
        val key: String?,
        val secret: String?
)
