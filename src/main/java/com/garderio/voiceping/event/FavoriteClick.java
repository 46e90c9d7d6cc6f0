/*
 * Read-only getters expose a favorite flag, a chat type and an ID; the fields are package-private,
 * so only code in this package can write them after construction.
 */
package com.garderio.voiceping.event;

public class FavoriteClick {
    boolean isFavorite;
    int chatType;
    int id;

    public FavoriteClick(boolean isFavorite, int chatType, int id) {
        this.isFavorite = isFavorite;
        this.chatType = chatType;
        this.id = id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public int getChatType() {
        return chatType;
    }

    public int getId() {
        return id;
    }
}
