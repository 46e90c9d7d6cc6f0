// Stand-in for RubberStamp (com.vinaygaba:rubberstamp, not served): draws a stamp on a copy of the base bitmap.
package com.vinaygaba.rubberstamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RubberStamp {
    public RubberStamp(Context context) {
    }

    /** A copy of config's base with the stamp drawn on it; BOTTOM_LEFT puts the stamp's bottom on the base's. */
    public Bitmap addStamp(RubberStampConfig config) {
        Bitmap result = config.base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        if (config.stampBitmap != null) {
            float top = result.getHeight() - config.stampBitmap.getHeight() + config.marginY;
            canvas.drawBitmap(config.stampBitmap, config.marginX, top, null);
        } else if (config.stampText != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(config.textColor);
            paint.setTextSize(config.textSize);
            Rect bounds = new Rect();
            paint.getTextBounds(config.stampText, 0, config.stampText.length(), bounds);
            float top = result.getHeight() - bounds.height() + config.marginY;
            canvas.drawText(config.stampText, config.marginX - bounds.left, top - bounds.top, paint);
        }
        return result;
    }
}
