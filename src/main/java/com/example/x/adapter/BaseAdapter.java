/*
 * Holds the items behind a RecyclerView whose rows all use one layout. Binding passes the item at
 * a position to the subclass's convert, and every list mutator ends with a full data-change
 * notification. The context is captured on attach and again on each row creation, and
 * startActivity uses it.
 */
package com.example.x.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for one item layout: subclasses fill each row in convert. The context is the
 * RecyclerView's, known once the adapter is attached.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final int layoutId;
    private final List<T> list = new ArrayList<>();
    protected Context context;

    public BaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, and that context is also kept for
        // startActivity.
        context = parent.getContext();
        return ViewHolder.createViewHolder(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The adapter's own list: change it, then notify. */
    public List<T> getList() {
        return list;
    }

    /** Replaces the items. */
    public void addList(List<T> items) {
        list.clear();
        list.addAll(items);
        // A full-change notification rebinds every visible row and runs no insert animations.
        notifyDataSetChanged();
    }

    /**
     * Items are added after the existing ones, so positions already shown keep their index.
     */
    public void appendList(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * New items go in front: prepending [c,d] to [a,b] gives [c,d,a,b], so every old position
     * shifts by items.size().
     */
    public void appendListTop(List<T> items) {
        list.addAll(0, items);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Needs context, which is set only once the adapter is attached or a row has been created;
     * before that it is null.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
