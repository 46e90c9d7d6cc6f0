/*
 * A BaseEvent carrying a list of Group; the single-argument form supplies only a status.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.Group;

import java.util.List;

public class GetGroupsEvent extends BaseEvent<List<Group>> {

	public GetGroupsEvent(EventStatus status) {
		super(status);
	}

	public GetGroupsEvent(EventStatus status, List<Group> data) {
		super(status, data);
	}
}
