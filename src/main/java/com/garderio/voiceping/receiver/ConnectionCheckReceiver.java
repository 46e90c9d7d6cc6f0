/*
 * Periodic check that runs while the user is logged in and has not exited manually. On each firing
 * it sets a one-shot alarm for the next check, starts an async reconnect check, and asks for a
 * location update when tracking is active. It then starts the VoicePing service. Because the alarm
 * is one-shot, each run must schedule the next one, or the cycle stops.
 */
package com.garderio.voiceping.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.LocationUpdateCheckEvent;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.locationtracking.LocationTrackingManager;
import com.garderio.voiceping.locationtracking.LocationUtil;
import com.garderio.voiceping.vp.connection.VPConnector;

import org.greenrobot.eventbus.EventBus;

public class ConnectionCheckReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectionCheckReceiver.class.getSimpleName();
    public static final int REQUEST_CODE = 1001;

    @Override
    public void onReceive(Context context, Intent serviceIntent) {
        // Returning here means no new alarm is set, so the periodic checks end until something
        // else schedules them again.
        if (UserDataHelper.isExitManually()) {
            VPLog.getInstance().logDefault(TAG, "User manually exit. Skip checking");
            return;
        }

        if (!UserDataHelper.isLoggedIn()) {
            VPLog.getInstance().logDefault(TAG, "User is not logged in. Skip checking");
            return;
        }

        // Reschedule.
        try {
            AlarmManager alarmMgr = (AlarmManager) VoiceOverApplication.getContext().getSystemService(Context.ALARM_SERVICE);
            // Rebuilt from the incoming intent and REQUEST_CODE, so the new alarm again targets
            // this receiver with the same broadcast.
            PendingIntent requestCode = PendingIntent.getBroadcast(VoiceOverApplication.getContext(), REQUEST_CODE,
                    serviceIntent, Utils.getPendingIntentFlag());
            if (alarmMgr != null) {
                // Waits half the ping interval: a 30 s interval gives 30 × 500 = 15000 ms, logged
                // below as "Rescheduled within 15s".
                alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (UserDataHelper.getServerPingIntervalInSeconds() * 500L), requestCode);
            }
            VPLog.getInstance().logDefault(TAG, "Rescheduled within " + (UserDataHelper.getServerPingIntervalInSeconds() * 500L / 1000) + "s");
            // Runs only if scheduling did not throw; an exception from any step in this block
            // skips the steps after it, though the service start below still runs.
            VPConnector.INSTANCE.checkAndReconnectIfNeedAsync();
            updateLocationIfNeeded();
        } catch (Exception e) {
            VPLog.getInstance().logDefault(TAG, "Exception when trying to reschedule connection check" + e);
        }

        // Make sure the VP service keeps running in the background while the user
        // is logged in and has not exited manually.
        // If user is exit, that means he is completely get out of VP. No need to start service.
        if (!UserDataHelper.isExitManually() && UserDataHelper.isLoggedIn()) {
            VPLog.getInstance().logDefault(TAG, "User is not exit, but logged in, app must be shown. Running VP...");
            Utils.startVoicepingService(context);
        }
    }

    private void updateLocationIfNeeded() {
        // Posts the event only when location is enabled and tracking has started; otherwise
        // nothing happens.
        if(LocationUtil.isEnabled() && LocationTrackingManager.INSTANCE.isTrackingStarted()) {
            EventBus.getDefault().post(new LocationUpdateCheckEvent());
        }
    }
}
