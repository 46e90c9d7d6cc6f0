/*
 * Injects members lazily, once per instance, since the receiver obtains a context, and with it the
 * component, only when onReceive runs.
 */
package com.garderio.voiceping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of PlayHistoryMessageIntentReceiver: injects its members from the application component on the first onReceive.
 */
public abstract class Hilt_PlayHistoryMessageIntentReceiver extends BroadcastReceiver {
  /**
   * Volatile, so that seeing true also makes the injected fields visible. Once injection is done,
   * the unlocked read skips the lock on later broadcasts.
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
        // Rechecked while holding the lock, so two calls arriving together cannot both inject.
        if (!injected) {
          ((PlayHistoryMessageIntentReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectPlayHistoryMessageIntentReceiver(UnsafeCasts.<PlayHistoryMessageIntentReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
