/*
 * Holds the fields of a sign-in reply and turns them into a User. The access token and token type
 * stay here and are not copied onto that User.
 */
package com.garderio.voiceping.network.response;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.model.User;

public class SignInResponse {

    int id;
    String access_token;
    String username;
    String uuid;
    String privilege;
    String socket_url;
    String avatar_url;
    String token_type;
    String email;
    String phone;
    String company;
    String fullname;

    public String getUsername() {
        return username;
    }

    public int getId() {
        return id;
    }

    public String getToken() {
        return access_token;
    }

    public User getUser() {
        User me = new User();
        me.setId(id);
        me.setUsername(username);
        me.setUuid(uuid);
        me.setPrivilege(privilege);
        me.setSocket_url(socket_url);
        me.setAvatar_url(avatar_url);
        me.setEmail(email);
        me.setPhone(phone);
        me.setFullName(fullname);
        me.setCompany(company);
        // Runs after the full name and username are set, so the display name used for the avatar
        // colour comes from the filled-in user.
        int color = Utils.getColorForString(VoiceOverApplication.getContext(), me.getDisplayName());
        me.setAvatarBgColor(color);

        return me;
    }

    public String getToken_type() {
        return token_type;
    }
}
