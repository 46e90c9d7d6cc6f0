/*
 * Decides whether a message is an SOS: a non-null message on a non-private channel, with content
 * type 1 and content exactly "SOS", compared case-sensitively.
 */
package com.garderio.voiceping.repository

import com.garderio.voiceping.model.ChannelType
import com.garderio.voiceping.model.Message

class IsSOSMessage {
    operator fun invoke(msg: Message?): Boolean {
        if (msg == null) return false
        if (msg.channelType == ChannelType.Private_type.type) {
            return false
        }

        if (msg.contentType != 1) {
            return false
        }

        return "SOS" == msg.content
    }
}
