/*
 * Injects a MessageActivity a single time. The constructor registers a listener whose callback
 * calls inject(). inject() passes the activity to the component's
 * MessageActivity_GeneratedInjector, unless injection has already happened.
 */
package com.garderio.voiceping;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MessageActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MessageActivity() {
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
    // The flag is set before the injector call, so a second inject() made during or after
    // injection returns at once.
    if (!injected) {
      injected = true;
      ((MessageActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectMessageActivity(UnsafeCasts.<MessageActivity>unsafeCast(this));
    }
  }
}
