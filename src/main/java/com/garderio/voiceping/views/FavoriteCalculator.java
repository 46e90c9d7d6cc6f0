package com.garderio.voiceping.views;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Grid of the favorite pager: how many favorite tiles fit on one row and how many rows fit on one
 * page of the current screen. calculate must run before a page is built; until then a 3 x 3 grid
 * is assumed.
 */
public final class FavoriteCalculator {
    /** Smallest side, in dp, that a tile may get. */
    private static final int MIN_TILE_DP = 110;

    private static int favoritePerRow = 3;
    private static int favoriteRowCount = 3;

    private FavoriteCalculator() {
    }

    /**
     * Fits the grid into the screen less the action bar and the pager indicator below it, each
     * taken as one action bar height of the given theme. At least two tiles a row and two rows.
     */
    public static void calculate(Resources resources, Resources.Theme theme) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        TypedValue value = new TypedValue();
        int actionBarHeight = theme.resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, metrics) : 0;
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = (metrics.heightPixels - 2 * actionBarHeight) / metrics.density;
        favoritePerRow = Math.max(2, (int) (widthDp / MIN_TILE_DP));
        favoriteRowCount = Math.max(2, (int) (heightDp / MIN_TILE_DP));
    }

    public static int getFavoritePerRow() {
        return favoritePerRow;
    }

    public static int getFavoriteRowCount() {
        return favoriteRowCount;
    }

    public static int getTotalFavoritePerPage() {
        return favoritePerRow * favoriteRowCount;
    }
}
