/*
 * Single-method callback that receives the new favorite flag.
 */
package com.garderio.voiceping.event;

public interface OnFavoriteUpdate {

    void onFavorite(boolean isFavorite);

}
