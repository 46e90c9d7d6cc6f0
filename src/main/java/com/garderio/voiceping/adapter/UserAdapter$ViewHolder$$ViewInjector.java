/*
 * Binds the three views of a contact row into a UserAdapter.ViewHolder by resource id and clears
 * them again on reset.
 */
package com.garderio.voiceping.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;

public class UserAdapter$ViewHolder$$ViewInjector<T extends UserAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks the id, and
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.content, "field 'mTvChannelName'");
    target.mTvChannelName = finder.castView(view, R.id.content, "field 'mTvChannelName'");
    view = finder.findRequiredView(source, R.id.cbFavorite, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.cbFavorite, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.inf_contact_avatar_view, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.inf_contact_avatar_view, "field 'avatarView'");
  }

  @Override public void reset(T target) {
    target.mTvChannelName = null;
    target.checkBox = null;
    target.avatarView = null;
  }
}
