/*
 * Enumerates the two states a location repository reports through its status.
 */
package com.garderio.voiceping.locationtracking

enum class RepositoryStatus{
    PREPARING, READY
}
