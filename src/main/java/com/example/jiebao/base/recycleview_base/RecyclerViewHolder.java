/*
 * Holder that inflates a row, sends its taps and long presses to the adapter listener, and caches
 * child views by id. The listeners are set once at creation and read the holder's current adapter
 * position on each event.
 */
package com.example.jiebao.base.recycleview_base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的 ViewHolder，按 id 缓存子控件，并把整行的点击和长按交给适配器。
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; filled the first time getView asks for each id.
     */
    private SparseArray<View> views = new SparseArray<>();

    private RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The listeners capture holder, not a position, so a recycled holder reports the row it shows
     * now.
     */
    static RecyclerViewHolder get(ViewGroup parent, int layoutId, final int viewType, final RecyclerAdapterListener listener) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or not yet laid out; such taps
                // are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position, viewType);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false for NO_POSITION, and otherwise the listener's answer, so a long
                // press is consumed only when the listener returns true.
                return position != RecyclerView.NO_POSITION && listener.onItemLongClick(v, position, viewType);
            }
        });
        return holder;
    }

    /**
     * 按 id 取行里的控件，找过一次后缓存
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored too, but the null check makes an id missing from the row be
        // searched again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // result is used.
        return (V) view;
    }
}
