package com.garderio.voiceping.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.garderio.voiceping.VPLog;

public class TryCatchViewPager extends ViewPager{

    String tag = "TryCatchViewPager";

    public TryCatchViewPager(Context context) {
        super(context);
    }

    public TryCatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Exceptions thrown by the ViewPager here are caught and logged instead of crashing.
        try {
            super.setCurrentItem(item, smoothScroll);
        } catch (Exception e) {
            e.printStackTrace();
            VPLog.getInstance().logDefault(tag, "Crash setCurrentItem. e:" + e.getMessage());
            // Falls back to the first page with the same scroll mode, going through this override
            // again, unless the first page itself was the one that failed.
            if (item != 0) {
                setCurrentItem(0, smoothScroll);
            }
        }
    }
}
