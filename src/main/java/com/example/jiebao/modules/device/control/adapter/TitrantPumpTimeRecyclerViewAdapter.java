/*
 * Shows a list of Channel records, one row per record, each with up to five time slots made of an
 * hour, a minute and a flow. The device inside the TitrantPump passed to setTitrantPump decides
 * the slot count: two product keys show one slot, two others show three, and any other key shows
 * all five. Times are written as zero-padded hh:mm and flows as plain numbers. The slot at the
 * channel index gets a highlight colour, and a click on the row layout is reported with its
 * position.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.Channel;
import com.example.jiebao.common.model.TitrantPump;

import java.util.List;

public class TitrantPumpTimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Channel> data;
    ItemOnclickListener itemOnclickListener;
    /**
     * Index of the slot to highlight, from 0 to 4. It defaults to 0, so slot 1 is highlighted
     * unless setChannel picks another; values outside 0 to 4 highlight none.
     */
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Must be set before the first bind, because onBindViewHolder reads the device's product key
     * on every row without a null check.
     */
    public void setTitrantPump(TitrantPump titrantPump) {
        this.titrantPump = titrantPump;
    }

    TitrantPump titrantPump;

    /**
     * The list is stored as given, and getItemCount reads its size without a null check, so a null
     * list fails on the first layout pass.
     */
    public TitrantPumpTimeRecyclerViewAdapter(Context context, List<Channel> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the stored list and redraws every row; the device and the highlighted channel stay
     * as they are.
     */
    public void setData(List<Channel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one layout, so viewType is ignored and every row gets the same holder
        // type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_titrant_pump_time, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The number of time slots shown depends on the device's product key
        if (titrantPump.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")
                || titrantPump.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            // Values below 10 get a leading zero: hour 7 and minute 5 become 07:05, while 12 and
            // 30 stay 12:30.
            String hour1 = (data.get(position).getHour() < 10 ? "0" + data.get(position).getHour() : data.get(position).getHour() + "");
            String minutes1 = (data.get(position).getMinutes() < 10 ? "0" + data.get(position).getMinutes() : data.get(position).getMinutes() + "");
            itemViewHolder.tv_supply_time_value1.setText(hour1 + ":" + minutes1);
            itemViewHolder.tv_recharge_value1.setText(data.get(position).getFlow() + "");
            // Slots 2 to 5 are set to GONE so they take no space in the row; their texts are not
            // written.
            itemViewHolder.tv_supply_time_value2.setVisibility(View.GONE);
            itemViewHolder.tv_recharge_value2.setVisibility(View.GONE);
            itemViewHolder.lyCH2.setVisibility(View.GONE);
            itemViewHolder.tv_supply_time_value3.setVisibility(View.GONE);
            itemViewHolder.tv_recharge_value3.setVisibility(View.GONE);
            itemViewHolder.lyCH3.setVisibility(View.GONE);
            itemViewHolder.tv_supply_time_value4.setVisibility(View.GONE);
            itemViewHolder.tv_recharge_value4.setVisibility(View.GONE);
            itemViewHolder.lyCH4.setVisibility(View.GONE);
            itemViewHolder.tv_supply_time_value5.setVisibility(View.GONE);
            itemViewHolder.tv_recharge_value5.setVisibility(View.GONE);
            itemViewHolder.lyCH5.setVisibility(View.GONE);
        } else if (titrantPump.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                || titrantPump.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            // This branch fills slots 1 to 3 from the plain, 2 and 3 getters and hides slots 4 and
            // 5.
            String hour1 = (data.get(position).getHour() < 10 ? "0" + data.get(position).getHour() : data.get(position).getHour() + "");
            String minutes1 = (data.get(position).getMinutes() < 10 ? "0" + data.get(position).getMinutes() : data.get(position).getMinutes() + "");
            itemViewHolder.tv_supply_time_value1.setText(hour1 + ":" + minutes1);
            itemViewHolder.tv_recharge_value1.setText(data.get(position).getFlow() + "");

            // Same padding rule as slot 1, applied to the second set of getters.
            String hour2 = (data.get(position).getHour2() < 10 ? "0" + data.get(position).getHour2() : data.get(position).getHour2() + "");
            String minutes2 = (data.get(position).getMinutes2() < 10 ? "0" + data.get(position).getMinutes2() : data.get(position).getMinutes2() + "");
            itemViewHolder.tv_supply_time_value2.setText(hour2 + ":" + minutes2);
            itemViewHolder.tv_recharge_value2.setText(data.get(position).getFlow2() + "");

            String hour3 = (data.get(position).getHour3() < 10 ? "0" + data.get(position).getHour3() : data.get(position).getHour3() + "");
            String minutes3 = (data.get(position).getMinutes3() < 10 ? "0" + data.get(position).getMinutes3() : data.get(position).getMinutes3() + "");
            itemViewHolder.tv_supply_time_value3.setText(hour3 + ":" + minutes3);
            itemViewHolder.tv_recharge_value3.setText(data.get(position).getFlow3() + "");

            itemViewHolder.tv_supply_time_value4.setVisibility(View.GONE);
            itemViewHolder.tv_recharge_value4.setVisibility(View.GONE);
            itemViewHolder.lyCH4.setVisibility(View.GONE);
            itemViewHolder.tv_supply_time_value5.setVisibility(View.GONE);
            itemViewHolder.tv_recharge_value5.setVisibility(View.GONE);
            itemViewHolder.lyCH5.setVisibility(View.GONE);
        } else {
            // Any other product key fills all five slots from the plain, 2, 3, 4 and 5 getters,
            // and hides nothing.
            String hour1 = (data.get(position).getHour() < 10 ? "0" + data.get(position).getHour() : data.get(position).getHour() + "");
            String minutes1 = (data.get(position).getMinutes() < 10 ? "0" + data.get(position).getMinutes() : data.get(position).getMinutes() + "");
            itemViewHolder.tv_supply_time_value1.setText(hour1 + ":" + minutes1);
            itemViewHolder.tv_recharge_value1.setText(data.get(position).getFlow() + "");

            String hour2 = (data.get(position).getHour2() < 10 ? "0" + data.get(position).getHour2() : data.get(position).getHour2() + "");
            String minutes2 = (data.get(position).getMinutes2() < 10 ? "0" + data.get(position).getMinutes2() : data.get(position).getMinutes2() + "");
            itemViewHolder.tv_supply_time_value2.setText(hour2 + ":" + minutes2);
            itemViewHolder.tv_recharge_value2.setText(data.get(position).getFlow2() + "");

            String hour3 = (data.get(position).getHour3() < 10 ? "0" + data.get(position).getHour3() : data.get(position).getHour3() + "");
            String minutes3 = (data.get(position).getMinutes3() < 10 ? "0" + data.get(position).getMinutes3() : data.get(position).getMinutes3() + "");
            itemViewHolder.tv_supply_time_value3.setText(hour3 + ":" + minutes3);
            itemViewHolder.tv_recharge_value3.setText(data.get(position).getFlow3() + "");

            String hour4 = (data.get(position).getHour4() < 10 ? "0" + data.get(position).getHour4() : data.get(position).getHour4() + "");
            String minutes4 = (data.get(position).getMinutes4() < 10 ? "0" + data.get(position).getMinutes4() : data.get(position).getMinutes4() + "");
            itemViewHolder.tv_supply_time_value4.setText(hour4 + ":" + minutes4);
            itemViewHolder.tv_recharge_value4.setText(data.get(position).getFlow4() + "");

            String hour5 = (data.get(position).getHour5() < 10 ? "0" + data.get(position).getHour5() : data.get(position).getHour5() + "");
            String minutes5 = (data.get(position).getMinutes5() < 10 ? "0" + data.get(position).getMinutes5() : data.get(position).getMinutes5() + "");
            itemViewHolder.tv_supply_time_value5.setText(hour5 + ":" + minutes5);
            itemViewHolder.tv_recharge_value5.setText(data.get(position).getFlow5() + "");
        }
        // Example: channel 2 colours the time and value of the third pair. Only the selected
        // pair's colour is set here; the other pairs are not touched.
        if (channel == 0) {
            itemViewHolder.tv_supply_time_value1.setTextColor(context.getResources().getColor(R.color.color_004f9f));
            itemViewHolder.tv_recharge_value1.setTextColor(context.getResources().getColor(R.color.color_004f9f));
        } else if (channel == 1) {
            itemViewHolder.tv_supply_time_value2.setTextColor(context.getResources().getColor(R.color.color_004f9f));
            itemViewHolder.tv_recharge_value2.setTextColor(context.getResources().getColor(R.color.color_004f9f));
        } else if (channel == 2) {
            itemViewHolder.tv_supply_time_value3.setTextColor(context.getResources().getColor(R.color.color_004f9f));
            itemViewHolder.tv_recharge_value3.setTextColor(context.getResources().getColor(R.color.color_004f9f));
        } else if (channel == 3) {
            itemViewHolder.tv_supply_time_value4.setTextColor(context.getResources().getColor(R.color.color_004f9f));
            itemViewHolder.tv_recharge_value4.setTextColor(context.getResources().getColor(R.color.color_004f9f));
        } else if (channel == 4) {
            itemViewHolder.tv_supply_time_value5.setTextColor(context.getResources().getColor(R.color.color_004f9f));
            itemViewHolder.tv_recharge_value5.setTextColor(context.getResources().getColor(R.color.color_004f9f));
        }
        // With no listener set, no click handler is attached. A listener set later takes effect
        // only for rows bound after that.
        if (itemOnclickListener != null) {
            itemViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured at bind time, so the reported index
                    // is the row's position when it was last bound.
                    itemOnclickListener.itemOnclickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, whatever the product key or channel.
        return data.size();
    }

    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int position);
    }

    /**
     * The fields stay package-private so the ItemViewHolder binding class can assign them;
     * ButterKnife.bind in the constructor fills them all before any bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_recharge_value1;
        TextView tv_supply_time_value1;

        TextView tv_recharge_value2;
        TextView tv_supply_time_value2;

        TextView tv_recharge_value3;
        TextView tv_supply_time_value3;

        TextView tv_recharge_value4;
        TextView tv_supply_time_value4;

        TextView tv_recharge_value5;
        TextView tv_supply_time_value5;

        /**
         * Containers around slots 1 to 5, hidden together with their texts when a device shows
         * fewer slots.
         */
        View lyCH1;
        View lyCH2;
        View lyCH3;
        View lyCH4;
        View lyCH5;

        RelativeLayout relativeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
