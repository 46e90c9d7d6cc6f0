/*
 * Builds a typed holder for the two buttons in the activity_hidden_ui layout. inflate() creates
 * the tree and bind() looks up both buttons by id, throwing if either is missing, before the
 * private constructor stores them.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class ActivityHiddenUiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonCloseApp;

    @NonNull
    public final Button buttonShowUi;

    private ActivityHiddenUiBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonCloseApp, @NonNull Button buttonShowUi) {
        this.rootView = rootView;
        this.buttonCloseApp = buttonCloseApp;
        this.buttonShowUi = buttonShowUi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHiddenUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the layout's own LinearLayout because the inflater is not asked to attach. When
     * attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static ActivityHiddenUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_hidden_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The top view must be a LinearLayout, and both ids must resolve to Button views below it.
     * Otherwise ClassCastException or NullPointerException is thrown.
     */
    @NonNull
    public static ActivityHiddenUiBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the id that was not found.
        int id;
        missingId: {
            id = R.id.button_close_app;
            Button buttonCloseApp = ViewBindings.findChildViewById(rootView, id);
            if (buttonCloseApp == null) {
                break missingId;
            }

            id = R.id.button_show_ui;
            Button buttonShowUi = ViewBindings.findChildViewById(rootView, id);
            if (buttonShowUi == null) {
                break missingId;
            }

            return new ActivityHiddenUiBinding((LinearLayout) rootView, buttonCloseApp,
                    buttonShowUi);
        }
        // If R.id.button_close_app resolves but R.id.button_show_ui does not, id holds the second
        // value and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
