/*
 * Declares a single-method logging contract that takes a tag and a message.
 */
package com.garderio.voiceping.helper

interface Logger {
    fun log(tag: String, message: String)
}
