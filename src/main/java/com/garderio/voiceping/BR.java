/*
 * Holds the single data-binding resource id, _all, fixed at zero.
 */
package com.garderio.voiceping;

public class BR {
  public static final int _all = 0;
}
