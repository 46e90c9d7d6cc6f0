/*
 * Binds the views of MessageActivity's layout to its fields and later clears them. inject looks up
 * each view by resource id in source through the ButterKnife Finder, casts it to the field's
 * declared type and stores it on the target. reset sets the same sixteen fields back to null.
 * MessageActivity calls ButterKnife.inject(this) right after setContentView, so every id must
 * already exist in the inflated layout. Each field written here is a lateinit view property that
 * the activity reads from then on.
 */
package com.garderio.voiceping;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.github.channguyen.adv.AnimatedDotsView;
import com.garderio.voiceping.customview.CustomAvatarView;

/**
 * This class keep view bindings for the {@link MessageActivity}
 *
 * @param <T> the activity type
 */
public class MessageActivity$$ViewInjector<T extends MessageActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView searches source for the id and fails with an error naming the field (the
     * quoted string) when the view is absent. castView fails the same way when the found view is
     * not of the expected class. Every binding is required, so a layout that lacks any one of
     * these ids stops the activity during binding.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRLRootView = (RelativeLayout) finder.castView(finder.findRequiredView(source,
                R.id.act_private_message_root_view, "field 'mRLRootView'"),
                R.id.act_private_message_root_view, "field 'mRLRootView'");
        target.mToolbar = (Toolbar) finder.castView(finder.findRequiredView(source, R.id.toolbar,
                "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mToolbarBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.toolbar_back,
                "field 'mToolbarBack'"), R.id.toolbar_back, "field 'mToolbarBack'");
        target.mLayoutToolbarTitle = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.layout_toolbar_title,
                "field 'mLayoutToolbarTitle'"), R.id.layout_toolbar_title, "field 'mLayoutToolbarTitle'");
        target.mToolbarPresenceRiv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.toolbar_presence_riv,
                "field 'mToolbarPresenceRiv'"), R.id.toolbar_presence_riv, "field 'mToolbarPresenceRiv'");
        target.mToolbarTitleTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.toolbar_title,
                "field 'mToolbarTitleTv'"), R.id.toolbar_title, "field 'mToolbarTitleTv'");
        target.mToolbarSubtitleTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.toolbar_subtitle,
                "field 'mToolbarSubtitleTv'"), R.id.toolbar_subtitle, "field 'mToolbarSubtitleTv'");
        // R.id.listHistory and R.id.content are also the containers that MessageActivity fills
        // with HistoryListFragment and VoiceFragment, so these two fields hold the fragment hosts.
        target.mHistoryLayoutFl = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.listHistory,
                "field 'mHistoryLayoutFl'"), R.id.listHistory, "field 'mHistoryLayoutFl'");
        target.mVoiceLayoutFl = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.content,
                "field 'mVoiceLayoutFl'"), R.id.content, "field 'mVoiceLayoutFl'");
        // Both buttons share the CustomAvatarView type, and the activity shows at most one of
        // them, depending on the channel kind.
        target.mSosButton = (CustomAvatarView) finder.castView(finder.findRequiredView(source, R.id.sos_button_cav,
                "field 'mSosButton'"), R.id.sos_button_cav, "field 'mSosButton'");
        target.mPageButton = (CustomAvatarView) finder.castView(finder.findRequiredView(source, R.id.page_button_cav,
                "field 'mPageButton'"), R.id.page_button_cav, "field 'mPageButton'");
        target.mImageAddUser = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_add_user,
                "field 'mImageAddUser'"), R.id.image_add_user, "field 'mImageAddUser'");
        target.mLlCurrentlyTalking = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_currently_talking,
                "field 'mLlCurrentlyTalking'"), R.id.ll_currently_talking, "field 'mLlCurrentlyTalking'");
        target.mUserNameTalking = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_talking_inside,
                "field 'mUserNameTalking'"), R.id.tv_user_talking_inside, "field 'mUserNameTalking'");
        // The animated dots view is started and stopped by the activity while a live voice message
        // plays.
        target.mUserTalkingAdv = (AnimatedDotsView) finder.castView(finder.findRequiredView(source, R.id.adv_1,
                "field 'mUserTalkingAdv'"), R.id.adv_1, "field 'mUserTalkingAdv'");
        target.mUserNameDisplayName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_talking_display_name,
                "field 'mUserNameDisplayName'"), R.id.tv_user_talking_display_name, "field 'mUserNameDisplayName'");
    }

    /**
     * Drops every reference set in inject, in the same order, so the activity no longer holds the
     * view hierarchy; the views themselves are not changed.
     */
    @Override
    public void reset(T activity) {
        activity.mRLRootView = null;
        activity.mToolbar = null;
        activity.mToolbarBack = null;
        activity.mLayoutToolbarTitle = null;
        activity.mToolbarPresenceRiv = null;
        activity.mToolbarTitleTv = null;
        activity.mToolbarSubtitleTv = null;
        activity.mHistoryLayoutFl = null;
        activity.mVoiceLayoutFl = null;
        activity.mSosButton = null;
        activity.mPageButton = null;
        activity.mImageAddUser = null;
        activity.mLlCurrentlyTalking = null;
        activity.mUserNameTalking = null;
        activity.mUserTalkingAdv = null;
        activity.mUserNameDisplayName = null;
    }
}
