/*
 * Injects members on demand, once per instance, since the receiver first gets a context when a
 * broadcast reaches onReceive.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CurrentUserReceiver: injects its members from the application component on the first onReceive.
 */
public abstract class Hilt_CurrentUserReceiver extends BroadcastReceiver {
  /**
   * Volatile, so a thread that reads true also sees the injected fields. Once set, this flag lets
   * later calls skip the lock entirely.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // Rechecked while holding the lock, so only one of two racing calls performs the
        // injection.
        if (!injected) {
          ((CurrentUserReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectCurrentUserReceiver(UnsafeCasts.<CurrentUserReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
