/*
 * Writes a diagnostic snapshot to the log when its broadcast arrives. It logs battery level,
 * socket connection, Bluetooth device, audio output and speaker mode, then the volumes of three
 * audio streams, ringer mode and Bluetooth SCO. Last come running processes and memory figures.
 * Every value is read and logged in sequence, and no state is changed.
 */
package com.garderio.voiceping.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.garderio.voiceping.Utils;
import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.helper.UserDataHelper;
import com.garderio.voiceping.vp.connection.WebSocketClientManager;

import java.util.List;

public class ShutdownReceiver extends BroadcastReceiver {
    private static final String TAG = "ShutdownReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        VPLog.getInstance().logDefault(TAG, "Shutdown. Intent:" + intent.getAction());
        VPLog.getInstance().logDefault(TAG, "Batt level:" + Utils.getBatteryLevel());
        VPLog.getInstance().logDefault(TAG, "isConnected:" + WebSocketClientManager.INSTANCE.isConnected());
        VPLog.getInstance().logDefault(TAG, "Connected Bluetooth:" + VoiceOverApplication.getInstance().getConnectedBT());
        VPLog.getInstance().logDefault(TAG, "AudioOutput:" + Utils.getAudioOutputName(Utils.getAudioOutput()));
        VPLog.getInstance().logDefault(TAG, "Speaker mode:" + UserDataHelper.getSpeakerMode());

        AudioManager am = (AudioManager)VoiceOverApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Each stream is logged as its current volume beside its maximum, such as "vol:5
        // maxVol:15", because volume scales differ per stream.
        VPLog.getInstance().logDefault(TAG, "STREAM_MUSIC vol:" + am.getStreamVolume(AudioManager.STREAM_MUSIC) + " maxVol:" + am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        VPLog.getInstance().logDefault(TAG, "STREAM_VOICE_CALL vol:" + am.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + " maxVol:" + am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        VPLog.getInstance().logDefault(TAG, "STREAM_SYSTEM vol:" + am.getStreamVolume(AudioManager.STREAM_SYSTEM) + " maxVol:" + am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        VPLog.getInstance().logDefault(TAG, "Ringer mode:" + am.getRingerMode());

        VPLog.getInstance().logDefault(TAG, "Bluetooth sco: " + am.isBluetoothScoOn());


        printMiscInfo();
    }

    /**
     * Logs the name of each running process visible to the app, then available and total memory in
     * megabytes and the low-memory flag. Everything is skipped when the ActivityManager is null,
     * and only the process list is skipped when that list is null.
     */
    private void printMiscInfo() {
        ActivityManager am = (ActivityManager) VoiceOverApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if(am!=null) {
            List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            if(pids!=null) {
                for (int i = 0; i < pids.size(); i++) {
                    ActivityManager.RunningAppProcessInfo info = pids.get(i);
                    VPLog.getInstance().logDefault(TAG, "Running app:" + info.processName);
                }
            }

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
    
            // 1048576 is 1024 × 1024 bytes, and long division truncates: 1,610,612,736 bytes shows
            // as 1536MB and 1,600,000,000 bytes as 1525MB.
            String totalmem = " Total:" + mi.totalMem/1048576L + "MB.";

            VPLog.getInstance().logDefault(TAG, "Memory. Available:" + mi.availMem/1048576L + "MB." + totalmem + " isLow:" + mi.lowMemory);
        }
    }
}
