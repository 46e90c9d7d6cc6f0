/*
 * Stores and reads channels and their user membership through ORMLite DAOs taken from the shared
 * DatabaseHelper. A write upserts the channel row and stores its users through DBUserAdapter.
 * insertRelationModel then adds UserChannel link rows in one batch, skipping users that are
 * already linked or that the user table lacks, so users must be stored before links. Reads put the
 * users back on a channel by querying link rows and reloading each user. Most methods catch
 * exceptions, log them and return null, 0 or an empty list instead of throwing.
 */
package com.garderio.voiceping.database;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.model.UserChannel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class DBChannelAdapter {

    private static final String TAG = "DBChannelAdapter";

    private final DatabaseHelper db;
    private final Dao<Channel, Integer> channelDao;
    private final Dao<UserChannel, Integer> userChannelsDao;
    /**
     * Separate user adapter used both to store a channel's users and to confirm each user exists
     * before a link row is made for it.
     */
    private final DBUserAdapter userAdapter;

    public DBChannelAdapter(Context context) {
        DatabaseManager databaseManager = new DatabaseManager();
        db = databaseManager.getHelper(context);
        channelDao = db.getChannelDao();
        userChannelsDao = db.getUserChannelsDao();
        userAdapter = new DBUserAdapter(context);
    }

    /**
     * The stored row's favorite flag is copied onto the incoming channel before the upsert, so
     * refreshing a known channel never changes isFavorite; only a new channel keeps its own value.
     * Returns the same channel object, or null if any step throws.
     */
    public Channel insertRecord(Channel channel) {
        try {
            final Channel channelInDb = getChannelById(channel.getId());
            if (channelInDb != null) {
                channel.setFavorite(channelInDb.isFavorite());
            }

            channelDao.createOrUpdate(channel);
            // Users are written before the link step, because insertRelationModel skips any user
            // that getUserbyId cannot find.
            userAdapter.insertRecordsWithoutStatus(channel.getUsers());
            insertRelationModel(channel);

            Log.d(TAG, "insert channel record");
            return channel;
        } catch (Exception e) {
            logError(e, "insertRecord");
            return null;
        }
    }

    /**
     * Only adds links, never removes them; updateRelation deletes first when a full rebuild is
     * needed. Example: channel 5 with users 1, 2 and 3, where user 1 is already linked and user 3
     * is not in the user table, creates only the link for user 2 and logs a total of 1.
     */
    private void insertRelationModel(final Channel channel) {
        if (channel == null) {
            return;
        }
        final List<User> users = channel.getUsers();

        if (users == null || users.isEmpty()) {
            return;
        }
        log("insertRelationModel, channel ID: " + channel.getId() + ", channel name: " + channel.getName() + ", total users: " + users.size());

        try {
            userChannelsDao.callBatchTasks(new Callable<Void>() {
                public Void call() {
                    int totalSuccess = 0;

                    // Existing links are fetched once per batch rather than once per user.
                    Set<Integer> userIdsByChannel = getUserIdsByChannel(channel.getId());

                    for (User user : users) {
                        if (userIdsByChannel.contains(user.getId())) {
                            continue;
                        }
                        if (userAdapter.getUserbyId(user.getId()) == null) {
                            continue;
                        }
                        try {
                            // The link's role comes from the user object, which is what
                            // isBroadcaster later reads.
                            UserChannel userChannel = new UserChannel(user, channel, user.getRole());
                            userChannelsDao.createOrUpdate(userChannel);
                            totalSuccess += 1;
                        } catch (SQLException e) {
                            // A failed row is logged and the loop goes on, so one bad user does
                            // not stop the others.
                            logError(e, "insertRelationModel");
                        }
                    }
                    log("insertRelationModel, createOrUpdate channel ID: " + channel.getId() + ", total users: " + totalSuccess + " successfully");
                    return null;
                }
            });
        } catch (Exception e) {
            logError(e, "insertRelationModel");
        }
    }

    /**
     * Loads every link row in the table and filters in memory by channel id, so the cost grows
     * with the total number of links. On SQLException it returns whatever was gathered so far,
     * possibly empty, and the caller then treats those users as unlinked.
     */
    private Set<Integer> getUserIdsByChannel(int channelId) {
        log("getUserIdsByChannel, channel ID: " + channelId + ", start");

        Set<Integer> result = new HashSet<>();
        try {
            java.util.Iterator<UserChannel> iter = userChannelsDao.queryForAll().iterator();
            while (iter.hasNext()) {
                UserChannel userChannel = iter.next();
                if (userChannel.getChannel().getId() == channelId) {
                    result.add(userChannel.getUser().getId());
                }
            }
        } catch (SQLException e) {
            logError(e, "getUserIdsByChannel");
        }
        log("getUserIdsByChannel, channel ID: " + channelId + ", total User IDs: " + result.size());
        return result;
    }

    /**
     * Deletes every link row, for all channels, then upserts each given channel, which recreates
     * links only for the listed channels. Channel rows missing from the list are not deleted and
     * are left with no links. If the delete fails, inserting still goes on, and old links stay
     * alongside any new ones.
     */
    public void insertRecords(List<Channel> channels) {
        // Delete all user-channel relations.
        try {
            Log.d(TAG, "deleting all channels. Prepare to insert.");
            userChannelsDao.delete(userChannelsDao.queryForAll());
        } catch (SQLException exception) {
            logError(exception, "insertRecords");
            if (VoiceOverApplication.getContext().getResources().getBoolean(R.bool.enable_crashlytics_log)) {
                // Log exception to crashlytics
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }

        // Insert each record.
        for (Channel mChannel : channels) {
            Log.d(TAG, "insert channel record one by one");
            insertRecord(mChannel);
        }
    }


    /**
     * Replaces the channel's user list with users rebuilt from link rows. Returns null both when
     * the id is absent and when a query fails.
     */
    public Channel getChannelWithUsersById(int id) {
        try {
            Channel channel = channelDao.queryForId(id);
            if (channel != null) {
                channel.setUsers(lookupUsersForChannel(channel));
            }
            return channel;
        } catch (SQLException exception) {
            logError(exception, "getChannelWithUsersById");
            return null;
        }
    }

    /**
     * Plain row lookup with no users attached; null means absent or failed, and callers cannot
     * tell which.
     */
    public Channel getChannelById(int id) {
        try {
            return channelDao.queryForId(id);
        } catch (SQLException exception) {
            logError(exception, "getChannelById");
            if (VoiceOverApplication.getContext().getResources().getBoolean(R.bool.enable_crashlytics_log)) {
                // Log exception to crashlytics
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
            return null;
        }
    }

    /**
     * Issues one link query plus one user lookup per link for each channel. Sorting uses
     * Utils.getChannelComparator and runs only when there are two or more channels.
     */
    public List<Channel> getChannelsWithUsers() {
        try {
            List<Channel> channels = channelDao.queryForAll();
            for (Channel channel : channels) {
                channel.setUsers(lookupUsersForChannel(channel));
            }

            if (channels.size() > 1) {
                Collections.sort(channels, Utils.getChannelComparator());
            }

            return channels;
        } catch (SQLException exception) {
            Utils.notifyException(exception, "DBChannelAdapter getChannelsWithUsers SQLException: " + exception.toString() + " with message: " + exception.getMessage());
            if (VoiceOverApplication.getContext().getResources().getBoolean(R.bool.enable_crashlytics_log)) {
                // Log exception to crashlytics
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Unlike getChannelsWithUsers, no users are attached, and failure returns null rather than an
     * empty list.
     */
    public List<Channel> getChannels() {
        try {
            List<Channel> channels = channelDao.queryForAll();
            return channels;
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "getChannels error:" + e.getMessage());
            return null;
        }
    }


    /**
     * Returns the first row of an unfiltered query; with an empty table get(0) throws, which is
     * caught, so null is returned.
     */
    public Channel getFirstChannel() {
        QueryBuilder<Channel, Integer> queryBuilder = channelDao.queryBuilder();
        Channel firstChannel = null;
        try {
            queryBuilder.queryForFirst();
            firstChannel = channelDao.query(queryBuilder.prepare()).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstChannel;
    }

    /**
     * Matching on "channel_id" passes the Channel object, which ORMLite reduces to its id for a
     * foreign field. Each user is reloaded through the user adapter, so a link to a user no longer
     * in the user table adds a null entry. SQLException is left to the caller.
     */
    private List<User> lookupUsersForChannel(Channel channel) throws SQLException {
        List<UserChannel> userChannels = userChannelsDao.queryForEq("channel_id", channel);
        List<User> users = new ArrayList<>();
        for (UserChannel channelUserMap : userChannels) {
            User user = userAdapter.getUserbyId(channelUserMap.getUser().getId());
            users.add(user);
        }
        return users;
    }

    /**
     * Returns the row count reported by the DAO, or 0 when the update throws.
     */
    public int update(Channel channel) {
        try {
            return channelDao.update(channel);
        } catch (Exception exception) {
            Utils.notifyException(exception, "DBChannelAdapter update Exception: " + exception.toString() + " with message: " + exception.getMessage());
        }
        return 0;
    }

    /**
     * Removes channel rows only; link rows in the UserChannel table are left in place.
     */
    public void deleteAll() {
        try {
            List<Channel> channels = channelDao.queryForAll();
            channelDao.delete(channels);
        } catch (SQLException exception) {
            Utils.notifyException(exception, "DBChannelAdapter deleteAll SQLException: " + exception.toString() + " with message: " + exception.getMessage());
        }
    }

    public void deleteChannel(Channel channel) {
        try {
            channelDao.delete(channel);
        } catch (SQLException exception) {
            Utils.notifyException(exception, "DBChannelAdapter deleteChannel SQLException: " + exception.toString() + " with message: " + exception.getMessage());
        }
    }

    /**
     * Rebuilds a channel's links from its current user list: all its link rows are deleted, then
     * insertRelationModel recreates them. With an empty user list the links are deleted and none
     * come back. The two steps are not in one transaction, so a failure in the insert leaves the
     * channel with fewer links.
     */
    public void updateRelation(Channel channel) {
        try {
            // Query for the channel
            List<UserChannel> userChannels = userChannelsDao.queryForEq("channel_id", channel);
            // Delete the relationship between User and channel.
            userChannelsDao.delete(userChannels);
            insertRelationModel(channel);
        } catch (SQLException exception) {
            Utils.notifyException(exception, "DBChannelAdapter updateRelation SQLException: " + exception.toString() + " with message: " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * The user must already be in the user table; otherwise insertRelationModel skips it and no
     * link is made.
     */
    public void addUserToChannel(int channelId, User user) {
        Channel channel = getChannelWithUsersById(channelId);
        if (channel == null) {
            return;
        }
        channel.getUsers().add(user);
        insertRelationModel(channel);
    }

    /**
     * Removal from the reloaded list depends on User equality. The whole channel's links are then
     * rebuilt without the removed user.
     */
    public void removeUserFromChannel(int channelId, User user) {
        Channel channel = getChannelWithUsersById(channelId);
        if (channel == null) {
            return;
        }
        channel.getUsers().remove(user);
        updateRelation(channel);
    }

    private void log(String message) {
        VPLog.getInstance().logDefault(TAG, message);
    }

    /**
     * Only the exception's toString is logged, not its stack trace.
     */
    private void logError(Exception exception, String message) {
        VPLog.getInstance().logDefault(TAG, "Error: " + message + ", " + exception.toString());
    }

    /**
     * Matches any name containing the term through SQL LIKE; % or _ inside the term act as
     * wildcards, and an empty term matches every channel. Returns an empty list on failure.
     */
    public List<Channel> getChannelByName(String term) {
        QueryBuilder<Channel, Integer> queryBuilder = channelDao.queryBuilder();
        Where where = queryBuilder.where();
        try {
            where.like("_name", "%" + term + "%");
            return channelDao.query(queryBuilder.prepare());
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        // If an error occurs return empty arraylist.
        return new ArrayList<>();
    }

    /**
     * Returns false only when a link row exists with a non-empty role other than "broadcaster",
     * compared without case. Examples: role "listener" gives false, "Broadcaster" or an empty role
     * gives true, and no link row or a query error also gives true.
     */
    public boolean isBroadcaster(int userId, int channelId) {
        try {

            QueryBuilder<UserChannel, Integer> queryBuilder = userChannelsDao.queryBuilder();
            queryBuilder.where().eq("user_id", userId).and().eq("channel_id", channelId);

            UserChannel uc = userChannelsDao.queryForFirst(queryBuilder.prepare());
            if (uc != null) {
                String role = uc.getRole();
                // If the role is not specified in the payload then the user become broadcaster
                return role == null || role.isEmpty() || role.equalsIgnoreCase("broadcaster");
            } else {
                // User not yet in the channel: treat as broadcaster.
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Runs the task inside ORMLite's batch mode on the channel DAO, then closes that DAO's
     * connection source. If the task throws, the exception is logged and the close is skipped.
     */
    public void batchTask(Runnable runnable) {
        try {
            channelDao.callBatchTasks(() -> {
                runnable.run();
                return null;
            });
            channelDao.getConnectionSource().close();
        } catch (Exception e) {
            logError(e, "batchTasks");
        }
    }
}
