/*
 * Sealed set of text-to-speech event kinds, where Done holds its Conversation.
 */
package com.garderio.voiceping.event

import com.garderio.voiceping.model.Conversation

sealed class TTSEventType {

    data class Done(val conversation: Conversation) : TTSEventType()
}
