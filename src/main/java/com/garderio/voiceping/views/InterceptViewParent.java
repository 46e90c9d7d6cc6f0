/*
 * A frame that, while its intercept flag is set, takes every touch event away from its children
 * and otherwise defers to normal FrameLayout handling.
 */
package com.garderio.voiceping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptViewParent extends FrameLayout {

    private boolean intercept;

    public InterceptViewParent(Context context) {
        super(context);
    }

    public InterceptViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptViewParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * Returning true claims the gesture here, so children stop receiving it and this view's own
     * onTouchEvent handles the rest.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercept == true) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
