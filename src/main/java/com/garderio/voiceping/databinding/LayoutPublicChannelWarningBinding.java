/*
 * Binds the public-channel-warning layout, whose root is a ScrollView, to its two request Buttons
 * and a learn-more TextView. Callers either inflate, which builds the tree and passes it to bind,
 * or call bind on a view they already hold. bind resolves the three children in order and either
 * returns a complete binding or throws a NullPointerException carrying the first missing id's
 * resource name.
 */
package com.garderio.voiceping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderio.voiceping.R;

public final class LayoutPublicChannelWarningBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that type, and getRoot returns this same
   * instance.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonRequestEnterpriseTrial;

  @NonNull
  public final Button buttonRequestPersonalAccounts;

  @NonNull
  public final TextView textLearnMore;

  private LayoutPublicChannelWarningBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonRequestEnterpriseTrial, @NonNull Button buttonRequestPersonalAccounts,
      @NonNull TextView textLearnMore) {
    this.rootView = rootView;
    this.buttonRequestEnterpriseTrial = buttonRequestEnterpriseTrial;
    this.buttonRequestPersonalAccounts = buttonRequestPersonalAccounts;
    this.textLearnMore = textLearnMore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublicChannelWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root has no
    // container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublicChannelWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_public_channel_warning, parent, false);
    // addView runs after inflation rather than through the inflater's own attach flag, and parent
    // must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublicChannelWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The two buttons are checked before the text view; if both buttons are missing, the error
      // names button_request_enterprise_trial.
      id = R.id.button_request_enterprise_trial;
      Button buttonRequestEnterpriseTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestEnterpriseTrial == null) {
        break missingId;
      }

      id = R.id.button_request_personal_accounts;
      Button buttonRequestPersonalAccounts = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestPersonalAccounts == null) {
        break missingId;
      }

      id = R.id.text_learn_more;
      TextView textLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (textLearnMore == null) {
        break missingId;
      }

      // Only reached when all three lookups returned views, so none of the constructor's @NonNull
      // arguments is null.
      return new LayoutPublicChannelWarningBinding((ScrollView) rootView,
          buttonRequestEnterpriseTrial, buttonRequestPersonalAccounts, textLearnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
