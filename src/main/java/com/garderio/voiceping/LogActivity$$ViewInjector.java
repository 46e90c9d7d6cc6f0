/*
 * Binds LogActivity's WebView into its mTVContent field by resource id, failing if the layout
 * lacks that id. reset drops the reference by setting the field back to null.
 */
package com.garderio.voiceping;

import android.view.View;

import butterknife.ButterKnife;

public class LogActivity$$ViewInjector<T extends com.garderio.voiceping.LogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_log_tv_content, "field 'mTVContent'");
    target.mTVContent = finder.castView(view, R.id.act_log_tv_content, "field 'mTVContent'");
  }

  @Override public void reset(T target) {
    target.mTVContent = null;
  }
}
