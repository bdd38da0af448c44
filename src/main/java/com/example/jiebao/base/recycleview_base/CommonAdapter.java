/*
 * Single-layout RecyclerView adapter over a caller-owned list. Each row is inflated through
 * RecyclerViewHolder.get with this adapter as the click listener, and onBindViewHolder passes the
 * item at that position to convert.
 */
package com.example.jiebao.base.recycleview_base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的通用适配器。子类在 convert 里填充每一行，点击和长按通过 RecyclerAdapterListener
 * 回到子类。
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements RecyclerAdapterListener {

    private int layoutId;

    /**
     * The caller's list is kept as given; after changing it the caller must send the notify calls.
     */
    private List<T> data;

    public CommonAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always 0 here, since getItemViewType is not overridden.
        return RecyclerViewHolder.get(parent, layoutId, viewType, this);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so getItem is never called on null data.
        return data == null ? 0 : data.size();
    }

    /**
     * 把一条数据填到一行上
     */
    protected abstract void convert(RecyclerViewHolder holder, T item, int position);
}
