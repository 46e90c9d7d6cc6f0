/*
 * Has no fields or state, so only its type matters.
 */
package com.garderio.voiceping.event

class LocationUpdateCheckEvent
