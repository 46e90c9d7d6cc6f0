package com.garderio.voiceping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garderio.voiceping.databinding.LayoutTabContactBinding;

/**
 * Row of tabs over a ViewPager, one layout_tab_contact tab a page, titled with the adapter's page
 * title and sharing the row's width. Tapping a tab shows its page; the tab of the page shown is
 * the selected one.
 */
public class SlidingTabLayout extends LinearLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds the tabs from the pager's adapter, which must be set first. */
    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            LayoutTabContactBinding tab = LayoutTabContactBinding.inflate(inflater, this, false);
            tab.layoutTabContactTv.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.getRoot().setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab.getRoot(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
