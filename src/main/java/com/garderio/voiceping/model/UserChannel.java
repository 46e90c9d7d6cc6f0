/*
 * ORMLite row that links one user to one channel with a role string. The uniqueCombo flag on both
 * foreign columns allows each user-channel pair only once in the table.
 */
package com.garderio.voiceping.model;

import com.j256.ormlite.field.DatabaseField;

public class UserChannel {
    public static final String DB_FIELD_ROLE = "role";
    public static final String DEFAULT_ROLE = "broadcaster";

    /**
     * Generated by the database on insert, so new rows leave it at 0.
     */
    @DatabaseField(generatedId = true)
    int id;
    /**
     * As a foreign field only the user's id is stored in this column, and a loaded row's User
     * holds just that id.
     */
    @DatabaseField(columnName="user_id", foreign = true, uniqueCombo = true)
    User user;
    @DatabaseField(columnName="channel_id", foreign = true, uniqueCombo = true)
    Channel channel;
    /**
     * The table definition gives this column the default broadcaster; the three-argument
     * constructor stores whatever role it receives.
     */
    @DatabaseField(columnName=DB_FIELD_ROLE, defaultValue = DEFAULT_ROLE)
    String role;

    /**
     * ORMLite needs a no-argument constructor to build rows it reads from the database.
     */
    public UserChannel() {}

    public UserChannel(User user, Channel channel, String role){
        this.user = user;
        this.channel = channel;
        this.role = role;
    }

    public User getUser() {
        return user;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
