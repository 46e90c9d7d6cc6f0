/*
 * Shows Channel items in rows of the platform's simple_list_item_1 layout, one channel name per
 * row. getViewResourceId names that single layout for every view type, and getRenderer wraps each
 * row view in a ViewHolder whose render writes the channel's name into text1.
 */
package com.garderio.voiceping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garderio.voiceping.model.Channel;

public class ChannelListAdapter extends PagingBaseAdapter<Channel> {
  public ChannelListAdapter(Context context) {
    super(context);
  }

  @Override public PagingBaseAdapter.Renderer<Channel> getRenderer(View view) {
    return new ViewHolder(view);
  }

  class ViewHolder implements PagingBaseAdapter.Renderer<Channel> {
    TextView mTvChannelName;
    View view;

    ViewHolder(View view) {
      // Fills mTvChannelName before render can use it.
      ButterKnife.inject(this, view);
      this.view = view;
    }

    @Override public void render(Channel channel, int position) {
      mTvChannelName.setText(channel.getName());
    }
  }

  @Override protected int getViewResourceId(int viewType) {
    return android.R.layout.simple_list_item_1;
  }
}
