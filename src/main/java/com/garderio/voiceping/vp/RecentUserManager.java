/*
 * Keeps the stored last-activity time of recent users current and tells subscribers to refresh. A
 * lazily created single instance owns one database adapter built on the application context.
 * updateTimestamp writes only to the database and posts nothing, so subscribers see a change only
 * after notifyRefreshRecent posts a RecentUserUpdatedEvent on the default EventBus.
 */
package com.garderio.voiceping.vp;

import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBRecentUserAdapter;
import com.garderio.voiceping.event.RecentUserUpdatedEvent;
import com.garderio.voiceping.model.RecentUserModel;

import org.greenrobot.eventbus.EventBus;

public class RecentUserManager {
    private DBRecentUserAdapter mDbRecentUserAdapter;
    private static RecentUserManager mInstance;

    public static RecentUserManager getInstance() {
        if (mInstance == null) {
            mInstance = new RecentUserManager();
        }

        return mInstance;
    }

    private RecentUserManager() {
        mDbRecentUserAdapter = new DBRecentUserAdapter(VoiceOverApplication.getInstance());
    }

    public void updateTimestamp(int userId, int groupId) {
        // The key is built group first, then user, which is the reverse of this method's parameter
        // order.
        String id = RecentUserModel.composeID(groupId, userId);
        long timestamp = System.currentTimeMillis();
        RecentUserModel recentUserModel = mDbRecentUserAdapter.getRecentUserById(id);
        // Only existing rows are touched, and only moved forward in time.
        if (recentUserModel != null && timestamp > recentUserModel.getTimestamp()) {
            recentUserModel.setTimestamp(timestamp);
            mDbRecentUserAdapter.update(recentUserModel);
        }
    }

    public void notifyRefreshRecent(){
        EventBus.getDefault().post(new RecentUserUpdatedEvent());
    }
}
