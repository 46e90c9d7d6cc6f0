/*
 * Callbacks for moves, long clicks and clicks on a view, passing touch coordinates and, for one
 * move variant, an offset.
 */
package com.garderio.voiceping.views;

import android.view.View;

public interface OnGesture {
    void onMoveup(View view, float downX, float downY);
    void onMoveDown(View view, float downX, float downY);
    void onMoveUp(View view, float currentX, float currentY, int offset);
    void onLongClick(View view);
    void onClick(View view);
}
