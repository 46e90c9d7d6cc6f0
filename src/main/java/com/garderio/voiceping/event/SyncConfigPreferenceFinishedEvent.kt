/*
 * Has no fields or state, so the type alone is meaningful.
 */
package com.garderio.voiceping.event

class SyncConfigPreferenceFinishedEvent
