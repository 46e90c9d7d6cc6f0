/*
 * Holds an ordered, mutable list of FavoriteModel entries that callers fill, reorder by swapping
 * two positions, and shrink by index.
 */
package com.garderio.voiceping.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Page {

    private List<FavoriteModel> items = new ArrayList<>();

    public List<FavoriteModel> getItems() {
        return items;
    }

    public void setItems(List<FavoriteModel> items) {
        // Keeps the given list itself rather than a copy, so later add, swap and remove calls also
        // change the caller's list.
        this.items = items;
    }

    public void addItem(FavoriteModel item) {
        this.items.add(item);
    }

    public void swapItems(int position1, int position2) {
        Collections.swap(items, position1, position2);
    }

    /**
     * Returns the entry that was removed. An index outside 0..size-1 makes get throw
     * IndexOutOfBoundsException before anything is removed.
     */
    public FavoriteModel removeItem(int position) {
        FavoriteModel r = items.get(position);
        this.items.remove(position);
        return r;
    }

    public void deleteItem(int position) {
        this.items.remove(position);
    }

}
