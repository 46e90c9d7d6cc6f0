/*
 * Looks up the fragment's layout views by resource id, stores them in the fragment's fields, and
 * wires the search and done buttons to onSearchClick and onDoneClick. inject must run before the
 * fragment reads any of these fields. Each lookup fails with the quoted field description when the
 * view is absent or has another type. reset nulls the same fields.
 */
package com.garderio.voiceping.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garderio.voiceping.R;
import com.garderio.voiceping.views.SearchBar;

public class NonCompanyContactFragment$$ViewInjector<T extends NonCompanyContactFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each button's listener is attached right after its
        // cast, while view still holds that button.
        View view;
        view = finder.findRequiredView(source, R.id.search_bar_container, "field 'mLlSearchContainer'");
        target.mLlSearchContainer = (LinearLayout) finder.castView(view, R.id.search_bar_container, "field 'mLlSearchContainer'");
        view = finder.findRequiredView(source, R.id.fm_contact_search_btn_search, "field 'mBtnSearch' and method 'onSearchClick'");
        target.mBtnSearch = (Button) finder.castView(view, R.id.fm_contact_search_btn_search, "field 'mBtnSearch'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a double tap starts only one server search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchClick();
            }
        });
        view = finder.findRequiredView(source, R.id.searchBar, "field 'searchBar'");
        target.searchBar = (SearchBar) finder.castView(view, R.id.searchBar, "field 'searchBar'");
        view = finder.findRequiredView(source, R.id.fm_contact_search_tv_search_warning, "field 'mTVSearchWarning'");
        target.mTVSearchWarning = (TextView) finder.castView(view, R.id.fm_contact_search_tv_search_warning, "field 'mTVSearchWarning'");
        view = finder.findRequiredView(source, R.id.fm_contact_search_tv_content, "field 'mTVContent'");
        target.mTVContent = (TextView) finder.castView(view, R.id.fm_contact_search_tv_content, "field 'mTVContent'");
        view = finder.findRequiredView(source, R.id.fm_contact_search_ll_list_user, "field 'mLLListUser'");
        target.mLLListUser = (LinearLayout) finder.castView(view, R.id.fm_contact_search_ll_list_user, "field 'mLLListUser'");
        view = finder.findRequiredView(source, R.id.fm_contact_search_recycler_view_list_user, "field 'mLVUser'");
        target.mLVUser = (RecyclerView) finder.castView(view, R.id.fm_contact_search_recycler_view_list_user, "field 'mLVUser'");
        view = finder.findRequiredView(source, R.id.fm_contact_search_btn_done, "field 'mBtnDone' and method 'onDoneClick'");
        target.mBtnDone = (Button) finder.castView(view, R.id.fm_contact_search_btn_done, "field 'mBtnDone'");
        // Debounced like the search button, so a quick double tap cannot run the favorite-saving
        // path of onDoneClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDoneClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mLlSearchContainer = null;
        target.mBtnSearch = null;
        target.searchBar = null;
        target.mTVSearchWarning = null;
        target.mTVContent = null;
        target.mLLListUser = null;
        target.mLVUser = null;
        target.mBtnDone = null;
    }
}
