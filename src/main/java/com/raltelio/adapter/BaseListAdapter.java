/*
 * Provides a generic list adapter base that holds a context, a backing list and enabled and
 * clickable flags, and answers count, item and id lookups from that list; subclasses supply
 * getView. Every constructor chains down to the four-argument form, which builds the inflater from
 * the context. refreshItems swaps the list and tells attached views to redraw, while setItems only
 * swaps it.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context = null;
    protected List<T> items = null;

    protected int count = 0;
    protected boolean clickable = true;
    protected boolean enabled = true;

    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, List<T> items) {
        this(context, items, true, true);
    }

    public BaseListAdapter(Context context, List<T> items, boolean clickable, boolean enabled) {
        this.context = context;
        this.items = items;
        // getContext reads the field assigned just above, so the context must be stored before the
        // inflater is built.
        this.inflater = LayoutInflater.from(getContext());
        this.clickable = clickable;
        this.enabled = enabled;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports the same enabled state, whatever its position.
        return this.enabled;
    }

    protected View inflateView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void refreshItems(List<T> items) {
        setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null or empty list or a negative position; a position at or past the
        // size is passed to get unchanged.
        return (items != null && position >= 0 && (!items.isEmpty())) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return (long) position;
    }
}
