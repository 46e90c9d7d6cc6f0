/*
 * Result with a token and uniqId; its BaseResult fields start at their defaults.
 */
package com.garderio.voiceping.model

data class PasswordExpired(
    val token: String,
    val uniqId: String) : BaseResult()
