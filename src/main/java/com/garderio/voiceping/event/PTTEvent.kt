/*
 * Carries the RecordingTrigger behind a push-to-talk event as value data.
 */
package com.garderio.voiceping.event

import com.garderio.voiceping.model.RecordingTrigger

data class PTTEvent(val trigger: RecordingTrigger)
