/*
 * Resolves a display name for an id, looking up a channel when the type is group and a user
 * otherwise.
 */
package com.garderio.voiceping.database

import com.garderio.voiceping.model.ChannelType

object VPDBHelper {

    fun getDisplayName(userAdapter: DBUserAdapter, channelAdapter: DBChannelAdapter, channelType: Int,
                       id: Int): String {

        var result = ""
        if (channelType == ChannelType.Group_type.type) {
            // A missing channel or name returns the empty initial result instead of throwing.
            result = channelAdapter.getChannelById(id)?.name?.toString() ?: return result
        } else {
           result = userAdapter.getUserbyId(id)?.displayName ?: return result
        }

        return result
    }

}
