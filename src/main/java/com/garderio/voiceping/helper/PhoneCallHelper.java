/*
 * Keeps the telephony call state as the TelephonyManager EXTRA_STATE_* string, along with the
 * state it replaced, in one process-wide instance. setPhoneState ignores repeats. On a real change
 * it shifts the current value to previous, logs, posts a PhoneCallEvent on the default EventBus
 * and tells the voice player that the speaker mode changed. The two query methods read this pair
 * of values.
 */
package com.garderio.voiceping.helper;

import android.telephony.TelephonyManager;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.PhoneCallEvent;

import org.greenrobot.eventbus.EventBus;

public class PhoneCallHelper {

    private static final String TAG = "PhoneCallHelper";
    private static PhoneCallHelper mInstance = null;

    private String mPhoneState;
    private String mPrevPhoneState;

    /**
     * Both states start as idle, so no call is assumed until a state is reported.
     */
    private PhoneCallHelper() {

        mPhoneState = TelephonyManager.EXTRA_STATE_IDLE;
        mPrevPhoneState = TelephonyManager.EXTRA_STATE_IDLE;
    }

    public static PhoneCallHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PhoneCallHelper();
        }
        return mInstance;
    }

    public String getPhoneState() {
        return mPhoneState;
    }

    public void setPhoneState(String newPhoneState) {
        // Repeating the current state is a no-op, so no duplicate event is posted and the previous
        // state is kept.
        if (this.mPhoneState.equals(newPhoneState)) {
            LogUtils.LOGI("PhoneCall", "PhoneCallHelper setPhoneState the same phone state - return");
            return;
        }
        mPrevPhoneState = mPhoneState;
        mPhoneState = newPhoneState;

        VPLog.getInstance().logDefault(TAG, "State:" + mPhoneState);

        LogUtils.LOGI("PhoneCall", "PhoneCallHelper setPhoneState post PhoneCallEvent " + newPhoneState);
        EventBus.getDefault().post(new PhoneCallEvent(mPhoneState));
        // Called after the event is posted so the voice player can re-evaluate its output for the
        // new call state.
        VoiceOverApplication.getVoicePingProcessor().getVoicePlayer().onSpeakerModeChanged();
    }

    public boolean havingPhoneCall() {
        // True for any state other than idle, so both ringing and off-hook count as having a call.
        return !TelephonyManager.EXTRA_STATE_IDLE.equals(mPhoneState);
    }


    public boolean isPhoneCallJustEnded() {
        // Example: OFFHOOK then IDLE returns true, but RINGING then IDLE (a call never answered)
        // returns false.
        return TelephonyManager.EXTRA_STATE_IDLE.equals(mPhoneState) && TelephonyManager.EXTRA_STATE_OFFHOOK.equals(mPrevPhoneState);
    }
}
