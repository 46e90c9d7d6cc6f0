/*
 * Supplies the pages of the favourites screen: page 0 is the recent-users fragment, and page 1
 * onward are FavoriteFragment pages with index position - 1. setCount fixes the page count at 2 or
 * more. Each favourite page gets arguments saying whether it is the last page and whether it shows
 * the search bar, which only page 1 does. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged rebuilds every page and reapplies those arguments.
 */
package com.garderio.voiceping.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garderio.voiceping.VPLog;
import com.garderio.voiceping.fragment.FavoriteFragment;
import com.garderio.voiceping.fragment.RecentUserFragment;
import com.garderio.voiceping.helper.LogUtils;

public class FavoriteSlidePagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = FavoriteSlidePagerAdapter.class.getSimpleName();
    public static final int RECENT_PAGE_POSITION = 0;
    public static final int FIRST_FAVORITE_POSITION = 1;

    /**
     * Starts at 0, so the pager shows no pages until setCount is called.
     */
    private int count = 0;

    public FavoriteSlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.LOGV(TAG, "position: " + position);
        if (position == RECENT_PAGE_POSITION) {
            return RecentUserFragment.getInstance();
        } else if (position == FIRST_FAVORITE_POSITION) {
            // Page 1 is favourite index 0, the only favourite page with the search bar.
            FavoriteFragment fragment = FavoriteFragment.newInstance(0);
            Bundle fragmentArgs = fragment.getArguments();
            if (fragmentArgs != null) {
                // Page 1 is the last page when the count is 2; with a count of 3 the last page is
                // 2.
                fragmentArgs.putBoolean("PARAM_IS_LAST_PAGE", position == getCount()-1);
                fragmentArgs.putBoolean("PARAM_SHOW_SEARCHBAR", true);
                fragment.setArguments(fragmentArgs);
            } else {
                // A fragment without arguments is still returned, just without the two flags.
                VPLog.getInstance().logDefault(TAG, "fragment.getArguments() IS NULL");
            }
            return fragment;
        }
        // Maps pager position to favourite index, e.g. position 3 gives index 2.
        FavoriteFragment fragment = FavoriteFragment.newInstance(position-1);
        Bundle fragmentArgs = fragment.getArguments();
        if (fragmentArgs != null) {
            fragmentArgs.putBoolean("PARAM_IS_LAST_PAGE", position == getCount()-1);
            fragmentArgs.putBoolean("PARAM_SHOW_SEARCHBAR", false);
            fragment.setArguments(fragmentArgs);
        } else {
            VPLog.getInstance().logDefault(TAG, "fragment.getArguments() IS NULL");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Counts of 0 or 1 become 2, so the recent page and one favourite page always exist.
     */
    public void setCount(int count) {
        // ensure minimum 2 page in adapter
        if (count < 2) {
            this.count = 2;
        } else {
            this.count = count;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing fragment as stale, so the pager recreates all pages and their
        // last-page flags after a count change.
        return POSITION_NONE;
    }
}
