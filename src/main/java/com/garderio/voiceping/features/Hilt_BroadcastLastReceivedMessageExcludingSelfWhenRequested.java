/*
 * Delays member injection to the first onReceive, using the component reached from the Context
 * that delivered the broadcast. The subclass's onReceive must call super first so its fields are
 * set before use. The flag and the lock make injection run once per receiver instance.
 */
package com.garderio.voiceping.features;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of BroadcastLastReceivedMessageExcludingSelfWhenRequested: injects its members from the application component on the first onReceive.
 */
public abstract class Hilt_BroadcastLastReceivedMessageExcludingSelfWhenRequested extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    // Double-checked locking: the volatile flag skips the lock after the first injection, and the
    // second check stops a racing call from injecting twice.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((BroadcastLastReceivedMessageExcludingSelfWhenRequested_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectBroadcastLastReceivedMessageExcludingSelfWhenRequested(UnsafeCasts.<BroadcastLastReceivedMessageExcludingSelfWhenRequested>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
