/*
 * Gives the app one shared handle on the device vibrator and plays a fixed buzz for each kind of
 * event: alert messages, the start of a recording, send errors and a function-key long press, plus
 * a short two-pulse waveform for newly arriving messages. The first getInstance call creates the
 * instance and fetches the vibrator service from the application object; every later call reuses
 * that instance and its vibrator. Each public method sends one request to the vibrator and keeps
 * no other state.
 */
package com.garderio.voiceping.helper;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;

public class VibrationHelper {
    /**
     * Waveform timings in milliseconds, alternating off and on: no initial delay, buzz 100, pause
     * 100, buzz 200, so the whole pattern lasts 400 ms.
     */
    private static final long[] mPattern = {0, 100, 100, 200};

    private static final long ALERT_VIBRATION_DURATION_IN_MILLIS = 1000;

    private static final long START_RECORDING_VIBRATION_DURATION_IN_MILLIS = 200;

    private static final long ERROR_SENDING_VIBRATION_DURATION_IN_MILLIS = 500;

    private static final long PING_TT_FUNCTION_KEY_LONG_CLICK_TRIGGERED_VIBRATION_DURATION_IN_MILLIS = 100;

    private Context mContext;
    private Vibrator mVibrator;
    private static VibrationHelper mInstance;

    private VibrationHelper() {
        mContext = VoiceOverApplication.getInstance();
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibrationHelper getInstance() {
        // Built lazily on first use, so the application object must already exist when any caller
        // first asks for the helper.
        if (mInstance == null) {
            mInstance = new VibrationHelper();
        }
        return mInstance;
    }

    public void vibrateForNewMessageComing() {
        // API 26 and newer take a VibrationEffect; older releases use the raw pattern overload. In
        // both branches a repeat index of -1 plays the pattern once instead of looping.
        if (Build.VERSION.SDK_INT >= 26) {
            VPLog.getInstance().logDefault("Vibrate", "vibrate for 2000");
            mVibrator.vibrate(VibrationEffect.createWaveform(mPattern, -1));
        } else {
            mVibrator.vibrate(mPattern, -1);
        }
    }

    public void vibrateForAlertMessage() {
        mVibrator.vibrate(ALERT_VIBRATION_DURATION_IN_MILLIS);
    }

    /**
     * The caller chooses the length in milliseconds, while the no-argument overload always uses
     * the 1000 ms default.
     */
    public void vibrateForAlertMessage(long duration) {
        mVibrator.vibrate(duration);
    }

    public void vibrateForFuncKeyOnPingttTriggered() {
        mVibrator.vibrate(PING_TT_FUNCTION_KEY_LONG_CLICK_TRIGGERED_VIBRATION_DURATION_IN_MILLIS);
    }

    public void vibrateWhenStartRecording() {
        mVibrator.vibrate(START_RECORDING_VIBRATION_DURATION_IN_MILLIS);
    }

    public void vibrateForErrorSending() {
        mVibrator.vibrate(ERROR_SENDING_VIBRATION_DURATION_IN_MILLIS);
    }
}
