/*
 * Stores and queries users, and removes the user-to-channel links that belong to deleted users,
 * through ORMLite DAOs over the shared database helper. Insert paths keep locally held values by
 * reading the stored row before createOrUpdate overwrites it: the favorite flag, and for the bulk
 * sync without status also the contact flag and the current user's status.
 * insertRecordsWithCompanyFlag also removes stored users of the given company that the new list no
 * longer contains, all inside one DAO batch. getUserbyId falls back to the logged-in user from
 * UserDataHelper. Most methods log or report errors and return null, 0 or an empty list rather
 * than throwing.
 */
package com.garderio.voiceping.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.model.UserChannel;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class DBUserAdapter {

    private static final String TAG = "DBUserAdapter";

    /**
     * Used only by deleteUser, to remove a user's channel links.
     */
    private final Dao<UserChannel, Integer> userChannelDao;
    private final Dao<User, Integer> userDao;
    private final DatabaseHelper db;

    public DBUserAdapter(Context context) {
        db = new DatabaseManager().getHelper(context);
        userDao = db.getUserDao();
        userChannelDao = db.getUserChannelsDao();
    }

    /**
     * Copies the favorite flag from the stored row before createOrUpdate, so an incoming copy of
     * the user cannot reset it; returns null on failure, otherwise the object it was given.
     */
    public User insertRecord (User u){
        try {
            User existingUser = getUserbyId(u.getId());
            //--check and update favourite state
            if(existingUser!=null){
                u.setFavorite(existingUser.isFavorite());
            }

            userDao.createOrUpdate(u);
            // Closes the DAO's connection source after each write, including every pass of the
            // insertRecords loop.
            userDao.getConnectionSource().close();
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter insertRecord SQLException: "  + e + " with message: " + e.getMessage());
            return null;
        } catch (IOException e) {
            Utils.notifyException(e,"DBUserAdapter insertRecord SQLException: "  + e + " with message: " + e.getMessage());
            return null;
        }

        return u; //--return record after inserted
    }

    /**
     * Writes the user as given, so its own favorite value replaces the stored one.
     */
    public User insertRecordWithNewFavoriteValue(User u){
        try {
            userDao.createOrUpdate(u);

            userDao.getConnectionSource().close();
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter insertRecordWithNewFavoriteValue SQLException: "  + e + " with message: " + e.getMessage());
            return null;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return u;
    }

    /**
     * Runs the per-user writes inside one SQLite transaction on the helper's writable database;
     * insertRecordWithNewFavoriteValue catches its own exceptions, so the transaction is marked
     * successful even when some users were not written.
     */
    public void insertListRecordWithNewFavoriteValue(List<User> userList){
        SQLiteDatabase sql = db.getWritableDatabase();
        sql.beginTransaction();
        try {
            for (User u : userList){
                insertRecordWithNewFavoriteValue(u);
            }
            sql.setTransactionSuccessful();
        }finally {
            sql.endTransaction();
        }
    }

    /**
     * Same transaction wrapping, but each user goes through insertRecord and keeps its stored
     * favorite flag.
     */
    public void insertRecords(List<User> userList) {
        SQLiteDatabase sql = db.getWritableDatabase();
        sql.beginTransaction();
        try {
            for (User u : userList) {
                insertRecord(u);
            }
            sql.setTransactionSuccessful();
        } finally {
            sql.endTransaction();
        }
    }

    public void insertRecordsWithCompanyFlag(final String company, final List<User> users) {
        // A null company or a null or empty list does nothing, so an empty incoming list never
        // deletes a company's users.
        if (company == null || users == null || users.isEmpty()) {
            return;
        }

        long startTime = System.currentTimeMillis();
        log("insertRecordsWithCompanyFlag: total users: " + users.size());

        try {

            // callBatchTasks runs the whole delete-and-upsert sequence as one DAO batch; any
            // exception escaping it is logged, not thrown.
            userDao.callBatchTasks(new Callable<Void>() {
                public Void call() {

                    User me = UserDataHelper.getUser();
                    int i = 0;
                    // Stored users are read before any delete, so the favorites map below is built
                    // from the table as it was before this sync.
                    List<User> existedUsers = getAllUsers();
                    // Example: stored users 1, 2 and 3 of company A and a new list holding 1 and 3
                    // delete user 2; stored users of other companies are left alone.
                    List<User> toBeDeletedUsers = getMissingCompanyUsers(company, existedUsers, users);
                    deleteUsers(toBeDeletedUsers);

                    Map<Integer, User> existedUserMap = convertUserListToMap(existedUsers);

                    for (User newUser : users) {
                        // The contact flag is recomputed for every incoming user from whether it
                        // shares the current user's company.
                        newUser.setShowContact(Utils.isTheSameCompany(me, newUser));

                        try {
                            User existedUser = existedUserMap.get(newUser.getId());
                            if (existedUser != null) {
                                newUser.setFavorite(existedUser.isFavorite());
                            }
                            userDao.createOrUpdate(newUser);
                            ++i;
                        } catch (SQLException e) {
                            logError(e, "insertRecordsWithCompanyFlag");
                        }
                    }
                    log("insertRecordsWithCompanyFlag: Create or update " + i + " users to DB successfully");
                    try {
                        userDao.getConnectionSource().close();
                    } catch (IOException e) {
                        logError(e, "insertRecordsWithCompanyFlag");
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
            logError(ex, "insertRecordsWithCompanyFlag");
        }

        logProcessTime("insertRecordsWithCompanyFlag", startTime);
    }

    /**
     * A later user with a duplicate id replaces the earlier one; null or empty input gives an
     * empty map.
     */
    private Map<Integer, User> convertUserListToMap(List<User> users) {
        Map<Integer, User> map = new HashMap<>();
        if (users == null || users.isEmpty()) return map;

        for (User user : users) {
            map.put(user.getId(), user);
        }
        return map;
    }

    /**
     * Returns the users in comparedUser that belong to company and whose id is absent from users.
     */
    private List<User> getMissingCompanyUsers(String company, List<User> comparedUser, List<User> users) {
        Map<Integer, User> userMap = convertUserListToMap(users);

        List<User> toBeDeleted = new ArrayList<>();

        for (User user : comparedUser) {
            if (userMap.get(user.getId()) == null && user.getCompany().equals(company)) {
                toBeDeleted.add(user);
            }
        }
        return toBeDeleted;
    }

    /**
     * Returns the stored row if there is one; otherwise the logged-in user when userId equals the
     * current user id, else null. On SQLException user is still null, so null is returned then
     * too.
     */
    public User getUserbyId(int userId) {
        User user = null;
        try {
            user = userDao.queryForId(userId);
            if (user == null){
                user = UserDataHelper.getUser();
                if (user != null && userId == UserDataHelper.getUserId()) {
                    return user;
                } else {
                    return null;
                }
            } else {
                return user;
            }
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter getUserbyId SQLException: " + e + " with message: " + e.getMessage());
        }

        return user;
    }

    public User getUserbyUsername(String username) {
        try {
            QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
            Where<User, Integer> itemWhere = itemQuery.where();
            // Exact match on _username; queryForFirst gives the first matching row or null.
            itemWhere.eq("_username", username);

            return userDao.queryForFirst(itemQuery.prepare());
        } catch (Exception e) {
            Utils.notifyException(e,"DBUserAdapter getUserbyUsername Exception: " + e + " with message: " + e.getMessage());
        }

        return null;
    }

    public List<User> getAllUsers() {
        try {
            return userDao.queryForAll();
        } catch (SQLException ex) {
            logError(ex, "getAllUsers");
        }
        return new ArrayList<>();
    }

    public User getFirstUser() {
        QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
        Where<User, Integer> itemWhere = itemQuery.where();
        try {
            // Any user other than the current one; with no orderBy, which row comes first is left
            // to the database.
            itemWhere.ne("user_id", UserDataHelper.getUserId());
            return userDao.queryForFirst(itemQuery.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<User> getUsersByDisplayName(String name){
        QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
        Where<User, Integer> itemWhere = itemQuery.where();
        List<User> usersList;
        try {
            // Substring match on _fullname; % or _ inside name also act as SQL wildcards.
            itemWhere.like("_fullname", "%" + name + "%");
            usersList = userDao.query(itemQuery.prepare());

            //if not found any user, then search by display name or username
            if(usersList.isEmpty()){
                usersList = getUsersByDisplayNameAndUsername(name);
            }

            return usersList;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<User> getUsersByDisplayNameAndUsername(String name){
        QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
        Where<User, Integer> itemWhere = itemQuery.where();
        List<User> usersList;

        try {
            Where<User, Integer> where1 = itemWhere.like("_fullname", "%"+name+"%");   //--where1 must be initialized
            Where<User, Integer> where2 = itemWhere.like("_username", "%"+name+"%");   //--where2 must be initialized
            // Combines the two LIKE clauses just added to itemWhere into a single OR condition.
            itemWhere.or(where1, where2);
            usersList = userDao.query(itemQuery.prepare());

            return usersList;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<User> getUsersByDisplayNameOrdered(String name, String company){
        QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
        Where<User, Integer> itemWhere = itemQuery.where();
        List<User> usersList;
        try {
            Where<User, Integer> where1 = itemWhere.like("_fullname", "%"+name+"%");
            Where<User, Integer> where2 = itemWhere.eq("_company", company);
            // Both conditions must hold: full name contains name and company equals company,
            // sorted ascending by _fullname.
            itemWhere.and(where1, where2);
            itemQuery.orderBy("_fullname", true);
            usersList = userDao.query(itemQuery.prepare());

            return usersList;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<User> getUsersByDisplayNameOrdered(String name, String company, int userIdExcluded){
        QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
        Where<User, Integer> itemWhere = itemQuery.where();
        List<User> usersList;
        try {
            Where<User, Integer> where1 = itemWhere.like("_fullname", "%"+name+"%");
            Where<User, Integer> where2 = itemWhere.eq("_company", company);
            Where<User, Integer> where3 = itemWhere.ne("user_id", userIdExcluded);
            // Adds a third condition that leaves out userIdExcluded; the sort is the same as in
            // the two-argument overload.
            itemWhere.and(where1, where2, where3);
            itemQuery.orderBy("_fullname", true);
            usersList = userDao.query(itemQuery.prepare());

            return usersList;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<User> getContactUser() {
        List<User> list = null;

        try {
            // Users flagged as contacts, sorted with Utils' user comparator when there are at
            // least two; null when the query fails.
            list = userDao.queryForEq("_showcontact", true);
            if(list == null){
                return list;
            }
            if (list.size() > 1) {
                Collections.sort(list, Utils.getUserComparator());
            }
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter getContactUser SQLException: " + e + " with message: " + e.getMessage());
        } catch (NullPointerException e) {
            Utils.notifyException(e,"DBUserAdapter getContactUser NullPointerException: " + e + " with message: " + e.getMessage());
        }

        return list;

    }
    public List<User> getNonContactUser() {
        List<User> list = null;

        try {
            // Same as getContactUser, but for users not flagged as contacts.
            list = userDao.queryForEq("_showcontact", false);
            if(list == null){
                return list;
            }
            if (list.size() > 1) {
                Collections.sort(list, Utils.getUserComparator());
            }
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter getNonContactUser SQLException: "  + e.toString() + " with message: " + e.getMessage());
        } catch (NullPointerException e) {
            Utils.notifyException(e,"DBUserAdapter getNonContactUser NullPointerException: "  + e.toString() + " with message: " + e.getMessage());
        }

        return list;
    }

    public List<User> getUsersOnCompany(String company) {
        List<User> list = null;
        try {
            list = userDao.queryForEq("_company", company);
        } catch (Exception e) {
            Utils.notifyException(e,"DBUserAdapter getUsersOnCompany exception: "  + e.toString() + " with message: " + e.getMessage());
            // This overload returns an empty list on failure, while the next overload and
            // getUserOutsideCompany return null.
            list = new ArrayList<>();
        }
        return list;
    }
    public List<User> getUsersOnCompany(String company, int userIdExcluded) {
        List<User> list = null;

        QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
        Where<User, Integer> itemWhere = itemQuery.where();
        try {
            Where<User, Integer> where1 = itemWhere.eq("_company", company);
            Where<User, Integer> where2 = itemWhere.ne("user_id", userIdExcluded);
            itemWhere.and(where1, where2);
            list = userDao.query(itemQuery.prepare());
        } catch (Exception e) {
            Utils.notifyException(e,"DBUserAdapter getUserOutsideCompany exception: "  + e.toString() + " with message: " + e.getMessage());
        }
        return list;
    }
    public List<User> getUserOutsideCompany(String company) {
        List<User> list = null;

        QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
        Where<User, Integer> itemWhere = itemQuery.where();
        try {
            // Matches NOT (_company = company); under SQL rules, rows whose _company is NULL match
            // neither this query nor the equality query.
            itemWhere.not(itemWhere.eq("_company", company));
            list = userDao.query(itemQuery.prepare());
        } catch (Exception e) {
            Utils.notifyException(e,"DBUserAdapter getUserOutsideCompany exception: "  + e.toString() + " with message: " + e.getMessage());
        }
        return list;
    }

    /**
     * Returns the number of rows updated, or 0 on failure.
     */
    public int update(User u) {
        try {
            return userDao.update(u);
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter update SQLException: "  + e.toString() + " with message: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Deletes the favorite users' rows themselves, not just their flag, and leaves their
     * UserChannel links in place.
     */
    public void deleteFavorite() {
        try {
            QueryBuilder<User, Integer> itemQuery = userDao.queryBuilder();
            Where<User, Integer> itemWhere = itemQuery.where();
            itemWhere.eq("_favorite", true);
            List<User> list = userDao.query(itemQuery.prepare());

            userDao.delete(list);
        } catch (SQLException e) {
            VPLog.getInstance().logDefault(TAG, "deleteNonGrid Exception: "  + e.toString() + " with message: " + e.getMessage());
        }
    }

    public void deleteAll() {
        try {
            List<User> list = userDao.queryForAll();
            userDao.delete(list);
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter deleteAll Exception: "  + e.toString() + " with message: " + e.getMessage());
        }
    }

    private void deleteUsers(List<User> toBeDeleted) {
        if (toBeDeleted == null || toBeDeleted.isEmpty()) return;

        for (User user : toBeDeleted) {
            deleteUser(user);
        }
    }

    /**
     * Deletes the user's UserChannel rows before the user row, so no link is left pointing to a
     * removed user; an error stops the remaining steps and is only logged.
     */
    public void deleteUser(User user) {
        try {
            List<UserChannel> lsChan = userChannelDao.queryForEq("user_id", user);
            userChannelDao.delete(lsChan);
            userDao.delete(user);
            log("deleteUser: " + user.toString() + " " + user.getUsername());
        } catch (SQLException e) {
            logError(e, "deleteUser");
        }

    }
    /**
     * Removes only the user row, leaving its UserChannel links in place.
     */
    public void deleteNonCompanyUser(User u) {
        try {
            userDao.delete(u);
        } catch (SQLException e) {
            Utils.notifyException(e,"DBUserAdapter deleteNonCompanyUser Exception: "  + e.toString() + " with message: " + e.getMessage());
        }
    }

    /**
     * Bulk upsert that deletes nothing, so stored users absent from the list stay.
     */
    public void insertRecordsWithoutStatus(final List<User> users) {
        if (users == null || users.isEmpty()) return;


        long startTime = System.currentTimeMillis();
        log("insertRecordsWithoutStatus: total users: " + users.size());

        try {

            userDao.callBatchTasks(new Callable<Void>() {
                public Void call() {

                    User me = UserDataHelper.getUser();
                    int i = 0;
                    List<User> existUser = getAllUsers();

                    Map<Integer, User> existUserMap = convertUserListToMap(existUser);

                    for (User newUser : users) {
                        try {
                            User oldUser = existUserMap.get(newUser.getId());
                            // Existing users keep their stored favorite and contact flags; the
                            // current user, matched with equals against UserDataHelper's user,
                            // also keeps its stored status.
                            if (oldUser != null) {
                                newUser.setFavorite(oldUser.isFavorite());
                                newUser.setShowContact(oldUser.isShowContact());
                                if (newUser.equals(me)) {
                                    newUser.setStatus(oldUser.getStatus());
                                }
                            }
                            userDao.createOrUpdate(newUser);
                            ++i;
                        } catch (SQLException e) {
                            logError(e, "insertRecordsWithoutStatus");
                        }
                    }
                    log("insertRecordsWithoutStatus: Create or update " + i + " users to DB successfully");
                    try {
                        userDao.getConnectionSource().close();
                    } catch (IOException e) {
                        logError(e, "insertRecordsWithoutStatus");
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
            logError(ex, "insertRecordsWithoutStatus");
        }

        logProcessTime("insertRecordsWithoutStatus", startTime);
    }

    /**
     * Runs the caller's work as one DAO batch, then closes the connection source; any exception
     * from either step is logged, not thrown.
     */
    public void batchTask(final Runnable runnable) {
        try {
            userDao.callBatchTasks(() -> {
                runnable.run();
                return null;
            });
            userDao.getConnectionSource().close();
        } catch (Exception ex) {
            logError(ex, "batchTasks");
        }
    }

    private void log(String log) {
        VPLog.getInstance().logDefault(TAG, log);
    }

    private void logProcessTime(String methodName, long startTime) {
        // Logs the milliseconds elapsed since startTime.
        log(methodName + ", process time: " + (System.currentTimeMillis() - startTime) + " ms");
    }

    private void logError(Exception ex, String methodName) {
        log("Error: " + methodName + ", " + ex.toString());
    }
}
