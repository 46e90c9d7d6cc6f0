/*
 * One preferences entry: pref, its type and its value, all as strings.
 */
package com.garderio.voiceping.network.response

class PreferencesResponse(
        val pref: String,
        val type: String,
        val value: String
)
