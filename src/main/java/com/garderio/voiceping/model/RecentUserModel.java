/*
 * Maps one entry of the recent-contacts list, a user or a channel, to a database row through
 * ORMLite. The id, type, user, channel, timestamp and read flag are stored as columns. The display
 * state and unread count live only in memory. The id uses the composed channel/user form from
 * CurrentChannelManager, and isSetAsPttTarget compares it with the voice processor's current
 * push-to-talk target. The nested comparator sorts entries newest first.
 */
package com.garderio.voiceping.model;

import com.j256.ormlite.field.DatabaseField;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.vp.VoiceProcessorState;

import java.util.Comparator;

public class RecentUserModel {

    public static final int INVALID_CHANNEL_ID = -1;
    public static final int INVALID_USER_ID = -2;

    /**
     * Values for the state field. Because state is not stored, a row loaded from the database
     * always starts at STATE_NORMAL (0).
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_HAS_PAGE = 1;
    public static final int STATE_HAS_UNSENT = 2;
    public static final int STATE_HAS_UNREAD = 3;

    public static final String DB_FIELD_ID = "_recent_user_id";
    public static final String DB_FIELD_TYPE = "_type";
    public static final String DB_FIELD_USER = "_user";
    public static final String DB_FIELD_CHANNEL = "_channel";
    public static final String DB_FIELD_TIMESTAMP = "_timestamp";
    public static final String DB_FIELD_IS_READ = "_is_read";

    /**
     * Primary key. isSetAsPttTarget matches it against a composed id, so it must be built the way
     * composeID builds it.
     */
    @DatabaseField(columnName = DB_FIELD_ID, id = true)
    String id;
    @DatabaseField(columnName = DB_FIELD_TYPE)
    int type;
    /**
     * foreignAutoRefresh makes ORMLite load the full referenced User row when this row is read,
     * not just its key; the channel column below works the same way.
     */
    @DatabaseField(columnName = DB_FIELD_USER, foreign = true, foreignAutoRefresh = true)
    User user;
    @DatabaseField(columnName = DB_FIELD_CHANNEL, foreign = true, foreignAutoRefresh = true)
    Channel channel;
    @DatabaseField(columnName = DB_FIELD_TIMESTAMP)
    long timestamp;
    @DatabaseField(columnName = DB_FIELD_IS_READ)
    boolean isRead;
    int state;
    int unreadMessageCount;

    public RecentUserModel() {
    }

    public RecentUserModel(String id, User user, Channel channel, int type, long timestamp, boolean isRead, int state, int unreadMessageCount) {
        this.id = id;
        this.user = user;
        this.channel = channel;
        this.type = type;
        this.timestamp = timestamp;
        this.isRead = isRead;
        this.state = state;
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return true if the voice id is matched to recent id(meaning that it is set as current ptt target)
     */
    public boolean isSetAsPttTarget() {
        String voiceid = VoiceProcessorState.getInstance().getPTTTargetComposedID();
        // A null target id simply gives false, but a null id on this entry throws
        // NullPointerException.
        return getId().equals(voiceid);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnreadMessageCount() {
        return this.unreadMessageCount;
    }

    public void setUnreadMessageCount(int newCount) {
        unreadMessageCount = newCount;
    }

    /**
     * Delegates to CurrentChannelManager, so ids built here match those the PTT target check
     * compares against.
     */
    public static String composeID(int channelID, int userID) {
        return CurrentChannelManager.INSTANCE.composeId(channelID, userID);
    }

    /**
     * Orders by timestamp, newest first.
     */
    public static class RecentUserModelComparator implements Comparator<RecentUserModel> {

        @Override
        public int compare(RecentUserModel lhs, RecentUserModel rhs) {
            // Compares the longs directly instead of subtracting them, which avoids overflow when
            // casting to int. For example, lhs 200 and rhs 100 returns -1, so lhs sorts first.
            // Equal timestamps return 0.
            if (lhs.getTimestamp() == rhs.getTimestamp()) {
                return 0;
            }

            if (lhs.getTimestamp() < rhs.getTimestamp()) {
                return 1;
            }
            return -1;
        }

    }
}
