/*
 * Wraps one TTSEventType, such as Done with its Conversation.
 */
package com.garderio.voiceping.event

data class TextToSpeechWorkerEvent(val type: TTSEventType)
