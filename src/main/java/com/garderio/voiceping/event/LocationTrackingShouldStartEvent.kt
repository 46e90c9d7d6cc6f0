/*
 * Has no fields, so only its type carries any meaning.
 */
package com.garderio.voiceping.event

class LocationTrackingShouldStartEvent
