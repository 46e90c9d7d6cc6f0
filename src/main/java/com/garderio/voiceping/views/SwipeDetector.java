/*
 * Classifies a screen point against a view's on-screen rectangle into one of nine regions: the
 * view itself or one of the eight zones around it. The rectangle is built from the view's top-left
 * screen position plus its width and height. isInside is a shorthand for the INSIDE case.
 */
package com.garderio.voiceping.views;

import android.view.View;

/**
 * Detect swipe event
 */
public class SwipeDetector {
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int TOP_LEFT = 5;
    public static final int TOP_RIGHT = 6;
    public static final int BOTTOM_LEFT = 7;
    public static final int BOTTOM_RIGHT = 8;
    public static final int INSIDE = 9;

    public static int positionOfView(View view, float x, float y) {
        int left, top, right, bottom;

        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        left = location[0];
        top = location[1];

        // A view whose screen origin is exactly (0,0) yields -1 for every point, including a view
        // drawn at the screen's top-left corner.
        if (left == 0 && top == 0) {
            return -1;
        }

        // All edges count as part of the view: left=100 and width=50 give right=150, so x=150
        // still falls in the middle column.
        right = left + view.getWidth();
        bottom = top + view.getHeight();

        /** Inside the view range */
        if (x >= left && x <= right) {
            if (y < top) {
                return TOP;
            } else if (y >= top && y <= bottom) {
                return INSIDE;
            } else if (y > bottom) {
                return BOTTOM;
            }
        }

        /** Left of the view */
        else if (x < left) {
            if (y < top) {
                return TOP_LEFT;
            } else if (y >= top && y <= bottom) {
                return LEFT;
            } else if (y > bottom) {
                return BOTTOM_LEFT;
            }
        }

        /** Right of the view */
        else if (x > right) {
            if (y < top) {
                return TOP_RIGHT;
            } else if (y >= top && y <= bottom) {
                return RIGHT;
            } else if (y > bottom) {
                return BOTTOM_RIGHT;
            }
        }

        // Reached only when x or y is NaN, since every real coordinate matches exactly one branch
        // in each axis.
        return -1;
    }

    public static boolean isInside(View view, float x, float y) {
        return positionOfView(view, x, y) == INSIDE;
    }
}
