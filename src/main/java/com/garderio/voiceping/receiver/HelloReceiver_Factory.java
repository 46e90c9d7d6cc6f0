/*
 * Supplies new HelloReceiver instances through one lazily built, shared factory that needs no
 * dependencies.
 */
package com.garderio.voiceping.receiver;

import dagger.internal.Factory;

public final class HelloReceiver_Factory implements Factory<HelloReceiver> {
  @Override
  public HelloReceiver get() {
    return newInstance();
  }

  public static HelloReceiver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HelloReceiver newInstance() {
    return new HelloReceiver();
  }

  private static final class InstanceHolder {
    private static final HelloReceiver_Factory INSTANCE = new HelloReceiver_Factory();
  }
}
