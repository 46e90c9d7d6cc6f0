/*
 * Gives HeadlessService its injected members. onCreate calls inject() first, which gets the
 * service component from a lazily created ServiceComponentManager and passes the service to its
 * generated injector.
 */
package com.garderio.voiceping;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of HeadlessService: injects its members from the service component in onCreate.
 */
public abstract class Hilt_HeadlessService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before Service.onCreate and before any subclass code that follows its super
    // call.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock, so concurrent first calls create one manager.
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeat calls do nothing.
      injected = true;
      ((HeadlessService_GeneratedInjector) generatedComponent()).injectHeadlessService(UnsafeCasts.<HeadlessService>unsafeCast(this));
    }
  }
}
