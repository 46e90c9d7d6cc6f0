/*
 * Gives typed access to the seven child views of the fragment_non_company_contact layout and its
 * LinearLayout root. One of those children is the app's own SearchBar view. inflate creates the
 * view tree and passes the root to bind. bind looks up every child by id in a fixed order and
 * builds the instance only when all seven are present. Otherwise it throws a NullPointerException
 * naming the first id that was missing.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.views.SearchBar;

@SuppressWarnings("ALL")
public final class FragmentNonCompanyContactBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the passed root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and every other public field is final and set once by the constructor from a checked
   * lookup, so none is null on a built instance.
   */
  @NonNull
  public final Button fmContactSearchBtnDone;

  @NonNull
  public final Button fmContactSearchBtnSearch;

  /**
   * A LinearLayout child distinct from the root, found by its own id under the root view.
   */
  @NonNull
  public final LinearLayout fmContactSearchLlListUser;

  @NonNull
  public final RecyclerView fmContactSearchRecyclerViewListUser;

  @NonNull
  public final TextView fmContactSearchTvContent;

  @NonNull
  public final TextView fmContactSearchTvSearchWarning;

  /**
   * Typed as the app's SearchBar class, so the view with id searchBar must be that class or a
   * subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchBar searchBar;

  /**
   * Private, so only bind creates instances, after all seven lookups have passed.
   */
  private FragmentNonCompanyContactBinding(@NonNull LinearLayout rootView,
      @NonNull Button fmContactSearchBtnDone, @NonNull Button fmContactSearchBtnSearch,
      @NonNull LinearLayout fmContactSearchLlListUser,
      @NonNull RecyclerView fmContactSearchRecyclerViewListUser,
      @NonNull TextView fmContactSearchTvContent, @NonNull TextView fmContactSearchTvSearchWarning,
      @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.fmContactSearchBtnDone = fmContactSearchBtnDone;
    this.fmContactSearchBtnSearch = fmContactSearchBtnSearch;
    this.fmContactSearchLlListUser = fmContactSearchLlListUser;
    this.fmContactSearchRecyclerViewListUser = fmContactSearchRecyclerViewListUser;
    this.fmContactSearchTvContent = fmContactSearchTvContent;
    this.fmContactSearchTvSearchWarning = fmContactSearchTvSearchWarning;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNonCompanyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNonCompanyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_non_company_contact, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonCompanyContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, and success returns from inside the block, so the lines
    // after it run only when a view is missing.
    missingId: {
      // Checked first, so if this button and searchBar are both missing, the error names
      // fm_contact_search_btn_done.
      id = R.id.fm_contact_search_btn_done;
      // The generic lookup's cast takes effect at this assignment, so a view with this id that is
      // not a Button throws ClassCastException here.
      Button fmContactSearchBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (fmContactSearchBtnDone == null) {
        break missingId;
      }

      id = R.id.fm_contact_search_btn_search;
      Button fmContactSearchBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (fmContactSearchBtnSearch == null) {
        break missingId;
      }

      id = R.id.fm_contact_search_ll_list_user;
      LinearLayout fmContactSearchLlListUser = ViewBindings.findChildViewById(rootView, id);
      if (fmContactSearchLlListUser == null) {
        break missingId;
      }

      id = R.id.fm_contact_search_recycler_view_list_user;
      RecyclerView fmContactSearchRecyclerViewListUser = ViewBindings.findChildViewById(rootView, id);
      if (fmContactSearchRecyclerViewListUser == null) {
        break missingId;
      }

      id = R.id.fm_contact_search_tv_content;
      TextView fmContactSearchTvContent = ViewBindings.findChildViewById(rootView, id);
      if (fmContactSearchTvContent == null) {
        break missingId;
      }

      id = R.id.fm_contact_search_tv_search_warning;
      TextView fmContactSearchTvSearchWarning = ViewBindings.findChildViewById(rootView, id);
      if (fmContactSearchTvSearchWarning == null) {
        break missingId;
      }

      // Last lookup, so searchBar is reported only when all six earlier views were found.
      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after every child was found.
      return new FragmentNonCompanyContactBinding((LinearLayout) rootView, fmContactSearchBtnDone,
          fmContactSearchBtnSearch, fmContactSearchLlListUser, fmContactSearchRecyclerViewListUser,
          fmContactSearchTvContent, fmContactSearchTvSearchWarning, searchBar);
    }
    // id keeps the value set just before the failed lookup, and getResourceName renders it as a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
