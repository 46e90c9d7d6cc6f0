/*
 * Builds the app-wide component and injects VoiceOverApplication's members. componentManager holds
 * a supplier that builds the singleton component with an ApplicationContextModule wrapping this
 * application. generatedComponent() goes through the manager, and onCreate calls
 * hiltInternalInject() to feed that component's generated injector.
 */
package com.garderio.voiceping;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of VoiceOverApplication: builds the singleton component on first use and injects the
 * application's members in onCreate, before any activity, service or receiver asks for its own
 * component.
 */
public abstract class Hilt_VoiceOverApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The module is given this application, so bindings that ask for the application context
      // receive it.
      return DaggerVoiceOverApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_VoiceOverApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injected before super.onCreate, so members are ready before Application.onCreate and before
    // any subclass code after its super call.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Set before injecting, so a second call does nothing.
      injected = true;
      ((VoiceOverApplication_GeneratedInjector) generatedComponent()).injectVoiceOverApplication(UnsafeCasts.<VoiceOverApplication>unsafeCast(this));
    }
  }
}
