package io.rong.imkit.widget.adapter;

/**
 * Stand-in for the IM kit's generic list adapter base: an android.widget.BaseAdapter whose
 * subclasses answer items of type T.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    @Override
    public abstract T getItem(int position);
}
