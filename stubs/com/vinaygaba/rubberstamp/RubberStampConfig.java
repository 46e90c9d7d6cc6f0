// Stand-in for RubberStamp (com.vinaygaba:rubberstamp, not served): one stamp, a bitmap or a line of text, to put
// on a base bitmap, built by RubberStampConfigBuilder.
package com.vinaygaba.rubberstamp;

import android.graphics.Bitmap;
import android.graphics.Color;

public class RubberStampConfig {
    final Bitmap base;
    final Bitmap stampBitmap;
    final String stampText;
    final RubberStampPosition position;
    final int textColor;
    final int textSize;
    final int marginX;
    final int marginY;

    private RubberStampConfig(RubberStampConfigBuilder b) {
        base = b.base;
        stampBitmap = b.stampBitmap;
        stampText = b.stampText;
        position = b.position;
        textColor = b.textColor;
        textSize = b.textSize;
        marginX = b.marginX;
        marginY = b.marginY;
    }

    public static class RubberStampConfigBuilder {
        private Bitmap base;
        private Bitmap stampBitmap;
        private String stampText;
        private RubberStampPosition position = RubberStampPosition.BOTTOM_LEFT;
        private int textColor = Color.BLACK;
        private int textSize = 40;
        private int marginX;
        private int marginY;

        public RubberStampConfigBuilder base(Bitmap bitmap) {
            base = bitmap;
            return this;
        }

        public RubberStampConfigBuilder rubberStamp(Bitmap bitmap) {
            stampBitmap = bitmap;
            return this;
        }

        public RubberStampConfigBuilder rubberStamp(String text) {
            stampText = text;
            return this;
        }

        public RubberStampConfigBuilder rubberStampPosition(RubberStampPosition position) {
            this.position = position;
            return this;
        }

        public RubberStampConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        public RubberStampConfigBuilder textSize(int size) {
            textSize = size;
            return this;
        }

        /** Offsets from the position: x to the right, y downwards. */
        public RubberStampConfigBuilder margin(int x, int y) {
            marginX = x;
            marginY = y;
            return this;
        }

        public RubberStampConfig build() {
            return new RubberStampConfig(this);
        }
    }
}
