/*
 * Marks every channel in the given channel database as not left; a null channel list changes
 * nothing.
 */
package com.garderio.voiceping.features.leave

import com.garderio.voiceping.database.DBChannelAdapter
import com.garderio.voiceping.helper.UserDataHelper

class LeaveGroup {

    internal fun restoreAll(channelDb: DBChannelAdapter){
        channelDb.channels?.forEach {
            UserDataHelper.setChannelLeft(it.id,false)
        }
    }
}
