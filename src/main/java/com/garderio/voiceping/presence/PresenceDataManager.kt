package com.garderio.voiceping.presence

object PresenceDataManager {
    /**
     * Holds one entry per user id. A new insert replaces the old entry.
     */
    private val presenceData:MutableMap<Int, TimeData> = mutableMapOf()

    /**
     * lastPulledAt is set to the time of insertion, not to any time sent by the server.
     */
    fun insertPresence(userId:Int,lastSeenAt:Long){
        presenceData[userId] = TimeData(lastSeenAt,System.currentTimeMillis())
    }

    /**
     * Returns null for a user that has never been inserted.
     */
    fun getPresence(userId: Int):TimeData?{
        return presenceData[userId]
    }

    data class TimeData(val lastSeenAt:Long,
                        val lastPulledAt:Long)   // This field stores the time that this user presence was pulled from API
}
