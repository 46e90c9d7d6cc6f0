/*
 * Image view that stays square: onMeasure passes the width spec as both width and height, so the
 * height follows the width.
 */
package com.garderio.voiceping.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width spec of exactly 120px gives a 120x120 view.
        int minWidthHeight = widthMeasureSpec;
        super.onMeasure(minWidthHeight, minWidthHeight);
    }
}
