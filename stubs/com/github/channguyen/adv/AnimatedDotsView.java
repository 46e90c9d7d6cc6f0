// Stand-in for AnimatedDotsView (com.github.channguyen:adv, not served): a row of three dots, one lit after
// the other while the animation runs.
package com.github.channguyen.adv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedDotsView extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean stop = true;
    private int lit = -1;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public AnimatedDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isStop() {
        return stop;
    }

    public void startAnimation() {
        if (!stop) return;
        stop = false;
        post(step);
    }

    public void stopAnimation() {
        stop = true;
        removeCallbacks(step);
        lit = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) DOTS;
        float radius = Math.min(cell, getHeight()) / 4;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == lit ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
