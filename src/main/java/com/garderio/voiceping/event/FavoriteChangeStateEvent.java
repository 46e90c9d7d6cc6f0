/*
 * Wraps one FavoriteModel reference, set in the constructor and exposed read-only; the field holds
 * the caller's object itself, not a copy.
 */
package com.garderio.voiceping.event;

import com.garderio.voiceping.model.FavoriteModel;

public class FavoriteChangeStateEvent {
    FavoriteModel favoriteModel;

    public FavoriteChangeStateEvent(FavoriteModel favoriteModel) {
        this.favoriteModel = favoriteModel;
    }

    public FavoriteModel getFavoriteModel() {
        return favoriteModel;
    }
}
