/*
 * Sign-in error payload holding a code, a message, a token and a uniqid.
 */
package com.garderio.voiceping.network.response

data class ErrorSignInResponse(
        val code:Int,
        val message:String,
        val token : String,
        val uniqid : String
)
