/*
 * Builds the recent-conversation list from the record table and manages the stored recent-user
 * rows. getListRecent runs two raw aggregate queries over the record table, one over private-type
 * records and one over group-type records, and passes each result to convertToListRecentUserModel.
 * That method resolves users and channels through DBUserAdapter and DBChannelAdapter, and alert,
 * unsent and unread state through DBRecordAdapter. The private entries are deduplicated by
 * composed id, merged with the group entries in a map, sorted and trimmed to LIMIT_RECENT_USER.
 * The other public methods are thin wrappers over the recent-user DAO that print or log SQL errors
 * instead of throwing.
 */
package com.garderio.voiceping.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.RecentUserModel;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DBRecentUserAdapter {
    private static final String TAG = "DBRecentUserAdapter";

    /**
     * Caps each SQL query and the merged result, so the merged list can hold up to twice this many
     * entries before the final trim.
     */
    public static final int LIMIT_RECENT_USER = 20;

	private DatabaseHelper mDb;
	private Dao<RecentUserModel, String> mDaoRecentUser;
	
	private DBUserAdapter mDBUserAdapter;
    private DBChannelAdapter mDBChannelAdapter;
    private DBRecordAdapter mDBRecordAdapter;

    public DBRecentUserAdapter(Context context) {
		// The DAO comes from the helper obtained through DatabaseManager, the user and channel
		// adapters are built from the same context, and the record adapter is a shared instance.
		mDb = new DatabaseManager().getHelper(context);
		mDaoRecentUser = mDb.getRecentUsersDao();
		mDBUserAdapter = new DBUserAdapter(context);
        mDBChannelAdapter = new DBChannelAdapter(context);
        mDBRecordAdapter = DBRecordAdapter.getInstance();
	}

	/**
	 * Deletes the given rows in one DAO call; returns false only when it throws SQLException.
	 */
	public boolean delete (List<RecentUserModel> list){
		try {
			mDaoRecentUser.delete(list);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null both when no row has that id and when the query fails.
	 */
	public RecentUserModel getRecentUserById (String idRecentUser){
		RecentUserModel recentUserModel = null;
		try {
			recentUserModel = mDaoRecentUser.queryForId(idRecentUser);
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtils.LOGI("SQLEx", TAG + " getRecentUserById ex: " + e.toString() +" : "+e.getMessage());
		}
		return  recentUserModel;
	}
	
	/**
	 * Returns the row count reported by the DAO, or 0 on SQLException, so a failure looks the same
	 * as an unmatched row.
	 */
	public int update (RecentUserModel recentUserModel){
		try {
			return mDaoRecentUser.update(recentUserModel);
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtils.LOGE("SQLEx", TAG + " update ex: " +e.toString() + " : "+e.getMessage());
		}
		return 0;
	}
	
	/**
	 * getListRecent: merges the latest private conversations and the latest group conversations
	 * (records that are not hidden), newest first, limited to LIMIT_RECENT_USER entries.
	 */
	public List<RecentUserModel> getListRecent(){
        // Takes the record table name from RecordModel's ORMLite table config, so the raw SQL
        // follows the mapped name.
        String tableName = DatabaseTableConfig.extractTableName(mDb.getConnectionSource().getDatabaseType(), RecordModel.class);        //--create query
        // Private-type records: one row per (_fromUser, _toUser) pair with its latest timestamp,
        // skipping hidden records and _fromUser -1, so the two directions of one conversation come
        // back as separate rows.
        String strQueryGroup  = "SELECT _fromUser, _toUser, _type,  MAX(_timestamp) AS _timestamp FROM "+ tableName
                        + " WHERE _type="+ ChannelType.Private_type.getType() +" AND _fromUser <> -1 AND _isHidden=0 GROUP BY _fromUser, _toUser ORDER BY _timestamp DESC LIMIT "+ LIMIT_RECENT_USER;

		// Group-type records: one row per _toUser channel with its latest timestamp across all
		// senders.
		String strQueryPrivate = "SELECT _fromUser, _toUser, _type,  MAX(_timestamp) AS _timestamp FROM "+ tableName
					 + " WHERE _type="+ ChannelType.Group_type.getType() +" AND _isHidden=0 GROUP BY _toUser ORDER BY _timestamp DESC LIMIT "+ LIMIT_RECENT_USER;

		try {
            // strQueryGroup selects private-type records and feeds the private list;
            // strQueryPrivate selects group-type records and feeds the group list.
            GenericRawResults<String[]> rawResultsPrivate = mDaoRecentUser.queryRaw(strQueryGroup);
            GenericRawResults<String[]> rawResultsGroup = mDaoRecentUser.queryRaw(strQueryPrivate);
            List<RecentUserModel> listRecentPrivate = convertToListRecentUserModel(rawResultsPrivate);
            List<RecentUserModel> listRecentGroup = convertToListRecentUserModel(rawResultsGroup);
            HashMap<String, RecentUserModel> maps = new HashMap<String, RecentUserModel>();

            //--add into HashMap
            if (listRecentPrivate != null && !listRecentPrivate.isEmpty()){
                // Both directions of a private conversation compose the same id, so only the later
                // row is kept; for example rows (from me to 7, time 100) and (from 7 to me, time
                // 120) both map to user 7 and the time-120 row survives.
                for (int i=0; i< listRecentPrivate.size(); i++){
                    RecentUserModel recentUserModel = listRecentPrivate.get(i);
                    RecentUserModel recent = maps.get(recentUserModel.getId());
                    if(recent == null){
                        maps.put(recentUserModel.getId(), recentUserModel);
                    }else if(recentUserModel.getTimestamp() > recent.getTimestamp()){
                        maps.put(recentUserModel.getId(), recentUserModel);
                    }
                }
            }

            // Group entries are put unconditionally, replacing any entry already stored under the
            // same id.
            if (listRecentGroup != null && !listRecentGroup.isEmpty()){
                for (int i=0; i< listRecentGroup.size(); i++){
                    RecentUserModel recentUserModel = listRecentGroup.get(i);
                    maps.put(recentUserModel.getId(), recentUserModel);
                }
            }

            List<RecentUserModel> listRecent = new ArrayList<>();
            Set<String> keys = maps.keySet();
            for (String key : keys) {
                listRecent.add(maps.get(key));
            }

            // The order comes from RecentUserModelComparator, and trimming after the sort keeps
            // the first LIMIT_RECENT_USER entries of that order.
            Collections.sort(listRecent, new RecentUserModel.RecentUserModelComparator());
            if (listRecent.size() <= LIMIT_RECENT_USER) {
                return listRecent;
            } else {
                // subList returns a view backed by listRecent, not a separate list.
                return listRecent.subList(0, LIMIT_RECENT_USER);
            }
		} catch (SQLException e) {
			e.printStackTrace();
            LogUtils.LOGE("SQLEx", TAG + " getListRecent ex: " + e.toString() + " : "+e.getMessage());
            Utils.notifyException(e,"DBRecentUserAdapter getListRecent SQLException: "  + e.toString() + " with message: " + e.getMessage());
		}

		// On SQLException the caller gets an empty list rather than null.
		return new ArrayList<>();
	}

    /**
     * Turns raw rows into RecentUserModel objects; returns null when there are no rows or a
     * SQLException occurs, which getListRecent checks before iterating.
     */
    private List<RecentUserModel> convertToListRecentUserModel(GenericRawResults<String[]> rawResults){
        List<RecentUserModel> listRecent = null;
        List<String[]> results;
        try {
            //--get column
            String[] columnNames = rawResults.getColumnNames();
            List<String> lstColumnNames = new ArrayList<>();
            for (int i=0; i < columnNames.length; i++){
                lstColumnNames.add(columnNames[i]);
            }

            //--get rows
            results = rawResults.getResults();
            int total = (results == null) ? 0 :  results.size();
            if (total != 0){
                listRecent = new ArrayList<>();
                for (int row=0; row < total; row++){
                    String[] result = results.get(row);
                    int fromUser = Integer.parseInt(result[lstColumnNames.indexOf("_fromUser")]);
                    int toUser = Integer.parseInt(result[lstColumnNames.indexOf("_toUser")]);
                    int type = Integer.parseInt(result[lstColumnNames.indexOf("_type")]);
                    long timestamp = Long.parseLong(result[lstColumnNames.indexOf("_timestamp")]);

                    //--get User/Channel
                    User user;
                    Channel channel = null;
                    int id;
                    // For a private row sent by the current user the other party is _toUser; every
                    // other row, including group rows, takes the sender in _fromUser.
                    if(type == ChannelType.Private_type.getType() && fromUser == UserDataHelper.getUserId()){
                        user = mDBUserAdapter.getUserbyId(toUser);
                        id = toUser;
                    }else{
                        user = mDBUserAdapter.getUserbyId(fromUser);
                        id = fromUser;
                    }

                    //--compose the id
                    String composeId = "";
                    // Group entries are keyed by the channel id in _toUser, private entries by the
                    // other party's id.
                    if (type == ChannelType.Group_type.getType()) {
                        channel = mDBChannelAdapter.getChannelById(toUser);
                        composeId = RecentUserModel.composeID(type, toUser);
                    } else {
                        composeId = RecentUserModel.composeID(type, id);
                    }

                    //--skip rows whose user and channel are both unknown
                    if (channel == null && user == null) {
                        continue;
                    }

                    // 0: off, 1: alert, 2: unsent, 3: unread count
                    int showAlertMessage = 0;
                    int countUnreadMessage = 0;
                    //--private alert first, then unsent message, then unread count
                    if(type == ChannelType.Private_type.getType()
                            && mDBRecordAdapter.hasAlertMessage(fromUser)){
                        showAlertMessage = 1;
                    }else {
                        // Group rows are checked by channel id, private rows by the other party's
                        // id.
                        int fromUserOrToUser = (type == ChannelType.Group_type.getType()) ? toUser : id;
                        if(mDBRecordAdapter.hasUnsendMessage(type, fromUserOrToUser)){
                            showAlertMessage = 2;
                        }else{
                            // The unread count is cast to int for the model.
                            countUnreadMessage = (int) mDBRecordAdapter.getUnreadCount(fromUserOrToUser, type);

                            if(countUnreadMessage == 0) {
                                showAlertMessage = 0;
                            }else{
                                showAlertMessage = 3;
                            }
                        }

                    }

                    //--add to list
                    listRecent.add(new RecentUserModel(composeId, user, channel, type, timestamp, false, showAlertMessage, countUnreadMessage));
                }
                LogUtils.LOGI("RecentUser", TAG + " getListRecent count: " + listRecent.size());
                return listRecent;
            }else{
                LogUtils.LOGI("RecentUser", TAG + " getListRecent 0 row");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.LOGE("SQLEx", TAG + " getListRecent ex: " + e.toString() + " : "+e.getMessage());
            Utils.notifyException(e,"DBRecentUserAdapter getListRecent SQLException: "  + e.toString() + " with message: " + e.getMessage());
            return null;
        }

        return listRecent;
    }

	/**
	 * keepOnRecent: a recent entry is kept only while its user still exists in the user table.
	 */
	public boolean keepOnRecent (RecentUserModel recentUser, DBUserAdapter userDB){
		// Returns false for a null entry or an entry without a user.
		if (recentUser ==  null) return false;		
		User user = recentUser.getUser();
		
		if(user == null) return false;
		
		// getUserbyId falls back to the logged-in user when the id has no stored row, so an entry
		// for the current user is kept even without one.
		User userTemp = userDB.getUserbyId(user.getId());
		if (userTemp  == null) return false;
		return true;
	}
	
	public boolean deleteAll (){
		try {
			// Loads every row and deletes them as one list; returns false if either step throws.
			List<RecentUserModel> list = mDaoRecentUser.queryForAll();
			mDaoRecentUser.delete(list);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
