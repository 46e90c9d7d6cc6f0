package com.garderio.voiceping;

/**
 * Entry point the component uses to inject a FavoriteActivity.
 */
public interface FavoriteActivity_GeneratedInjector {
  void injectFavoriteActivity(FavoriteActivity favoriteActivity);
}
