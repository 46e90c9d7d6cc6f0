/*
 * A BaseEvent whose data is a list of User; the one-argument constructor passes only a status up.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.User;

import java.util.List;

/**
 * Get Contacts Event
 *
 */
public class GetContactsEvent extends BaseEvent<List<User>> {
	public GetContactsEvent(EventStatus status) {
		super(status);
	}

    public GetContactsEvent(EventStatus status, List<User> data) {
        super(status, data);
    }
}
