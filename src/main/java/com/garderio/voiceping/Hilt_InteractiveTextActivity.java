/*
 * A package-private base that injects an InteractiveTextActivity once its context is available.
 * The constructor adds a listener that calls inject(). inject() then gets the component through
 * GeneratedComponentManagerHolder and calls injectInteractiveTextActivity.
 */
package com.garderio.voiceping;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_InteractiveTextActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_InteractiveTextActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag limits injection to one run. The cast below throws ClassCastException if this
    // object is not a GeneratedComponentManagerHolder.
    if (!injected) {
      injected = true;
      ((InteractiveTextActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectInteractiveTextActivity(UnsafeCasts.<InteractiveTextActivity>unsafeCast(this));
    }
  }
}
