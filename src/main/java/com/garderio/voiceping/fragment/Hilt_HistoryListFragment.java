/*
 * Base class whose subclass must be HistoryListFragment, since inject casts this to that type.
 * onAttach wraps the host context in a ContextWrapper tied to this fragment's component, then
 * performs member injection once. generatedComponent and inject both use one
 * FragmentComponentManager that is created on first request. getContext returns that wrapper, and
 * inflation goes through a wrapped inflater, so contexts obtained from this fragment lead to its
 * component.
 */
package com.garderio.voiceping.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of HistoryListFragment: injects its members from the fragment component on attach.
 */
public abstract class Hilt_HistoryListFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays true after the first injection, so reattaching the fragment does not inject again.
   */
  private boolean injected = false;

  Hilt_HistoryListFragment() {
    super();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Made on the first attach; a later attach keeps this first wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Null while detached, as for any fragment; once attached, the context that carries the
   * fragment's component.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context wrapped around this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The volatile field plus the second check under the lock guarantee one manager for concurrent
    // first calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Because the flag is set first, an injection that throws is not repeated on the next attach.
    if (!injected) {
      injected = true;
      ((HistoryListFragment_GeneratedInjector) generatedComponent()).injectHistoryListFragment(UnsafeCasts.<HistoryListFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Combines this fragment and the superclass default factory into Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
