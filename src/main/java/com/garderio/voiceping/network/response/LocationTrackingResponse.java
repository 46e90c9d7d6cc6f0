/*
 * Wraps the server's location tracking settings and replaces values that are out of range with
 * defaults when they are read.
 */
package com.garderio.voiceping.network.response;

/**
 * Location tracking response
 */
public class LocationTrackingResponse {

    private String id;

    private String name;

    private boolean location_tracking;

    private int location_accuracy;

    private int location_min_distance;

    private int location_update_interval;


    public boolean isTracking() {
        return location_tracking;
    }

    // Only 100 (high accuracy) and 102 (balanced power) are accepted; anything else falls back to 102
    public int getAccuracy() {
        if (location_accuracy != 102 && location_accuracy != 100) {
            return 102;
        }
        return location_accuracy;
    }

    public int getMinDistance() {
        // Any value below 1 becomes 10: a stored 0 or -5 returns 10, and 25 returns 25.
        return location_min_distance < 1 ? 10 : location_min_distance;
    }

    public long getUpdateInterval() {
        // Any value below 1 becomes 300. The int is widened to long on return, so a stored 0
        // yields 300L.
        return location_update_interval < 1 ? 300 : location_update_interval;
    }

}
