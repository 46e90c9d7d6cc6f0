package com.garderio.voiceping.views;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow drawn at half the view's size.
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {
    private Point mScaleFactor;



    public MyDragShadowBuilder(final View view) {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics (Point shadowSize, Point shadowTouchPoint){
        int width = getView().getWidth() / 2;                // The shadow is half the size of the view.
        int height = getView().getHeight() / 2;              // The shadow is half the size of the view.

        shadowSize.set(width, height);

        // Holds the same Point as shadowSize. onDrawShadow reads it after these metrics are set.
        mScaleFactor = shadowSize;

        //touch point at the center
        shadowTouchPoint.set( width / 2, height / 2);
    }



    @Override
    public void onDrawShadow(Canvas canvas) {
        // Scales by shadow size over view size. A 200x100 view gives a 100x50 shadow, a scale of
        // 0.5 and a touch point at (50,25).
        canvas.scale((float) mScaleFactor.x / getView().getWidth(), (float) mScaleFactor.y / getView().getHeight());

        getView().draw(canvas);

    }
}
