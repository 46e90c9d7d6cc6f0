/*
 * Tracks screen on and off broadcasts and records the screen state on the application object. At
 * screen-on with a user logged in, it saves the current PTT target. At screen-off with a user, it
 * may mark the message activity to open first and posts ScreenOffEvent. Any other action is only
 * logged.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.ScreenOffEvent;
import com.garderio.voiceping.features.CurrentChannelManager;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.helper.ScreenHelper;
import com.garderio.voiceping.helper.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

public class ScreenStateReceiver extends BroadcastReceiver {

    private static final String TAG = "ScreenStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.LOGD(TAG, "foreground: " + VoiceOverApplication.getInstance().isAppInForeground());

        // The screen flag is updated before the user check, so it stays current even when no user
        // is logged in.
        if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
            VoiceOverApplication.getInstance().setIsScreenOn(true);
            VPLog.getInstance().logDefault(TAG, "Screen is ON " + VoiceOverApplication.getInstance().isScreenOn());

            if(UserDataHelper.getUser() == null)
                return;

            VPLog.getInstance().logDefault("SCREEN-ON", System.currentTimeMillis(), "null");
            // Snapshots the PTT target id and channel type from CurrentChannelManager into
            // ScreenHelper each time the screen turns on.
            ScreenHelper.INSTANCE.setLastChannelIdWhenScreenOn(CurrentChannelManager.INSTANCE.getPttTargetId());
            ScreenHelper.INSTANCE.setLastChannelTypeWhenScreenOn(CurrentChannelManager.INSTANCE.getPttTargetChannelType());

        }else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
            VoiceOverApplication.getInstance().setIsScreenOn(false);
            VPLog.getInstance().logDefault(TAG, "screen is OFF ");

            if(UserDataHelper.getUser() == null)
                return;

            // Set only when the screen goes off while the app is in the background; a foreground
            // app leaves the flag untouched.
            if(!VoiceOverApplication.getInstance().isAppInForeground()) {
                UserDataHelper.setMessageActivityAsFirst(true);
            }

            EventBus.getDefault().post(new ScreenOffEvent());
        }
    }

}
