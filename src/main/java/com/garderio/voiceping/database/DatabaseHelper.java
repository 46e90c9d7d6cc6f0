/*
 * Opens the app's SQLite database through OrmLite. On first install it creates six entity tables,
 * and when the stored schema is older it migrates it. Android calls onCreate for a new file and
 * onUpgrade when the stored version is below DATABASE_VERSION. onUpgrade either drops and rebuilds
 * every table or runs a chain of upgradeToN steps in ascending order. Each getter caches one DAO
 * in a field, so callers of one helper share the same DAO instance. Failures in creation,
 * migration and DAO lookup are caught and reported, not thrown, so callers must cope with a
 * missing table, a missing column or a null DAO.
 */
package com.garderio.voiceping.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.model.Channel;
import com.garderio.voiceping.model.FavoriteModel;
import com.garderio.voiceping.model.RecentUserModel;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.model.UserChannel;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
	private static final String DATABASE_NAME = "voiceping.sqlite";
	/**
	 * Android compares this with the version stored in the file to decide whether onUpgrade runs.
	 * Raising it needs a new upgradeToN step and a matching branch at the end of onUpgrade.
	 */
	private static final int DATABASE_VERSION = 35;

	/**
	 * Cached DAOs, each filled on the first call of its getter. Each stays null until then, or for
	 * as long as its lookup keeps failing.
	 */
	private Dao<RecordModel, String> recordModelDao = null;
	private Dao<User, Integer> userDao = null;
	private Dao<Channel, Integer> channelDao = null;
	private Dao<UserChannel, Integer> userChannelsDao = null;
	private Dao<FavoriteModel, String> favoriteDao = null;
    private Dao<RecentUserModel, String> recentUsersDao = null;

	/**
	 * Passes a null cursor factory, so SQLite's default cursors are used.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Creates the tables for all six entities. onUpgrade also reaches this after its full
		// drop, so this list must name the same classes that branch drops.
		try {
			TableUtils.createTable(connectionSource, RecordModel.class);
			TableUtils.createTable(connectionSource, User.class);
			TableUtils.createTable(connectionSource, Channel.class);
			TableUtils.createTable(connectionSource, UserChannel.class);
			TableUtils.createTable(connectionSource, FavoriteModel.class);
            TableUtils.createTable(connectionSource, RecentUserModel.class);


        } catch (SQLException e) {
			// The failure is reported but not rethrown. Tables created before the failing one
			// remain, and the ones after it are absent.
			e.printStackTrace();
			Utils.notifyException(e, "DatabaseHelper onCreate SQLException: " + e.toString() + " with message: " + e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        VPLog.getInstance().logDefault("UpgrageDB","DatabaseHelper onUpgrade: " + oldVersion + " to " + newVersion);
        // Versions 26 and older are not migrated. Non-essential data is cleared, every table is
        // dropped and onCreate rebuilds an empty schema, so an upgrade from 26 to 35 loses all
        // stored rows.
        if(oldVersion <= 26){
            try {
                Utils.clearNonEssentialData(VoiceOverApplication.getInstance(),true);

                // The true argument ignores errors for a table that does not exist, so a partly
                // built old schema still drops without failing.
                TableUtils.dropTable(connectionSource, RecordModel.class, true);
                TableUtils.dropTable(connectionSource, User.class, true);
                TableUtils.dropTable(connectionSource, Channel.class, true);
                TableUtils.dropTable(connectionSource, UserChannel.class, true);
                TableUtils.dropTable(connectionSource, FavoriteModel.class, true);
                TableUtils.dropTable(connectionSource, RecentUserModel.class, true);

            } catch (SQLException e) {
                e.printStackTrace();
                Utils.notifyException(e, "DatabaseHelper onUpgrade " + oldVersion + " to " + newVersion + " SQLException: " + e.toString() + " with message: " + e.getMessage());
            }
            // after we drop the old databases, we create the new ones
            onCreate(database, connectionSource);
        } else {
            
            // These checks are separate ifs, not else-ifs, so every step from oldVersion + 1 up to
            // 35 runs in ascending order. For example, oldVersion 30 fails the checks for 27, 28
            // and 29 and then runs upgradeTo31 through upgradeTo35.
            if(oldVersion <= 27){
                upgradeTo28(database);
            }
            if(oldVersion <= 28){
                upgradeTo29(database);
            }
            if(oldVersion <= 29){
                upgradeTo30(database);
            }
            if(oldVersion <= 30){
                upgradeTo31(database);
            }
            if(oldVersion <= 31){
                upgradeTo32(database);
            }

            if(oldVersion <= 32){
                upgradeTo33(database);
            }
            if(oldVersion <= 33){
                upgradeTo34(database);
            }

            if(oldVersion <= 34){
                upgradeTo35(database);
            }
        }
	}



	/**
	 * Looks the DAO up once and caches it. If getDao throws, the exception is reported, the field
	 * stays null and null is returned, so the next call tries the lookup again.
	 */
	public Dao<RecordModel, String> getRecordDao() {
		if (recordModelDao == null) {
			try {
				recordModelDao = getDao(RecordModel.class);
			} catch (SQLException e) {
				e.printStackTrace();
				Utils.notifyException(e, "DatabaseHelper getRecordDao SQLException: " + e.toString() + " with message: " + e.getMessage());
			}
		}
		return recordModelDao;
	}

	/**
	 * Same lazy lookup and null-on-failure behaviour as getRecordDao.
	 */
	public Dao<User, Integer> getUserDao() {
		if (userDao == null) {
			try {
				userDao = getDao(User.class);
			} catch (SQLException e) {
				e.printStackTrace();
				Utils.notifyException(e, "DatabaseHelper getUserDao SQLException: " + e.toString() + " with message: " + e.getMessage());
			}
		}
		return userDao;
	}

	public Dao<Channel, Integer> getChannelDao() {
		if (channelDao == null) {
			try {
				channelDao = getDao(Channel.class);
			} catch (SQLException e) {
				e.printStackTrace();
				Utils.notifyException(e, "DatabaseHelper getChannelDao SQLException: " + e.toString() + " with message: " + e.getMessage());
			}
		}
		return channelDao;
	}

	public Dao<UserChannel, Integer> getUserChannelsDao() {
		if (userChannelsDao == null) {
			try {
				userChannelsDao = getDao(UserChannel.class);
			} catch (SQLException e) {
				e.printStackTrace();
				Utils.notifyException(e, "DatabaseHelper getUserChannelsDao SQLException: " + e.toString() + " with message: " + e.getMessage());
			}
		}
		return userChannelsDao;
	}

	/**
	 * Same lazy lookup and null-on-failure behaviour as getRecordDao.
	 */
	public Dao<FavoriteModel, String> getFavoriteDao() {
        if (favoriteDao == null) {
            try {
                favoriteDao = getDao(FavoriteModel.class);
            } catch (SQLException e) {
                e.printStackTrace();
                Utils.notifyException(e, "DatabaseHelper getFavoriteDao SQLException: " + e.toString()
                        + " with message: " + e.getMessage());
            }
        }
        return favoriteDao;
    }

    /**
     * Same as the other getters, but it also writes the failure to the error log before reporting
     * it.
     */
    public Dao<RecentUserModel, String> getRecentUsersDao() {
        if (recentUsersDao == null) {
            try {
                recentUsersDao = getDao(RecentUserModel.class);
            } catch (SQLException ex) {
                ex.printStackTrace();
                LogUtils.LOGE("SQLEx", "DatabaseHelper getRecentUsersDao ex: " + ex.toString() + " : " + ex.getMessage());
                Utils.notifyException(ex, "DatabaseHelper getRecentUsersDao SQLException: " + ex.toString()
                        + " with message: " + ex.getMessage());
            }
        }
        return recentUsersDao;
    }

    /**
     * Makes no schema change; onUpgrade still calls it for upgrades from 32 or older.
     */
    private void upgradeTo33(SQLiteDatabase database) {
        // nothing
    }

    /**
     * Adds a TEXT column with no default to the record table, so existing rows read it as null.
     * Errors here are only logged, while some other steps also call notifyException.
     */
    private void upgradeTo34(SQLiteDatabase database){
        try {
            // Asks OrmLite for the table name the RecordModel mapping uses, so the SQL follows any
            // name set in the entity's annotation.
            String tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), RecordModel.class);
            String query = "ALTER TABLE '"+tableName+"' ADD COLUMN _thumbnailName TEXT;";
            LogUtils.LOGI("UpgradeDB", "33 to 34 SQL: " + query);
            database.execSQL(query);
        } catch (Exception ex) {
            // Catching Exception here means a failed ALTER, such as one hitting a duplicate
            // column, does not stop the later steps in onUpgrade.
            VPLog.getInstance().logDefault("UpgradeDB", "Database upgrade exception from 33 to 34. Exception:" + ex.getMessage());
        }
    }

    /**
     * Adds an INTEGER column to the user table; existing rows get 0 from the DEFAULT clause.
     */
    private void upgradeTo32(SQLiteDatabase database){
        try {
            String tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), User.class);
            String query = "ALTER TABLE '"+tableName+"' ADD COLUMN _avatar_bg_color INTEGER DEFAULT 0;";
            LogUtils.LOGI("UpgradeDB", "31 to 32 SQL: " + query);
            database.execSQL(query);
        } catch (Exception ex) {
            VPLog.getInstance().logDefault("UpgradeDB", "AW_Database upgrade exception from 31 to 32. Exception:" + ex.getMessage());
        }
    }

    /**
     * Adds an INTEGER column with DEFAULT 0, so records stored before version 31 read it as 0.
     */
    private void upgradeTo31(SQLiteDatabase database){
        try {
            String tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), RecordModel.class);
            String query = "ALTER TABLE '"+tableName+"' ADD COLUMN _isHidden INTEGER DEFAULT 0;";
            LogUtils.LOGI("UpgradeDB", "30 to 31 SQL: " + query);
            database.execSQL(query);
        } catch (Exception ex) {
            VPLog.getInstance().logDefault("UpgradeDB", "AW_Database upgrade exception from 30 to 31. Exception:" + ex.getMessage());
        }
    }

    /**
     * Adds an INTEGER column with no default, so existing records hold null in it. A failure is
     * logged and reported, and onUpgrade carries on with the next step.
     */
    private void upgradeTo30(SQLiteDatabase database){

        try {
            String tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), RecordModel.class);
            String query = "ALTER TABLE '"+tableName+"' ADD COLUMN _imageDownloadState INTEGER;";
            LogUtils.LOGI("UpgradeDB", "29 to 30 SQL: " + query);
            database.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.LOGI("UpgradeDB", "DatabaseHelper onUpgrade 29 to 30 ex: " + ex.toString() + " : " + ex.getMessage());
            Utils.notifyException(ex, "DatabaseHelper onUpgrade 29 to 30 SQLException: " + ex.toString()
                    + " with message: " + ex.getMessage());
        }

    }

    /**
     * This step creates a whole table rather than adding a column. Upgrades from 26 or older get
     * this table from onCreate instead.
     */
    private void upgradeTo29(SQLiteDatabase database){
        try {
            TableUtils.createTable(connectionSource, RecentUserModel.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            LogUtils.LOGI("UpgradeDB", "DatabaseHelper onUpgrade 28 to 29 ex: " + ex.toString() + " : " + ex.getMessage());
            Utils.notifyException(ex, "DatabaseHelper onUpgrade 28 to 29 SQLException: " + ex.toString()
                    + " with message: " + ex.getMessage());
        }

    }

    private void upgradeTo28(SQLiteDatabase database){
        // add the last update time column to the end of the record's table; for Long the default is null
        try {

            String tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), RecordModel.class);
            String query = "ALTER TABLE '"+tableName+"' ADD COLUMN _lastUpdateTimestamp LONG;";
            LogUtils.LOGI("UpgradeDB", "27 to 28 SQL: " + query);
            database.execSQL(query);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.LOGI("UpgradeDB", "DatabaseHelper onUpgrade 27 to 28 ex: " + ex.toString() + " : " + ex.getMessage());
            Utils.notifyException(ex, "DatabaseHelper onUpgrade 27 to 28 SQLException: " + ex.toString()
                    + " with message: " + ex.getMessage());
        }
    }
    
    /**
     * Adds a TEXT column to the UserChannel table; existing rows take the value 'broadcaster' from
     * the DEFAULT clause.
     */
    private void upgradeTo35(SQLiteDatabase database){
        try{
            String tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), UserChannel.class);
            String query = "ALTER TABLE " + tableName + " ADD COLUMN role TEXT DEFAULT 'broadcaster'";
            database.execSQL(query);
        }catch (Exception ex){
            ex.printStackTrace();
            Utils.notifyException(ex, "DatabaseHelper upgradeTo35 SQLException: " + ex.toString() + " with message: " + ex.getMessage());
        }
    }
}
