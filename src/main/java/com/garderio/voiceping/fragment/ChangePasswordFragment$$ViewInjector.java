/*
 * Binds the change-password fragment's views from an inflated layout. inject looks up each id,
 * fails if a required view is missing, casts it and stores the two text fields, then sets a
 * debounced click on the change button that calls changePassword. reset clears only the two field
 * references.
 */
package com.garderio.voiceping.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garderio.voiceping.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.etNewPw, "field 'etNewPassword'");
      target.etNewPassword = finder.castView(view, R.id.etNewPw, "field 'etNewPassword'");
      view = finder.findRequiredView(source, R.id.etConfirm, "field 'etConfirm'");
      target.etConfirm = finder.castView(view, R.id.etConfirm, "field 'etConfirm'");
      // The lookup message names the method, so a layout without this id fails naming
      // changePassword and not a field.
      view = finder.findRequiredView(source, R.id.tvChange, "method 'changePassword'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.changePassword();
          }
        });
    }

    /**
     * The click listener set in inject stays on the view; only the fields are nulled.
     */
    @Override public void reset(T target) {
      target.etNewPassword = null;
      target.etConfirm = null;
    }
  }
