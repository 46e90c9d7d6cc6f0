/*
 * Decides whether a message is a page: a non-null private-channel message whose sender differs
 * from the receiving channel, with content type 1 and content exactly "*".
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.Message

class IsPageMessage{
    operator fun invoke(msg: Message?): Boolean {
        if (msg == null) return false
        if (msg.senderUserId == msg.receiveChannelId) {
            return false
        }
        if (msg.channelType != ChannelType.Private_type.type) {
            return false
        }

        if (msg.contentType != 1) {
            return false
        }

        return "*" == msg.content
    }
}
