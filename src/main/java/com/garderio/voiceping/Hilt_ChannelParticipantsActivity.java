package com.garderio.voiceping;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ChannelParticipantsActivity: fills BaseActivity's and its own members.
 */
public abstract class Hilt_ChannelParticipantsActivity extends BaseActivity {
  private boolean injected = false;

  /**
   * Registering here, before any lifecycle callback, ties injection to the moment the context
   * becomes available.
   */
  Hilt_ChannelParticipantsActivity() {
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
    if (!injected) {
      // The flag is set before injecting, so a nested inject() call during injection returns at
      // once.
      injected = true;
      ((ChannelParticipantsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectChannelParticipantsActivity(UnsafeCasts.<ChannelParticipantsActivity>unsafeCast(this));
    }
  }
}
