/*
 * Injects a FavoriteActivity at most once. The constructor registers a context-available listener.
 * That listener calls inject(), which casts this activity's component to
 * FavoriteActivity_GeneratedInjector and passes the activity to it.
 */
package com.garderio.voiceping;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FavoriteActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_FavoriteActivity() {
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
    // Setting the flag before injecting turns any repeat call, from the listener or elsewhere,
    // into a no-op.
    if (!injected) {
      injected = true;
      ((FavoriteActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectFavoriteActivity(UnsafeCasts.<FavoriteActivity>unsafeCast(this));
    }
  }
}
