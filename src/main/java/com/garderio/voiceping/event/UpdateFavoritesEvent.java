/*
 * Has no fields, so an instance conveys its signal only through its class type.
 */
package com.garderio.voiceping.event;

/**
 * Update favorites Event
 */
public class UpdateFavoritesEvent {

    public UpdateFavoritesEvent() {
        super();
    }
}
