/*
 * Reacts to wired headset plug broadcasts by updating VoiceProcessorState. Plugging in marks the
 * headset connected; a headset that reports a microphone is also marked usable for recording and
 * shows a toast. It then registers the media button receiver. On both plug and unplug it notifies
 * the voice player and posts PTTTargetUpdateEvent; other actions are only logged.
 */
package com.garderio.voiceping.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.garderio.voiceping.R;
import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.event.PTTTargetUpdateEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.vp.VoicePingProcessor;
import com.garderio.voiceping.vp.VoiceProcessorState;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class WiredHeadsetReceiver extends Hilt_WiredHeadsetReceiver {
    public static final String TAG = "WiredHeadsetReceiver";
    public static final int UNPLUGGED = 0;
    public static final int PLUGGED = 1;
    public static final int NO_MIC = 0;
    public static final int HAS_MIC = 1;

    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_MIC = "microphone";

    @Inject
    VoicePingProcessor voicePingProcessor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With Hilt, the base onReceive performs field injection, so this call must come before
        // any use of voicePingProcessor.
        super.onReceive(context, intent);
        String action = intent.getAction();
        LogUtils.LOGI(TAG, "onReceive action: " + action);
        if (AudioManager.ACTION_HEADSET_PLUG.equals(action))
        {
            // Missing extras fall back to UNPLUGGED and NO_MIC. Any state other than 0 is treated
            // as plugged, and only a mic value of exactly 1 enables recording.
            int state = intent.getIntExtra(EXTRA_STATE, UNPLUGGED);
            String headsetName = intent.getStringExtra(EXTRA_NAME);
            int hasMic = intent.getIntExtra(EXTRA_MIC, NO_MIC);
            VPLog.getInstance().logDefault(TAG, "Headset plug: state: " + state + " name: " + headsetName + " has mic: " + hasMic);

            if (state == UNPLUGGED) {
                // Unplugging clears both flags, so recording through the headset never stays
                // enabled after removal.
                VoiceProcessorState.getInstance().setIsWiredHeadsetConnected(false);
                VoiceProcessorState.getInstance().setIsWiredHeadsetConnectedForRecording(false);
            } else {
                VoiceProcessorState.getInstance().setIsWiredHeadsetConnected(true);
                if (hasMic == HAS_MIC) {
                    VoiceProcessorState.getInstance().setIsWiredHeadsetConnectedForRecording(true);
                    Utils.showToast(VoiceOverApplication.getInstance().getCurrentActivity(),
                            VoiceOverApplication.getStringResource(R.string.ptt_via_headset_button_requirement_warning));
                } else {
                    VoiceProcessorState.getInstance().setIsWiredHeadsetConnectedForRecording(false);
                }
                Utils.registerMediaButtonEventReceiver();
            }
            // Called after the flags are set, for plug and unplug alike.
            voicePingProcessor.getVoicePlayer().onSpeakerModeChanged();

            EventBus.getDefault().post(new PTTTargetUpdateEvent());
        }
    }
}
