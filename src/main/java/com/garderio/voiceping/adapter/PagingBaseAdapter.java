package com.garderio.voiceping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic list adapter that inflates one view per item and delegates binding to a {@link Renderer}.
 *
 * @param <T> the class type. It require to override equals and hashcode for member variable compare.
 */
public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    public interface Renderer<T> {
        void render(T t, int position);
    }

    protected List<T> items = new ArrayList<T>();
    Context context;
    LayoutInflater inflater;


    /**
     * @param context the context who is the current holder of this adapter.
     */
    public PagingBaseAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // setItems can store null; the count is then 0.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so equal items share an id and an item whose hashCode
        // changes gets a new id.
        T item = getItem(position);
        return item.hashCode();
    }

    public void addMoreItems(List<T>  newItems, boolean addToLast) {
        if(addToLast) {
            this.items.addAll(newItems);
        } else {
            // Inserting at 0 keeps the new items in their own order ahead of the current ones;
            // [c,d] added to [a,b] gives [c,d,a,b].
            items.addAll(0, newItems);
        }
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        this.items.clear();
    }

    public void remove(T object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public void update(T message){
        // indexOf and remove both use equals, so the given instance replaces the first equal
        // element at the same index and the row keeps its position.
        int ind = items.indexOf(message);
        if(ind>=0){
            items.remove(message);
            items.add(ind,message);
            notifyDataSetChanged();
        }
    }

    public void add(T object) {
        items.add(object);
        notifyDataSetChanged();
    }

    public void add(int index, T object) {
        items.add(index, object);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // The list is stored by reference, so later changes the caller makes to it are shown after
        // the next data change notification.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Inflates a new view when none can be reused and keeps its renderer as the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Renderer<T> renderer = null;
        if (null == convertView) {
            convertView = inflater.inflate(getViewResourceId(position), parent, false);
            renderer = getRenderer(convertView);
            convertView.setTag(renderer);
        } else{
            // A recycled view reuses the renderer stored as its tag when it was inflated, so every
            // inflated view must pass through the branch above.
            renderer = (Renderer<T>) convertView.getTag();
        }
        T item = getItem(position);
        // For a null item the view is returned as it was, with nothing rendered.
        if(null != item) {
            renderer.render(item, position);
        }
        return convertView;
    }

    /**
     * Called once for each newly inflated view; the returned Renderer is reused whenever that view is recycled.
     * @param view the inflated item view
     */
    protected abstract Renderer<T> getRenderer(View view);

    /**
     * Layout resource of the list item.
     * @param position the item position
     * @return the layout resource id to inflate
     */
    protected abstract int getViewResourceId(int position);

}
