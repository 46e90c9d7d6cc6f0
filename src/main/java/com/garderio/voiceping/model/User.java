/*
 * Holds one contact's server fields together with local-only flags. Gson fills the fields from
 * JSON by their @SerializedName keys, and ORMLite maps the @DatabaseField ones to columns. The
 * public constants name the columns that other code can refer to. Identity is the server id alone:
 * equals and hashCode use nothing else, so a refreshed copy with changed names still matches its
 * older copy in sets and maps. getRole and getDisplayName supply fallbacks when values are
 * missing.
 */
package com.garderio.voiceping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * A contact. Stored in the user table and read from the dashboard's JSON (sign-in, contacts,
 * channel members, search). Only the server fields carry @Expose, for the sync broadcast.
 */
public class User {
    /**
     * Changing one of these values changes the column that the annotated field maps to, so the
     * stored table and any code using the constant must agree.
     */
    public static final String DB_FIELD_ID = "user_id";
    public static final String DB_FIELD_USERNAME = "_username";
    public static final String DB_FIELD_FULLNAME = "_fullname";
    public static final String DB_FIELD_COMPANY = "_company";
    public static final String DB_FIELD_SHOW_CONTACT = "_showcontact";
    public static final String DB_FIELD_FAVORITE = "_favorite";
    public static final String DB_FIELD_AVATAR_BG_COLOR = "_avatar_bg_color";

    /**
     * The primary key, and the only value that equals and hashCode look at.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(columnName = DB_FIELD_ID, id = true)
    int id;
    @Expose
    @SerializedName("username")
    @DatabaseField(columnName = DB_FIELD_USERNAME)
    String username;
    @Expose
    @SerializedName("fullname")
    @DatabaseField(columnName = DB_FIELD_FULLNAME)
    String fullName;
    @Expose
    @SerializedName("company")
    @DatabaseField(columnName = DB_FIELD_COMPANY)
    String company;
    @SerializedName("uuid")
    @DatabaseField(columnName = "_uuid")
    String uuid;
    @SerializedName("privilege")
    @DatabaseField(columnName = "_privilege")
    String privilege;
    @SerializedName("socket_url")
    @DatabaseField(columnName = "_socket_url")
    String socket_url;
    @SerializedName("avatar_url")
    @DatabaseField(columnName = "_avatar_url")
    String avatar_url;
    @SerializedName("email")
    @DatabaseField(columnName = "_email")
    String email;
    @SerializedName("phone")
    @DatabaseField(columnName = "_phone")
    String phone;
    /**
     * Left at 0 when the JSON carries no status, since Gson keeps an int field's default.
     */
    @SerializedName("status")
    @DatabaseField(columnName = "_status")
    int status;
    /**
     * The member's role in the channel payload it came with; stored on UserChannel, not here.
     */
    @SerializedName("role")
    String role;

    // Local-only values, kept across server refreshes by the DB adapters.
    @DatabaseField(columnName = DB_FIELD_AVATAR_BG_COLOR, defaultValue = "0")
    int avatarBgColor;
    /**
     * Neither flag has a defaultValue, so a new user starts with both false.
     */
    @DatabaseField(columnName = DB_FIELD_FAVORITE)
    boolean favorite;
    @DatabaseField(columnName = DB_FIELD_SHOW_CONTACT)
    boolean showContact;

    public User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getSocket_url() {
        return socket_url;
    }

    public void setSocket_url(String socket_url) {
        this.socket_url = socket_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The role given with a channel's member list; broadcaster when the payload has none.
     */
    public String getRole() {
        return role == null ? UserChannel.DEFAULT_ROLE : role;
    }

    public int getAvatarBgColor() {
        return avatarBgColor;
    }

    public void setAvatarBgColor(int avatarBgColor) {
        this.avatarBgColor = avatarBgColor;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public boolean isAdmin() {
        // The comparison ignores case, so "Admin" and "ADMIN" also count. Calling equalsIgnoreCase
        // on the literal makes a null privilege return false instead of throwing.
        return "admin".equalsIgnoreCase(privilege);
    }

    /**
     * The full name, or the username when no full name is set.
     */
    public String getDisplayName() {
        // A name made only of spaces counts as unset: "  " trims to empty, so the username "user1"
        // is returned instead. When both are missing the result is the empty string, never null.
        if (fullName != null && !fullName.trim().isEmpty()) {
            return fullName;
        }
        return username == null ? "" : username;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        // Compares only the id, so two copies whose names, contact details or local flags differ
        // are still equal.
        return id == ((User) o).id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps it consistent with equals: equal users always give
        // equal hashes.
        return id;
    }

    @Override
    public String toString() {
        // Prints the id and naming fields only. Email, phone, uuid and the local flags are left
        // out.
        return "User{id=" + id + ", username=" + username + ", fullName=" + fullName + ", company=" + company + "}";
    }
}
