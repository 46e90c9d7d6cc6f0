/*
 * Shared error fields for other responses to extend; all default to zero or empty.
 */
package com.garderio.voiceping.network.response

open class BaseResponse(
        val errorCode: Int = 0,
        val message: String = "",
        val code:Int = 0
)
