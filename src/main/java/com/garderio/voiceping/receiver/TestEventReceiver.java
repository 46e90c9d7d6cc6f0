/*
 * Turns any broadcast it receives into a TestEvent of type RUN_TEST posted on the default
 * EventBus; the intent's action and extras are never read.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garderio.voiceping.event.TestEvent;

import org.greenrobot.eventbus.EventBus;

public class TestEventReceiver extends BroadcastReceiver {

    public final static int REQUEST_CODE = 1005;

    @Override
    public void onReceive(Context context, Intent intent) {

        TestEvent event = new TestEvent();
        event.mType = TestEvent.Type.RUN_TEST;
        EventBus.getDefault().post(event);

    }

}
