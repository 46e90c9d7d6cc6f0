/*
 * Runs on a background thread. It reads the stored user, fetches the same id from JobManager and
 * copies profile fields across, then writes the result both to UserDataHelper and to the database
 * through DBUserAdapter. The Boolean result is true only when that save happened.
 */
package com.garderio.voiceping.asynctask;

import android.os.AsyncTask;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBUserAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.model.User;
import com.garderio.voiceping.network.JobManager;

/**
 * Refreshes the signed-in user's own profile (names, contact details, avatar, company) from the
 * dashboard. The session values of the stored user (uuid, socket_url) are kept.
 */
public class UpdateOwnInformationTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "UpdateOwnInformationTask";

    @Override
    protected Boolean doInBackground(Void... voids) {
        User me = UserDataHelper.getUser();
        if (me == null) {
            // No stored user means there is no id to fetch, so nothing changes.
            return false;
        }
        User fetched;
        try {
            fetched = JobManager.getInstance().getUserById(me.getId());
        } catch (Exception e) {
            // Any fetch failure is logged with its message, and the stored user stays as it was.
            VPLog.getInstance().logDefault(TAG, "Cannot fetch own information: " + e.getMessage());
            return false;
        }
        if (fetched == null) {
            return false;
        }
        // These six fields are overwritten even when the fetched value is null.
        me.setUsername(fetched.getUsername());
        me.setFullName(fetched.getFullName());
        me.setEmail(fetched.getEmail());
        me.setPhone(fetched.getPhone());
        me.setAvatar_url(fetched.getAvatar_url());
        me.setCompany(fetched.getCompany());
        // A response without a privilege keeps the stored one.
        if (fetched.getPrivilege() != null) {
            me.setPrivilege(fetched.getPrivilege());
        }
        UserDataHelper.saveUser(me);
        new DBUserAdapter(VoiceOverApplication.getContext()).insertRecord(me);
        return true;
    }
}
