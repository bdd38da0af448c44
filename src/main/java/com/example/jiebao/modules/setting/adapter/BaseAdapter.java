package com.example.jiebao.modules.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Base for RecyclerView adapters whose rows are a list of strings (e.g. device IDs). Subclasses
 * keep the list they are given in notifyDataSetChanged(List) and refresh from it.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the rows with dataList and refreshes the list.
     */
    public abstract void notifyDataSetChanged(List<String> dataList);
}
