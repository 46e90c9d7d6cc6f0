package com.garderio.voiceping.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.event.UpdateFavoritesEvent;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.network.JobManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches a message sender that is not in the user table and stores it. A sender of a private
 * message is shown among the contacts, so the conversation can be reached. The result is false
 * when the user could not be fetched or stored.
 */
public class UpdateUnknownUserTask extends AsyncTask<Integer, Void, Boolean> {
    private static final String TAG = "UpdateUnknownUserTask";

    private final boolean isPrivateChannel;

    public UpdateUnknownUserTask(boolean isPrivateChannel) {
        this.isPrivateChannel = isPrivateChannel;
    }

    @Override
    protected Boolean doInBackground(Integer... userIds) {
        if (userIds == null || userIds.length == 0 || userIds[0] == null) {
            return false;
        }
        int userId = userIds[0];
        User user;
        try {
            user = JobManager.getInstance().getUserById(userId);
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "Cannot fetch userId:" + userId + " " + e.getMessage());
            return false;
        }
        if (user == null) {
            return false;
        }

        Context context = VoiceOverApplication.getContext();
        user.setAvatarBgColor(Utils.getColorForString(context, user.getDisplayName()));
        user.setShowContact(isPrivateChannel || Utils.isTheSameCompany(UserDataHelper.getUser(), user));
        if (new DBUserAdapter(context).insertRecord(user) == null) {
            return false;
        }
        VPLog.getInstance().logDefault(TAG, "Unknown user stored. userId:" + userId);
        EventBus.getDefault().post(new UpdateFavoritesEvent());
        return true;
    }
}
