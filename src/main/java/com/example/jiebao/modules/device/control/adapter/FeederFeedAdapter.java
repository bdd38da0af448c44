/*
 * Shows feeder feeding entries, one row each, as a zero-padded time followed by a localized
 * quantity label and the feed amount. setData replaces the list held by reference and redraws all
 * rows. An optional listener gets row taps together with the row position.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.FeederFeed;

import java.util.List;

public class FeederFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<FeederFeed> data;

    public FeederFeedAdapter(Context context, List<FeederFeed> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<FeederFeed> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Callback for taps on a row's layout. It receives the tapped view and the position captured
     * at bind time.
     */
    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feeder_feed, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Values below 10 get a leading zero. For example, hour 7, minutes 5 and feed 3 show as
        // 07:05, two tabs, the label, a space and 3.
        String hourStr = data.get(position).getHour() < 10 ? "0" + data.get(position).getHour() : "" + data.get(position).getHour();
        String minutesStr = data.get(position).getMinutes() < 10 ? "0" + data.get(position).getMinutes() : "" + data.get(position).getMinutes();
        viewHolder.textView.setText(hourStr + ":" + minutesStr + "\t\t" + context.getResources().getString(R.string.text_quantity) + " "+data.get(position).getFeed());
        // The whole row layout is the tap target, not just the text, and no handler is attached
        // while no listener is set.
        if (itemOnclickListener != null) {
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnclickListener.itemOnclickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Read only during binding, so it should be set before rows are shown. This setter does not
     * rebind existing rows.
     */
    ItemOnclickListener itemOnclickListener;

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    /**
     * Both views are filled by ButterKnife.bind when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview)
        TextView textView;
        @BindView(R.id.r_set_time_slot)
        RelativeLayout relativeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
