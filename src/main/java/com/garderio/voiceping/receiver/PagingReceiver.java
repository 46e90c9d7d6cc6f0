/*
 * Handles each paging alarm broadcast and decides, on a worker, whether paging should continue.
 * Paging stops, and the pending alarm is cancelled, if the alert processor reports a stop or too
 * much time has passed since paging started. Otherwise it runs a PagingTask and, when repeating is
 * enabled, sets the same broadcast again after the paging interval. Each firing schedules the next
 * one until a stop condition cancels the chain.
 */
package com.garderio.voiceping.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.asynctask.PagingTask;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.Worker;
import com.garderio.voiceping.vp.PageAlertProcessor;

public class PagingReceiver extends BroadcastReceiver {

    /**
     * Both the cancel and the reschedule use this code, so the rebuilt PendingIntent matches the
     * alarm already set for the same intent.
     */
    public static final int REQUEST_CODE = 1004;
    private static final String TAG = PagingReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent serviceIntent) {
        PageAlertProcessor pageAlertProcessor = PageAlertProcessor.getInstance();
        final AlarmManager userListTimer = (AlarmManager) VoiceOverApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        // Despite its name, this is the PendingIntent that the cancel and the reschedule below
        // both act on.
        final PendingIntent requestCode = PendingIntent.getBroadcast(VoiceOverApplication.getContext(), REQUEST_CODE,
                serviceIntent, Utils.getPendingIntentFlag());

        Worker.INSTANCE.runWorkaround(new Runnable() {
            @Override
            public void run() {
                // Either condition ends the cycle, and cancelling here keeps any further alarm
                // under this request code from firing.
                if (pageAlertProcessor.stopLastAlertMessageIfNeeded() || !stillInValidInterval()) {
                    PageAlertProcessor.getInstance().stopAlerting();
                    userListTimer.cancel(requestCode);
                    VPLog.getInstance().logDefault(TAG, "AlarmReceiver onReceive need to stop,"
                            + " DO NOT play notification sound");
                } else {
                    VPLog.getInstance().logDefault(TAG, "AlarmReceiver onReceive no need to stop,"
                            + " play notification sound");

                    // A failure to start the task is only logged, and rescheduling below still
                    // runs.
                    try {
                        PagingTask pagingTask = new PagingTask();
                        pagingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    } catch (Exception e) {
                        VPLog.getInstance().logDefault(TAG, "Catching exception: " + e.getMessage());
                    }

                    if (UserDataHelper.shouldRepeatPageSound()) {
                        VPLog.getInstance().logDefault(TAG, "Paging interval is: " + UserDataHelper.getPagingIntervalInSec() + "s");
                        // The next alarm comes after the configured paging interval; 20 s
                        // gives 20,000 ms.
                        userListTimer.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (UserDataHelper.getPagingIntervalInSec() * 1000L), requestCode);
                    }
                }
            }
        }, 0);
    }

    /**
     * Elapsed milliseconds since the stored start are compared directly with the limit, inclusive:
     * start 10,000, now 70,000 and limit 60,000 give 60,000 <= 60,000, which is still valid.
     */
    private boolean stillInValidInterval() {
        long pagingStartTime = UserDataHelper.getPagingStartTime();
        boolean stillInValidInterval = (System.currentTimeMillis() - pagingStartTime) <= UserDataHelper.getPrefPagingIntervalLimit();

        VPLog.getInstance().logDefault(TAG, "how long ago: " + (System.currentTimeMillis() - pagingStartTime));
        VPLog.getInstance().logDefault(TAG, "still in valid interval: " + stillInValidInterval);

        return stillInValidInterval;
    }
}
