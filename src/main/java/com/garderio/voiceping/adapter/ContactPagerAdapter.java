/*
 * Supplies the pages of the contact screen: page 0 is the company users fragment, and every other
 * page is the non-company users fragment, with titles following the same split. The page count is
 * read from a stored user preference on each call, so that preference decides whether the later
 * page appears.
 */
package com.garderio.voiceping.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garderio.voiceping.R;
import com.garderio.voiceping.VoiceOverApplication;
import com.garderio.voiceping.fragment.CompanyContactFragment;
import com.garderio.voiceping.fragment.NonCompanyContactFragment;
import com.garderio.voiceping.helper.UserDataHelper;

public class ContactPagerAdapter extends FragmentStatePagerAdapter  {
    public ContactPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Builds a new fragment; FragmentStatePagerAdapter calls getItem only when it has no live or
     * saved fragment for that position.
     */
    @Override public Fragment getItem(int position) {
        if (position == 0){
            return CompanyContactFragment.newInstance();
        }
        else
            return NonCompanyContactFragment.newInstance();
    }

    /**
     * Any position above 0 still maps to the non-company fragment, so a count above 2 repeats that
     * page.
     */
    @Override public int getCount() {
       return UserDataHelper.getPrefNumberOfPageInContact();
    }

    @Override public CharSequence getPageTitle(int position) {
        if (position == 0)
            return VoiceOverApplication.getStringResource(R.string.company_users);
        else
            return VoiceOverApplication.getStringResource(R.string.non_company_users);
    }
}
