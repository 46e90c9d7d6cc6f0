/*
 * Binds the channel row ViewHolder's mTvChannelName to the platform text1 TextView in the row, and
 * reset clears that field so the holder no longer refers to the view; ButterKnife.inject in the
 * holder's constructor runs inject.
 */
package com.garderio.voiceping.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChannelListAdapter$ViewHolder$$ViewInjector<T extends ChannelListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the row has no text1 view.
    view = (View) finder.findRequiredView(source, android.R.id.text1, "field 'mTvChannelName'");
    target.mTvChannelName = (TextView) finder.castView(view, android.R.id.text1, "field 'mTvChannelName'");
  }

  @Override 
  public void reset(T target) {
    target.mTvChannelName = null;
  }
}
