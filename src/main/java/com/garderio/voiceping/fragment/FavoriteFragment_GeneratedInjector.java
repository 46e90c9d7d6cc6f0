/*
 * Declares the call a dependency component uses to fill a FavoriteFragment's injected fields.
 */
package com.garderio.voiceping.fragment;

public interface FavoriteFragment_GeneratedInjector {
  void injectFavoriteFragment(FavoriteFragment favoriteFragment);
}
