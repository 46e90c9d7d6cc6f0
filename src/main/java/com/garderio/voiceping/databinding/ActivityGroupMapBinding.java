/*
 * Builds a typed holder for the views of the activity_group_map layout. inflate() creates the tree
 * and passes its top view to bind(). bind() looks up each required child by id, throws at the
 * first one that is missing, and otherwise builds the binding through the private constructor with
 * all references fixed.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.views.SearchBar;

/**
 * Fields are final and set only through the constructor that bind() calls. A new view needs a
 * matching field, parameter, lookup and argument position.
 */
public final class ActivityGroupMapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final ImageView buttonSearch;

    @NonNull
    public final ImageView buttonSettings;

    /**
     * Declared as plain View, so any view class found under R.id.divider is accepted; only its
     * absence fails.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout layoutMapContainer;

    @NonNull
    public final FrameLayout layoutMapNotAvailable;

    @NonNull
    public final ConstraintLayout layoutSelectedUser;

    @NonNull
    public final LinearLayout layoutToolbar;

    /**
     * Same object as rootView, taken by a cast in bind() because the id lookups search only below
     * the top view.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SearchBar searchText;

    @NonNull
    public final TextView textAccuracy;

    @NonNull
    public final TextView textLastUpdate;

    @NonNull
    public final TextView textName;

    /**
     * Private, so bind() is the only factory. Arguments are positional, and the two FrameLayout
     * and three TextView parameters can be swapped without a compile error.
     */
    private ActivityGroupMapBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
            @NonNull ImageView buttonSearch, @NonNull ImageView buttonSettings,
            @NonNull View divider, @NonNull FrameLayout layoutMapContainer,
            @NonNull FrameLayout layoutMapNotAvailable,
            @NonNull ConstraintLayout layoutSelectedUser, @NonNull LinearLayout layoutToolbar,
            @NonNull LinearLayout root, @NonNull SearchBar searchText,
            @NonNull TextView textAccuracy, @NonNull TextView textLastUpdate,
            @NonNull TextView textName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.buttonSearch = buttonSearch;
        this.buttonSettings = buttonSettings;
        this.divider = divider;
        this.layoutMapContainer = layoutMapContainer;
        this.layoutMapNotAvailable = layoutMapNotAvailable;
        this.layoutSelectedUser = layoutSelectedUser;
        this.layoutToolbar = layoutToolbar;
        this.root = root;
        this.searchText = searchText;
        this.textAccuracy = textAccuracy;
        this.textLastUpdate = textLastUpdate;
        this.textName = textName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so that it returns the layout's own LinearLayout, which
     * bind() casts. When attachToParent is true, parent must be non-null, and the view is added
     * before binding.
     */
    @NonNull
    public static ActivityGroupMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_group_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires the view itself to be a LinearLayout and 12 ids to be present beneath it. It throws
     * NullPointerException naming the first absent id, or ClassCastException when a found view or
     * the top view has another class.
     */
    @NonNull
    public static ActivityGroupMapBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the id that was not found.
        int id;
        missingId: {
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.button_search;
            ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
            if (buttonSearch == null) {
                break missingId;
            }

            id = R.id.button_settings;
            ImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
            if (buttonSettings == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.layout_map_container;
            FrameLayout layoutMapContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutMapContainer == null) {
                break missingId;
            }

            id = R.id.layout_map_not_available;
            FrameLayout layoutMapNotAvailable = ViewBindings.findChildViewById(rootView, id);
            if (layoutMapNotAvailable == null) {
                break missingId;
            }

            id = R.id.layout_selected_user;
            ConstraintLayout layoutSelectedUser = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectedUser == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            // Cannot be null. The cast throws ClassCastException if the top view is not a
            // LinearLayout.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.searchText;
            SearchBar searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.text_accuracy;
            TextView textAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (textAccuracy == null) {
                break missingId;
            }

            id = R.id.text_last_update;
            TextView textLastUpdate = ViewBindings.findChildViewById(rootView, id);
            if (textLastUpdate == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // The rootView argument and root are the same object, so getRoot() and the root field
            // return the same view.
            return new ActivityGroupMapBinding((LinearLayout) rootView, avatar, buttonSearch,
                    buttonSettings, divider, layoutMapContainer, layoutMapNotAvailable,
                    layoutSelectedUser, layoutToolbar, root, searchText, textAccuracy,
                    textLastUpdate, textName);
        }
        // For example, if R.id.avatar is absent, id still holds that value, and the message ends
        // with the resource name ending in id/avatar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
