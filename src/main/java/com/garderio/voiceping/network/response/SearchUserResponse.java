package com.garderio.voiceping.network.response;

import com.garderio.voiceping.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of /api/v2/searchUser: status 1 (Constants.RESPONSE_SEARCH_USER_SUCCESSFUL) with the
 * users found, 0 when none matched.
 */
public class SearchUserResponse {
    int status;
    List<User> users;

    public int getStatus() {
        return status;
    }

    public List<User> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }
}
