/*
 * Tracks whether a page alert is active and drives its side effects through UserDataHelper flags
 * and vibration. isPage recognizes a page. handlePageMessage starts the alert by recording a start
 * time, forcing Online status, vibrating and turning on repeated page sound.
 * handleAlertOfflineMessage restarts the alert only when an ongoing page is recorded.
 * stopLastAlertMessageIfNeeded compares the newest stored alert record with a one-hour threshold
 * to decide whether to end it through stopAlerting. The in-memory mAlertJobIsRunning flag and the
 * persisted ongoing-page flag together gate these transitions.
 */
package com.garderio.voiceping.vp;

import android.content.Context;
import android.media.AudioManager;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.database.DBRecordAdapter;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.helper.VibrationHelper;
import com.garderio.voiceping.model.ChannelType;
import com.garderio.voiceping.model.Message;
import com.garderio.voiceping.model.RecordModel;
import com.garderio.voiceping.model.Status;
import com.zenretro.jitcall.JitCallManager;

public class PageAlertProcessor {
    private static final String TAG = "PageAlertProcessor";

    public static long ALERT_INTERVAL = 5 * 1000;
    private static PageAlertProcessor mInstance;
    private static final long PAGE_ALERT_THRESHOLD = 60 * 60 * 1000; // 60mins
    public static int LED_ON_DURATION = 500;
    public static int LED_OFF_DURATION = 15 * 1000;

    /**
     * These fields are resolved when the instance is created, so the application instance and
     * DBRecordAdapter must exist before the first getInstance call.
     */
    private final Context mContext = VoiceOverApplication.getInstance();
    private final DBRecordAdapter mDBRecordAdapter = DBRecordAdapter.getInstance();
    private final AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    private boolean mAlertJobIsRunning = false;

    /**
     * Lazily creates the single instance on the first call, with no locking around the null check.
     */
    public static PageAlertProcessor getInstance() {
        if (mInstance == null)
            mInstance = new PageAlertProcessor();
        return mInstance;
    }

    private PageAlertProcessor() {
    }

    public static boolean isPage(Message message) {
        if (message == null) return false;
        // A page is a private text message (content type 1) consisting of "*"
        return message.senderUserId != message.receiveChannelId &&
                ChannelType.Private_type.getType() == message.channelType &&
                message.contentType == 1 &&
                "*".equals(message.content);
    }

    void handlePageMessage() {
        // Setup is skipped only when the job is flagged as running and no ongoing page is
        // persisted. In every other case setup runs again, which vibrates once more and resets the
        // paging start time.
        if (mAlertJobIsRunning && !UserDataHelper.ongoingPageExists()) {
            log("handlePageMessage, job has been scheduled alr");
        } else {
            log("handlePageMessage, start beep every 30s");
            mAlertJobIsRunning = true;
            UserDataHelper.setPagingStartTime(System.currentTimeMillis());
            UserDataHelper.setStatus(Status.Online.getType());
            VibrationHelper.getInstance().vibrateForAlertMessage();
            UserDataHelper.setRepeatPageSound(true);
        }
    }

    void handleAlertOfflineMessage() {
        if (!mAlertJobIsRunning) {
            log("handleAlertOfflineMessage, call handlePageMessage and play the first time");
            // Without a persisted ongoing page this call has no effect, even though the job is
            // idle.
            if (UserDataHelper.ongoingPageExists()) {
                handlePageMessage();
                notifyHavingAlertMessage("offlineMessage");
            }
        } else {
            log("handleAlertOfflineMessage, job has been running alr");
        }
    }

    public void stopAlerting() {
        log("stopAlerting");
        mAlertJobIsRunning = false;
        UserDataHelper.setRepeatPageSound(false);
    }

    public boolean stopLastAlertMessageIfNeeded() {
        // The ongoing flag is cleared first and set back only in the branch that keeps alerting,
        // so every path that returns true leaves it false.
        UserDataHelper.setOngoingPageExists(false);
        if (!mAlertJobIsRunning) {
            log("checkLastAlertMessageIfNeedToStopAlerting, job are not running -> DO NOTHING");
            // A true result means alerting is off after the call; false means it continues.
            return true;
        }

        RecordModel lastAlertMessage = mDBRecordAdapter.getLastAlertMessage();
        if (lastAlertMessage == null) {
            log("checkLastAlertMessageIfNeedToStopAlerting, have no alert message -> stop alerting");
            stopAlerting();
            return true;
        } else if (System.currentTimeMillis() - lastAlertMessage.getTimestamp() > PAGE_ALERT_THRESHOLD) {
            log("checkLastAlertMessageIfNeedToStopAlerting, have alert message, distance > " + PAGE_ALERT_THRESHOLD + "ms -> stop alerting");
            stopAlerting();
            return true;
        } else {
            log("checkLastAlertMessageIfNeedToStopAlerting, have alert message, distance <= " + PAGE_ALERT_THRESHOLD + "ms -> DO NOTHING");
            UserDataHelper.setOngoingPageExists(true);
            return false;
        }
    }

    public void notifyHavingAlertMessage(String alertType) {
        log("notifyHavingAlertMessage, alert type: " + alertType);
        // During an active call the vibration below is skipped entirely, not only the tone.
        if (JitCallManager.INSTANCE.isOnCall()) {
            log("VP is on call, not playing Page tone");
            return;
        }

        VibrationHelper.getInstance().vibrateForAlertMessage();

    }

    private void log(String message) {
        VPLog.getInstance().logDefault(TAG, message);
    }
}
