/*
 * Animates a circular progress wheel from its current progress to 360 over a given duration by
 * queueing one delayed handler message per remaining step. Each message advances the wheel by one,
 * and at 360 the completion listener is called. stop cancels the queued steps, resets progress and
 * drops the listener. continueAnimation jumps progress to the elapsed fraction without queueing
 * any steps.
 */
package com.garderio.voiceping.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.garderio.voiceping.helper.LogUtils;
import com.todddavies.components.progressbar.ProgressWheel;

import java.lang.ref.WeakReference;

public class VPProgressWheel extends ProgressWheel {

    private static final String TAG = "VPProgressWheel";

    private static class VPProgressWheelHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep the view reachable.
         */
        private final WeakReference<VPProgressWheel> mVPProgressWheel;

        public VPProgressWheelHandler(VPProgressWheel vpProgressWheel) {
            mVPProgressWheel = new WeakReference<>(vpProgressWheel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VPProgressWheel vpProgressWheel = mVPProgressWheel.get();
            if (vpProgressWheel != null) {
                if (msg.what == 1) {
                    if (vpProgressWheel.getProgress() < 360) {
                        vpProgressWheel.incrementProgress();
                    }
                    if (vpProgressWheel.getProgress() == 360 && vpProgressWheel.getListenner() != null) {
                        vpProgressWheel.getListenner().onComplete();
                    }
                }
            }
        }
    }

    Handler handler = new VPProgressWheelHandler(this);



    private long duration;
    private OnCompleteListener listenner;

    private int message = 0;


    public VPProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public long getDuration() {
        return duration;
    }

    public OnCompleteListener getListenner() {
        return listenner;
    }

    public void setListenner(OnCompleteListener listenner) {
        this.listenner = listenner;
    }

    public void stop() {
        // Drops every step still queued by start.
        handler.removeMessages(1);
        this.setProgress(0);
        setListenner(null);
    }

    public void start(long duration, OnCompleteListener listenner) {
        this.listenner = listenner;
        // Per-step delay: for example, 3600 ms gives 10 ms per step, and any duration under 360 ms
        // gives 0.
        long timeout = duration / 360;

        if(timeout == 0 && getListenner() != null ) {   // very short duration > just call completed directly
            getListenner().onComplete();
            return;
        }

        // Step i is queued at i times timeout from now, so starting at progress 90 with a 10 ms
        // step makes the first increment fire after 900 ms.
        for (int i = this.getProgress(); i < 360; i++) {
            handler.sendEmptyMessageDelayed(1, i * timeout);
        }
    }

    public void continueAnimation(long elapseTime, long totalDuration, OnCompleteListener listenner) {
        // Float division keeps the fraction: 2500 of 10000 ms gives 0.25 times 360, which is 90.
        int currentProgress = (int) ((float)elapseTime / totalDuration * 360);
        LogUtils.LOGV(TAG, "currentProgress:" + currentProgress);

        this.setProgress(currentProgress);
    }


    public interface OnCompleteListener {
        public void onComplete();
    }
}
