/*
 * Injects a PreviewActivity on the first context-available event. That event triggers inject(),
 * which looks up the component, casts it to PreviewActivity_GeneratedInjector and calls
 * injectPreviewActivity. A flag keeps this to a single run.
 */
package com.garderio.voiceping;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PreviewActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PreviewActivity() {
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
    // A false flag means injection has not started; setting it first means the body never runs a
    // second time.
    if (!injected) {
      injected = true;
      ((PreviewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectPreviewActivity(UnsafeCasts.<PreviewActivity>unsafeCast(this));
    }
  }
}
