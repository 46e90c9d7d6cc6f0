/*
 * A BaseEvent whose data is a list of Channel; the one-argument form supplies only a status.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.Channel;

import java.util.List;

public class GetChannelsEvent extends BaseEvent<List<Channel>> {

	public GetChannelsEvent(EventStatus status) {
		super(status);
	}

    public GetChannelsEvent(EventStatus status, List<Channel> data) {
        super(status, data);
    }
}
