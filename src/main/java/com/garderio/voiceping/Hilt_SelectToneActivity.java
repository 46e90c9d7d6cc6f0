/*
 * Injects a SelectToneActivity at most once. A listener added in the constructor calls inject()
 * when a context is available. inject() then obtains the component through
 * GeneratedComponentManagerHolder and passes the activity to its
 * SelectToneActivity_GeneratedInjector.
 */
package com.garderio.voiceping;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelectToneActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SelectToneActivity() {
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
    // Only the first call gets past this check; the flag is raised before the injector runs, so
    // later calls change nothing.
    if (!injected) {
      injected = true;
      ((SelectToneActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectSelectToneActivity(UnsafeCasts.<SelectToneActivity>unsafeCast(this));
    }
  }
}
