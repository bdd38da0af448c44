/*
 * Shows a list of `FaultInfo` records in a `RecyclerView`, one `item_fault_list` row per record,
 * with an icon, device name, MAC, date, time and fault text. The adapter keeps the caller's list
 * by reference, and `setData` swaps it and redraws every row. Rows are bound by position; a tap on
 * a row goes to an optional listener along with that position. The listener has to be set before
 * rows are bound, because the click handler is attached only during binding.
 */
package com.example.jiebao.modules.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.FaultInfo;

import java.util.List;

public class FaultListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Shared with the caller, not copied; `getItemCount` reads its size, so it must not be null
     * whenever the list is drawn.
     */
    List<FaultInfo> data;
    /**
     * Optional; it is read when a row is clicked, not when the handler is created.
     */
    ItemOnclickListener itemOnclickListener;

    public FaultListRecyclerViewAdapter(Context context ,List<FaultInfo> data){
        this.context    =   context;
        this.data       =   data;
    }

    /**
     * Replaces the list reference and invalidates every row, so all visible rows are rebound from
     * the new list.
     */
    public void setData(List<FaultInfo> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Rows bound while this was still null got no click handler. They only pick one up when they
     * are bound again, for example after `setData`.
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with `attachToRoot` false so the parent supplies layout params, while the
        // `RecyclerView` itself adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fault_list,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because `onCreateViewHolder` only ever creates `ItemViewHolder`.
        ItemViewHolder viewHolder   =   (ItemViewHolder)holder;

        FaultInfo faultInfo         =   data.get(position);
        // The icon is picked by exact match on the product key, and several keys share one icon. A
        // key matching none of them clears the icon.
        if(faultInfo.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_a_ic);
        } else if(faultInfo.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.didingbeng);
        } else if(faultInfo.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")
                ||faultInfo.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                ||faultInfo.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")
                ||faultInfo.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")
                ||faultInfo.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")
                ||faultInfo.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.didingbeng);
        } else if(faultInfo.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_c_ic);
        } else if(faultInfo.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_c_ic);
        } else if(faultInfo.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.loop_pump_icon);
        } else if(faultInfo.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_f_ic);
        } else if(faultInfo.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_f_ic);
        } else if(faultInfo.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_i_ic);
        } else if(faultInfo.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            viewHolder.ivDeviceIcon.setImageResource(R.mipmap.dev_g_ic);
        } else {
            // Clearing matters because holders are recycled; without it, an unmatched row would
            // keep the icon of whatever record last used the holder.
            viewHolder.ivDeviceIcon.setImageDrawable(null);
        }

        // The text comes straight from the record's public fields, so a null field sets the view
        // to empty text.
        viewHolder.textViewName.setText(faultInfo.deviceName);
        viewHolder.textViewDate.setText(faultInfo.date);
        viewHolder.textViewTime.setText(faultInfo.time);
        viewHolder.textViewTips.setText(faultInfo.fault);
        viewHolder.textViewMac.setText(faultInfo.mac);

        // Without a listener, no handler is attached in this pass.
        if(itemOnclickListener != null) {
            viewHolder.linearLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when this row was bound, together with
                            // the clicked row layout.
                            itemOnclickListener.itemOnclickListener(v, position);
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size.
        return data.size();
    }


    /**
     * Callback for row taps. It receives the clicked row layout and its bound position.
     */
    public interface ItemOnclickListener {

        void itemOnclickListener(View view, int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.l_item_fault_list) LinearLayout linearLayout;
        @BindView(R.id.tv_device_name) TextView textViewName;
        @BindView(R.id.tv_device_mac) TextView textViewMac;
        @BindView(R.id.tv_date) TextView textViewDate;
        @BindView(R.id.tv_time) TextView textViewTime;
        @BindView(R.id.tv_tips) TextView textViewTips;
        @BindView(R.id.iv_icon) ImageView ivDeviceIcon;

        public ItemViewHolder(View view) {
            super(view);
            // Must run after `super(view)`: the fields are looked up inside `view`, and they stay
            // null until this call.
            ButterKnife.bind(this, view);
        }
    }
}
