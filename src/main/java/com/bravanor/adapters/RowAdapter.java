/*
 * Base of the row adapters. It holds the item list and one row layout, inflates a new row for each
 * position, and lets the subclass's bind fill it. updateList swaps the list and notifies the list
 * view so it redraws.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravanor.lazylist.ImageLoader;

import java.util.List;

/**
 * A list of items shown one row layout each; a null list shows no rows.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    private List<T> list;
    private LayoutInflater mInflater;
    private int layout;
    protected Context context;
    protected ImageLoader imageLoader;

    protected RowAdapter(Context context, List<T> list, int layout) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.layout = layout;
        this.context = context;
        // Each adapter gets its own loader, which tracks that adapter's image views, while the
        // bitmap memory cache is shared by all loaders.
        this.imageLoader = new ImageLoader(context);
    }

    public void updateList(List<T> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter created before its data shows no rows.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The view passed in is never reused; each call inflates a new row, so bind always starts
        // from the layout's defaults.
        view = mInflater.inflate(layout, null);
        bind(view, list.get(position));
        return view;
    }

    /** Fills the row's views with the item. */
    protected abstract void bind(View view, T item);
}
