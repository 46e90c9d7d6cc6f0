/*
 * Holds a user's id, name, uuid, privilege level and channel ids.
 */
package com.garderio.voiceping.model

data class UserJWT(
    val uid: Int,
    val username: String,
    val uuid: String,
    val privilege: Int,
    val channelIds: List<Int>
)
