package com.garderio.voiceping.model

/**
 * Content of the router's DuplicateLogin message: the access token of the session that logged in.
 */
data class DuplicateLoginModel(val token: String)
