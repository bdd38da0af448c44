/*
 * Shows wireless switch timers as rows of start and stop time, each written as its value's string
 * form. The list is supplied only through setData, which also redraws all rows. An optional
 * listener receives taps on a row's layout together with the row position.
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
import com.example.jiebao.common.model.WirelessSwitchTimer;

import java.util.List;

public class SingleRoadTimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * This is null until setData is first called. getItemCount reads its size, so setData must run
     * before the adapter is attached or asked for its count.
     */
    List<WirelessSwitchTimer> timeList;

    public SingleRoadTimeRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WirelessSwitchTimer> timeList){
        this.timeList=timeList;
        this.notifyDataSetChanged();
    }

    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_road_time, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Concatenating with an empty string gives the value's plain string form, so no padding or
        // other formatting is applied here.
        viewHolder.tv_start_time_value.setText(timeList.get(position).getStartTime() + "");
        viewHolder.tv_stop_time_value.setText(timeList.get(position).getEndTime() + "");

        // With no listener set, the row layout gets no click handler.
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
        return timeList.size();
    }


    ItemOnclickListener itemOnclickListener;

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    /**
     * ButterKnife.bind fills the three views from the item view when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_start_time_value)
        TextView tv_start_time_value;
        @BindView(R.id.tv_stop_time_value)
        TextView tv_stop_time_value;
        @BindView(R.id.r_set_time_slot)
        RelativeLayout relativeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
