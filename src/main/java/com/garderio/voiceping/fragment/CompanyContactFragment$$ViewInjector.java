/*
 * Binds the searchBar and list fields of a CompanyContactFragment to the views with matching ids
 * in the given source. Both lookups go through findRequiredView, so inject fails when either view
 * is missing, and reset later sets both fields back to null.
 */
package com.garderio.voiceping.fragment;

import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;
import com.garderio.voiceping.views.SearchBar;

public class CompanyContactFragment$$ViewInjector<T extends CompanyContactFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.searchBar = (SearchBar) finder.castView(finder.findRequiredView(source, R.id.searchBar, "field 'searchBar'"), R.id.searchBar, "field 'searchBar'");
        target.list = (ExpandableListView) finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    }

    @Override
    public void reset(T target) {
        target.searchBar = null;
        target.list = null;
    }
}
