/*
 * Binds the child views of an inflated favorite tile into the fields of a FavoriteView and
 * releases them again. inject looks up each required id in the given source through the
 * ButterKnife Finder, casts the view to the field's type and stores it on the target; reset sets
 * the same nine fields back to null. The field-name string passed with each id only labels the
 * error the Finder raises when a view is absent or of the wrong type.
 */
package com.garderio.voiceping.views;

import android.view.View;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;

public class FavoriteView$$ViewInjector<T extends FavoriteView> implements ButterKnife.Injector<T> {
  /**
   * Must run after the layout holding these ids has been inflated into source; FavoriteView.init
   * calls ButterKnife.inject right after inflating view_favorite.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_fav_avatar, "field 'layoutFavAvatar'");
    target.layoutFavAvatar = finder.castView(view, R.id.layout_fav_avatar, "field 'layoutFavAvatar'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
    view = finder.findRequiredView(source, R.id.blueOverlay, "field 'blueOverlay'");
    target.blueOverlay = finder.castView(view, R.id.blueOverlay, "field 'blueOverlay'");
    view = finder.findRequiredView(source, R.id.redOverlay, "field 'redOverlay'");
    target.redOverlay = finder.castView(view, R.id.redOverlay, "field 'redOverlay'");
    view = finder.findRequiredView(source, R.id.img_pause_icon, "field 'imgPauseIcon'");
    target.imgPauseIcon = finder.castView(view, R.id.img_pause_icon, "field 'imgPauseIcon'");
    view = finder.findRequiredView(source, R.id.fav_view_avatar, "field 'mAvatarView'");
    target.mAvatarView = finder.castView(view, R.id.fav_view_avatar, "field 'mAvatarView'");
    view = finder.findRequiredView(source, R.id.fav_view_iv_mute_group, "field 'mIvMuteGroup'");
    target.mIvMuteGroup = finder.castView(view, R.id.fav_view_iv_mute_group, "field 'mIvMuteGroup'");
    view = finder.findRequiredView(source, R.id.rootFavoriteView, "field 'rootFavoriteView'");
    target.rootFavoriteView = finder.castView(view, R.id.rootFavoriteView, "field 'rootFavoriteView'");
  }

  /**
   * Drops every view reference so the target no longer holds its child views after unbinding.
   */
  @Override public void reset(T target) {
    target.layoutFavAvatar = null;
    target.tvTitle = null;
    target.tvUnread = null;
    target.blueOverlay = null;
    target.redOverlay = null;
    target.imgPauseIcon = null;
    target.mAvatarView = null;
    target.mIvMuteGroup = null;
    target.rootFavoriteView = null;
  }
}
