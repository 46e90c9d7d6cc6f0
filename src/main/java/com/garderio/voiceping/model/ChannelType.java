package com.garderio.voiceping.model;

/**
 * Kind of PTT target, as sent on the wire and stored with records: a group channel or a private
 * (one-to-one) conversation.
 */
public enum ChannelType {
    Group_type(0),
    Private_type(1);

    final int type;

    ChannelType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
