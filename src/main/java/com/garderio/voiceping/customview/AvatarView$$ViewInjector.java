/*
 * Binds AvatarView's three child views to its fields once its layout is inflated. inject finds
 * each id in the source and casts the view to the field's type. reset sets those same fields back
 * to null.
 */
package com.garderio.voiceping.customview;

import android.view.View;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;
import com.garderio.voiceping.R;

/**
 * Binds the views of AvatarView
 */
public class AvatarView$$ViewInjector<T extends AvatarView> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field in that error.
        view = (View) finder.findRequiredView(source, R.id.view_avatar_riv_avatar, "field 'mRivRealAvatar'");
        target.mRivRealAvatar = (RoundedImageView) finder.castView(view, R.id.view_avatar_riv_avatar, "field 'mRivRealAvatar'");

        view = (View) finder.findRequiredView(source, R.id.view_avatar_custom_avatar, "field 'mCusAvatarView'");
        target.mCusAvatarView = (CustomAvatarView) finder.castView(view, R.id.view_avatar_custom_avatar, "field 'mCusAvatarView'");

        view = (View) finder.findRequiredView(source, R.id.view_favorite_star, "field 'mFavoriteStarView'");
        target.mFavoriteStarView = (RoundedImageView) finder.castView(view, R.id.view_favorite_star, "field 'mFavoriteStarView'");
    }

    @Override public void reset(T target) {
        target.mRivRealAvatar = null;
        target.mCusAvatarView = null;
        target.mFavoriteStarView = null;
    }
}
