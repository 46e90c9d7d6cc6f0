/*
 * Carries one final isTooFar flag, which is fixed when the event is created.
 */
package com.garderio.voiceping.event;

public class DeviceTimeSyncEvent {

	public final boolean isTooFar;

	public DeviceTimeSyncEvent(boolean isTooFar) {
		this.isTooFar = isTooFar;
	}
}
