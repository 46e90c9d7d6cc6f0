/*
 * Carries the ackId string of a sent read message.
 */
package com.garderio.voiceping.event

data class SentReadMessageEvent(val ackId: String)
