/*
 * Base result carrying an error code, message and message resource id.
 */
package com.garderio.voiceping.model

open class BaseResult(
	var errorCode : Int = 0,
	var message : String  = "",
	var messageResource: Int = -1
) {
}
