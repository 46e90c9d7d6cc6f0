/*
 * Binds each view field of a HistoryListAdapter.ViewHolder to its id in an inflated row layout,
 * and clears those fields again. inject looks up the required ids first through the ButterKnife
 * Finder, casting each view to its field's type. It then looks up four ids that a row layout may
 * lack. reset nulls every field that inject assigned. ViewHolder's constructor calls
 * ButterKnife.inject, which runs inject, before any field is read.
 */
package com.garderio.voiceping.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garderio.voiceping.R;
import com.garderio.voiceping.customview.AvatarView;
import com.garderio.voiceping.customview.SquareImageView;

/**
 * The type bound ties this injector to HistoryListAdapter.ViewHolder and its subclasses, because
 * every assignment writes that holder's package-visible fields directly.
 */
public class HistoryListAdapter$ViewHolder$$ViewInjector<T extends HistoryListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the row's root view handed over by the ViewHolder constructor. Each quoted
   * description names the target field in the error ButterKnife raises when a required id is
   * missing or its view has the wrong type. Renaming a field therefore means updating its
   * description string too.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutContainer, layoutStop and layoutPlay are declared as plain View, so the found view is
    // stored without a castView step.
    view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.layoutContainer = view;
    view = finder.findRequiredView(source, R.id.tvDuration, "field 'mTvDuration'");
    target.mTvDuration = finder.castView(view, R.id.tvDuration, "field 'mTvDuration'");
    view = finder.findRequiredView(source, R.id.layout_stop, "field 'layoutStop'");
    target.layoutStop = view;
    view = finder.findRequiredView(source, R.id.layout_play, "field 'layoutPlay'");
    target.layoutPlay = view;
    view = finder.findRequiredView(source, R.id.tvStop, "field 'tvStop'");
    target.tvStop = finder.castView(view, R.id.tvStop, "field 'tvStop'");
    view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.seek, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.offline, "field 'imgOffline'");
    target.imgOffline = finder.castView(view, R.id.offline, "field 'imgOffline'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.icon_play, "field 'mIvIconPlay'");
    target.mIvIconPlay = finder.castView(view, R.id.icon_play, "field 'mIvIconPlay'");
    view = finder.findRequiredView(source, R.id.icon_stop, "field 'mIvIconStop'");
    target.mIvIconStop = finder.castView(view, R.id.icon_stop, "field 'mIvIconStop'");
    view = finder.findRequiredView(source, R.id.layout_audio, "field 'rlLayoutAudio'");
    target.rlLayoutAudio = finder.castView(view, R.id.layout_audio, "field 'rlLayoutAudio'");
    view = finder.findRequiredView(source, R.id.layout_text, "field 'llLayoutText'");
    target.llLayoutText = finder.castView(view, R.id.layout_text, "field 'llLayoutText'");
    view = finder.findRequiredView(source, R.id.text_tv_message, "field 'tvTextMessage'");
    target.tvTextMessage = finder.castView(view, R.id.text_tv_message, "field 'tvTextMessage'");
    view = finder.findRequiredView(source, R.id.text_tv_time, "field 'tvTextTime'");
    target.tvTextTime = finder.castView(view, R.id.text_tv_time, "field 'tvTextTime'");
    view = finder.findRequiredView(source, R.id.fl_group_layout_text, "field 'flGroupLayoutText'");
    target.flGroupLayoutText = finder.castView(view, R.id.fl_group_layout_text, "field 'flGroupLayoutText'");
    view = finder.findRequiredView(source, R.id.layout_text_playing, "field 'layoutTextPlaying'");
    target.layoutTextPlaying = finder.castView(view, R.id.layout_text_playing, "field 'layoutTextPlaying'");
    view = finder.findRequiredView(source, R.id.text_image_group, "field 'flImageGroup'");
    target.flImageGroup = finder.castView(view, R.id.text_image_group, "field 'flImageGroup'");
    view = finder.findRequiredView(source, R.id.text_iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.text_iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.text_progress_bar, "field 'progressBarLoading'");
    target.progressBarLoading = finder.castView(view, R.id.text_progress_bar, "field 'progressBarLoading'");
    view = finder.findRequiredView(source, R.id.text_iv_download_failed, "field 'ivDownloadFailed'");
    target.ivDownloadFailed = finder.castView(view, R.id.text_iv_download_failed, "field 'ivDownloadFailed'");
    view = finder.findRequiredView(source, R.id.image_play_video, "field 'ivPlayVideo'");
    target.ivPlayVideo = finder.castView(view, R.id.image_play_video, "field 'ivPlayVideo'");
    // The last four ids use findOptionalView with no description, because the holder can inflate
    // either of two row layouts and not every layout contains them. A missing id leaves the field
    // null instead of failing the bind. ViewHolder relies on that when it checks mAvatarView,
    // imgStatus and mInteractiveTextIcon for null before using them.
    view = finder.findOptionalView(source, R.id.imgUser, null);
    target.mAvatarView = finder.castView(view, R.id.imgUser, "field 'mAvatarView'");
    view = finder.findOptionalView(source, R.id.userName, null);
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findOptionalView(source, R.id.imgstatus, null);
    target.imgStatus = finder.castView(view, R.id.imgstatus, "field 'imgStatus'");
    view = finder.findOptionalView(source, R.id.interactive_text_icon_sign, null);
    target.mInteractiveTextIcon = finder.castView(view, R.id.interactive_text_icon_sign, "field 'mInteractiveTextIcon'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so the holder stops referencing the old views.
   * Any field added to inject must also be added here, or its view stays reachable after reset.
   */
  @Override public void reset(T target) {
    target.layoutContainer = null;
    target.mTvDuration = null;
    target.layoutStop = null;
    target.layoutPlay = null;
    target.tvStop = null;
    target.tvStart = null;
    target.seekBar = null;
    target.layoutContent = null;
    target.imgOffline = null;
    target.progress = null;
    target.mIvIconPlay = null;
    target.mIvIconStop = null;
    target.rlLayoutAudio = null;
    target.llLayoutText = null;
    target.tvTextMessage = null;
    target.tvTextTime = null;
    target.flGroupLayoutText = null;
    target.layoutTextPlaying = null;
    target.flImageGroup = null;
    target.ivImage = null;
    target.progressBarLoading = null;
    target.ivDownloadFailed = null;
    target.ivPlayVideo = null;
    target.mAvatarView = null;
    target.userName = null;
    target.imgStatus = null;
    target.mInteractiveTextIcon = null;
  }
}
