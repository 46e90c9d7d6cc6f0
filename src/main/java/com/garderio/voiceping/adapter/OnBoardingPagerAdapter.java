/*
 * Creates one onboarding page for each entry of OnBoardingPageFragment.resources, passing the page
 * position to the fragment, so the length of that array alone decides the page count.
 */
package com.garderio.voiceping.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garderio.voiceping.fragment.OnBoardingPageFragment;

public class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {

    public OnBoardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return OnBoardingPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return OnBoardingPageFragment.resources.length;
    }
}
