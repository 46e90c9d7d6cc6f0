/*
 * Supplies new CurrentUserReceiver instances through one shared factory object that takes no
 * dependencies.
 */
package com.garderio.voiceping.receiver;

import dagger.internal.Factory;

public final class CurrentUserReceiver_Factory implements Factory<CurrentUserReceiver> {
  @Override
  public CurrentUserReceiver get() {
    return newInstance();
  }

  public static CurrentUserReceiver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentUserReceiver newInstance() {
    return new CurrentUserReceiver();
  }

  /**
   * The holder class loads on the first create() call, so the single factory is built lazily and
   * then shared.
   */
  private static final class InstanceHolder {
    private static final CurrentUserReceiver_Factory INSTANCE = new CurrentUserReceiver_Factory();
  }
}
