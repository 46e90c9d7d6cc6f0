/*
 * Wires the contact search ViewHolder's fields to the views of its row and sends clicks on the row
 * root and on the star to onItemClick and onFavoriteClick. Every view is required; when an id is
 * missing, findRequiredView fails with the description string naming the field. reset nulls each
 * field so the holder drops its view references.
 */
package com.garderio.voiceping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;

public class ContactSearchAdapter$ViewHolder$$ViewInjector<T extends ContactSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.inflater_contact_rl_root, "field 'rlRoot' and method 'onItemClick'");
    target.rlRoot = (RelativeLayout) finder.castView(view, R.id.inflater_contact_rl_root, "field 'rlRoot'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap runs
    // onItemClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onItemClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.inf_contact_avatar_view, "field 'avatarView'");
    target.avatarView = (AvatarView) finder.castView(view, R.id.inf_contact_avatar_view, "field 'avatarView'");
    // The star view is both stored in ivFavorite and given a click listener for onFavoriteClick.
    view = (View) finder.findRequiredView(source, R.id.cbFavorite, "field 'ivFavorite' and method 'onFavoriteClick'");
    target.ivFavorite = (ImageView) finder.castView(view, R.id.cbFavorite, "field 'ivFavorite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFavoriteClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.content, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.content, "field 'tvUserName'");
    // Both dividers are kept as plain Views, since render only changes their visibility.
    view = (View) finder.findRequiredView(source, R.id.inflater_contact_v_divider_top, "field 'vDividerTop'");
    target.vDividerTop = view;
    view = (View) finder.findRequiredView(source, R.id.inflater_contact_v_divider_bot, "field 'vDividerBot'");
    target.vDividerBot = view;
  }

  @Override 
  public void reset(T target) {
    target.rlRoot = null;
    target.avatarView = null;
    target.ivFavorite = null;
    target.tvUserName = null;
    target.vDividerTop = null;
    target.vDividerBot = null;
  }
}
