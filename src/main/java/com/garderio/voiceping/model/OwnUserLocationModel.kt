/*
 * Registration payload for the location service: display name, username, user id and company.
 */
package com.garderio.voiceping.model

data class OwnUserLocationModel(
    val name: String,
    var username: String,
    val uid: Int,
    val company: String)
