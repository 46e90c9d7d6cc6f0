/*
 * Handles a headset button press without showing any UI. It records in the shared
 * VoiceProcessorState that a Bluetooth headset is connected, posts an EarphoneEvent on the default
 * EventBus, then finishes at once.
 */
package com.garderio.voiceping;

import android.app.Activity;
import android.os.Bundle;

import com.garderio.voiceping.event.EarphoneEvent;
import com.garderio.voiceping.helper.LogUtils;
import com.garderio.voiceping.vp.VoiceProcessorState;

import org.greenrobot.eventbus.EventBus;

public class BluetoothReceiverActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    LogUtils.LOGI("Bluetooth", "BTReceiverAct Bluetooth Headset clicked");
    VoiceProcessorState.getInstance().setIsBluetoothHeadsetConnected(true);
    EventBus.getDefault().post(new EarphoneEvent());
    finish();
  }
}
