package com.garderio.voiceping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

/**
 * A group channel. Stored in the channel table; its members come with the dashboard's JSON and
 * are kept in the UserChannel join table, not here. Only @Expose fields go into the sync
 * broadcast.
 */
public class Channel {
    public static final String DB_FIELD_ID = "channel_id";
    public static final String DB_FIELD_NAME = "_name";
    public static final String DB_FIELD_FAVORITE = "_favorite";

    @Expose
    @SerializedName("id")
    @DatabaseField(columnName = DB_FIELD_ID, id = true)
    int id;
    @Expose
    @SerializedName("name")
    @DatabaseField(columnName = DB_FIELD_NAME)
    String name;
    @SerializedName("users")
    List<User> users;
    /**
     * Local flag, kept across server refreshes by DBChannelAdapter.
     */
    @DatabaseField(columnName = DB_FIELD_FAVORITE)
    public boolean favorite;

    public Channel() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null, so callers can add and remove members.
     */
    public List<User> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;
        return id == ((Channel) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Channel{id=" + id + ", name=" + name + "}";
    }
}
