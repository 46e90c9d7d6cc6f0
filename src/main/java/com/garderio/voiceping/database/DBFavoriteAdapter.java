/*
 * Keeps the favorites table (FavoriteModel rows keyed by a String id) and mirrors each entry onto
 * the favorite flag of its Channel or User. Inserting sets that flag and deleting clears it,
 * through DBChannelAdapter and DBUserAdapter. getFilteredRecord drops incomplete or hidden
 * entries, filters by name and puts the default channel first; getOrderedRecord and
 * getFirstDefaultSosModel build on it. Unread counts come from the shared DBRecordAdapter
 * instance. Most failures are logged and turned into 0, null or an empty list.
 */
package com.garderio.voiceping.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class DBFavoriteAdapter {
    private static final String TAG = "DBFavoriteAdapter";

    private final DatabaseHelper db;
    private final Dao<FavoriteModel, String> favoriteDao;

    /**
     * Obtained through getInstance, while the user and channel adapters are new objects created
     * for each DBFavoriteAdapter.
     */
    private final DBRecordAdapter dbRecordAdapter;
    private final DBUserAdapter dbUserAdapter;
    private final DBChannelAdapter dbChannelAdapter;

    public DBFavoriteAdapter(Context context) {
        DatabaseManager databaseManager = new DatabaseManager();
        db = databaseManager.getHelper(context);
        favoriteDao = db.getFavoriteDao();
        dbRecordAdapter = DBRecordAdapter.getInstance();
        dbUserAdapter = new DBUserAdapter(context);
        dbChannelAdapter = new DBChannelAdapter(context);
    }

    /**
     * Only Group_type is treated as a channel favorite; every other type goes down the user path.
     * The flag is set and saved before the favorite row is created, so if create throws, the flag
     * stays set with no favorite row. Returns the created row count, or 0 on SQLException.
     */
    public int insertFavorite(FavoriteModel favoriteModel) {
        try {
            if (favoriteModel.getType() == ChannelType.Group_type.getType()) {
                Channel channel = favoriteModel.getChannel();
                if (channel != null && !channel.isFavorite()) {
                    channel.setFavorite(true);
                    dbChannelAdapter.update(channel);
                }
            } else {
                User user = favoriteModel.getUser();
                if (user != null && !user.isFavorite()) {
                    user.setFavorite(true);
                    dbUserAdapter.update(user);
                }
            }
            Log.d(TAG, "Insert favorite: " + favoriteModel.getName());
            return favoriteDao.create(favoriteModel);
        } catch (SQLException exception) {
            VPLog.getInstance().logDefault(TAG, "Insert favorite: Catch Exception: " + exception.getMessage());
        }

        return 0;
    }

    /**
     * Runs all inserts in one SQLite transaction on the helper's writable database. insertFavorite
     * catches its own SQLException, so a single failed insert does not roll the others back. Only
     * an unchecked exception escaping the loop skips setTransactionSuccessful, and endTransaction
     * then rolls back the whole list.
     */
    public void insertListFavorite(List<FavoriteModel> list) {
        Log.d(TAG, "insert list favorite");
        final SQLiteDatabase mDb = db.getWritableDatabase();
        mDb.beginTransaction();
        try {
            for (FavoriteModel favoriteModel : list) {
                insertFavorite(favoriteModel);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * The flag is cleared and saved even if it was already false and even if no favorite row with
     * this id exists. Returns the number of rows deleted by id.
     */
    public int deleteFavorite(final FavoriteModel favoriteModel) {
        try {
            if (favoriteModel.getType() == ChannelType.Group_type.getType()) {
                Channel channel = favoriteModel.getChannel();
                if (channel != null) {
                    channel.setFavorite(false);
                    dbChannelAdapter.update(channel);
                }
            } else {
                User user = favoriteModel.getUser();
                if (user != null) {
                    user.setFavorite(false);
                    dbUserAdapter.update(user);
                }
            }

            return favoriteDao.deleteById(favoriteModel.getId());
        } catch (SQLException exception) {
            Utils.notifyException(exception, "DBFavoriteAdapter deleteFavorite SQLException: " + exception.toString() + " with message: " + exception.getMessage());
        }
        return 0;
    }

    /**
     * Looks up by the model's id; null when the row is absent or the query fails.
     */
    public FavoriteModel findFavoriteById(FavoriteModel model) {
        try {
            return favoriteDao.queryForId(model.getId());
        } catch (Exception exception) {
            Utils.notifyException(exception, "DBFavoriteAdapter findFavoriteById SQLException: " + exception.toString() + " with message: " + exception.getMessage());
        }
        return null;
    }

    public FavoriteModel findFavoriteById(String id) {
        try {
            return favoriteDao.queryForId(id);
        } catch (Exception exception) {
            Utils.notifyException(exception, "DBFavoriteAdapter findFavoriteById Exception: " + exception.toString() + " with message: " + exception.getMessage());
        }
        return null;
    }

    /**
     * Filters in this order. First, drop entries with neither user nor channel, and entries
     * lacking the user or channel their type needs. For private favorites, drop the user's own
     * entry, and drop any user with no private record from them
     * when getPrefEnablePrivatePttInitiation is false. Then keep only names containing the term,
     * case ignored. The default channel, if present, is moved to the front.
     */
    public List<FavoriteModel> getFilteredRecord(final String term) {
        // Entries to drop are gathered in a separate list and removed after the loop, so the list
        // being iterated is not changed mid-loop.
        try {
            List<FavoriteModel> records = favoriteDao.queryForAll();
            List<FavoriteModel> removeElm = new ArrayList<>();
            for (FavoriteModel favoriteModel : records) {
                String destinationName = "";

                // Drop favorites with neither user nor channel, or without the one their type needs.
                if ((favoriteModel.getUser() == null && favoriteModel.getChannel() == null)
                        || (favoriteModel.getType() == ChannelType.Private_type.getType() && favoriteModel.getUser() == null)
                        || (favoriteModel.getType() == ChannelType.Group_type.getType() && favoriteModel.getChannel() == null)) {
                    removeElm.add(favoriteModel);
                } else {
                    if (favoriteModel.getType() == ChannelType.Private_type.getType()) {
                        // Compares against the signed-in user's id, which UserDataHelper supplies.
                        if (favoriteModel.getUser().getId() == UserDataHelper.getUserId()) {
                            // this is user own favorite:
                            removeElm.add(favoriteModel);
                            continue;
                        }
                        else if (!UserDataHelper.getPrefEnablePrivatePttInitiation() && !dbRecordAdapter.hasPrivateRecordFrom(favoriteModel.getUser().getId())) {
                            // remove favorite model
                            removeElm.add(favoriteModel);
                            continue;
                        }
                        // favorite name return user display name
                        destinationName = favoriteModel.getUser().getDisplayName();
                    } else if (favoriteModel.getType() == ChannelType.Group_type.getType()) {
                        destinationName = favoriteModel.getChannel().getName();
                    }

                    // Example: term "ann" and a private favorite for "Joanne" become "ann" and
                    // "joanne", a match, so it is kept. An empty term keeps every entry that
                    // passed the earlier checks. An entry of any other type has an empty name
                    // here, so it survives only an empty term.
                    if (!destinationName.toLowerCase().contains(term.toLowerCase())) {
                        removeElm.add(favoriteModel);
                    }
                }

            }
            records.removeAll(removeElm);

            // Move the default channel to the front.
            String channelId = UserDataHelper.getDefaultChannelComposedId();
            if (channelId != null && !channelId.isEmpty()) {
                // Changing the list inside the loop is allowed only because the loop breaks right
                // after the move.
                for (FavoriteModel elm : records) {
                    if (channelId.equals(elm.getId())) {
                        records.remove(elm);
                        records.add(0, elm);
                        break;
                    }
                }
            }
            return records;
        } catch (SQLException exception) {
            Utils.notifyException(exception, "DBFavoriteAdapter getChannelsWithUsers SQLException: " + exception.toString() + " with message: " + exception.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * With an empty term nothing is dropped by name, so this is every valid entry in DAO order
     * with the default channel first.
     */
    public List<FavoriteModel> getOrderedRecord() {
        return getFilteredRecord("");
    }

    /**
     * Unfiltered rows; returns null, not an empty list, when the query fails.
     */
    @Nullable
    public List<FavoriteModel> getAllRecord() {
            try {
                List<FavoriteModel> records = favoriteDao.queryForAll();
                return records;
            } catch (Exception e) {
                VPLog.getInstance().logDefault(TAG, "Error retrieving all record. Error:" + e.getMessage());
            }

        return null;
    }

    /**
     * First row of an unfiltered query; an empty table makes get(0) throw, which is caught, so
     * null is returned.
     */
    public FavoriteModel getFirstFavorite() {
        QueryBuilder<FavoriteModel, String> queryBuilder = favoriteDao.queryBuilder();
        FavoriteModel firstFavorite = null;
        try {
            queryBuilder.queryForFirst();
            firstFavorite = favoriteDao.query(queryBuilder.prepare()).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstFavorite;
    }

    /**
     * Returns the DAO's updated row count, or 0 on SQLException.
     */
    public int updateRecord(FavoriteModel record) {
        try {
            return favoriteDao.update(record);
        } catch (SQLException e) {
            Utils.notifyException(e, "DBFavoriteAdapter updateRecord SQLException: " + e.toString() + " with message: " + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Deletes favorite rows only; unlike deleteFavorite, it does not clear the favorite flag on
     * users or channels.
     */
    public void deleteAll() {
        try {
            List<FavoriteModel> records = favoriteDao.queryForAll();
            favoriteDao.delete(records);
        } catch (SQLException exception) {
            Utils.notifyException(exception, "DBFavoriteAdapter deleteAll SQLException: " + exception.toString() + " with message: " + exception.getMessage());
        }
    }

    /**
     * The count is looked up by destination id and type, cast to int and set on the passed object,
     * which is returned but not saved.
     */
    public FavoriteModel updateUnreadCount(FavoriteModel favoriteModel) {
        long unreadCount = dbRecordAdapter.getUnreadCount(favoriteModel.getDestinationId(), favoriteModel.getType());
        favoriteModel.setUnReadCount((int) unreadCount);
        LogUtils.LOGV(TAG, "UnreadCount:" + unreadCount);
        return favoriteModel;
    }

    /**
     * Selects rows whose currentFavoriteState column is not 0. Any failure returns null.
     */
    public List<FavoriteModel> getListOfNotIdleModel() {
        try {
            QueryBuilder<FavoriteModel, String> qb = favoriteDao.queryBuilder();
            Where<FavoriteModel, String> where = qb.where();
            where.ne("currentFavoriteState", 0);
            PreparedQuery<FavoriteModel> preparedQuery = qb.prepare();

            return favoriteDao.query(preparedQuery);
        } catch (SQLException exception) {
            LogUtils.LOGI("DBFavorite", "DBFavoriteAdapter getListOfNotIdleModel ex: " + exception.toString() + " with message: " + exception.getMessage());
        } catch (Exception e) {
            LogUtils.LOGI("DBFavorite", "DBFavoriteAdapter getListOfNotIdleModel ex: " + e.toString() + " with message: " + e.getMessage());
        }
        return null;
    }

    /**
     * Walks the ordered list, so the default channel is checked first, and returns the first entry
     * whose name ends in "*", or null.
     */
    public FavoriteModel getFirstDefaultSosModel() {
        for (FavoriteModel favoriteModel : getOrderedRecord()) {
            String favoriteModelName = favoriteModel.getName();
            if (favoriteModelName.endsWith("*")) {
                return favoriteModel;
            }

        }
        return null;
    }

    /**
     * Will return false if favoriteModel is null.
     */
    public boolean keepOnFavorite(FavoriteModel favoriteModel, DBUserAdapter dbUserAdapter) {
        // Returns true only for an entry with a user who is still found in the user table. Channel
        // favorites, which have no user, always return false.
        if (favoriteModel == null) {
            return false;
        }

        User user = favoriteModel.getUser();
        if (user == null) {
            return false;
        }

        // Uses the adapter passed in, not this class's own dbUserAdapter field.
        User savedUser = dbUserAdapter.getUserbyId(user.getId());
        if (savedUser != null) {
            return true;
        }

        return false;
    }
}
