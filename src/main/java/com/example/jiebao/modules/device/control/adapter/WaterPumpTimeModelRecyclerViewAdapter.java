/*
 * Shows a device's schedules as rows in a RecyclerView. An entry whose getNoFilterName is
 * "new_program" is drawn as an add button, and every other entry is drawn as a named row. While
 * edit mode is on, rows show a next arrow; otherwise only the row whose name equals the selected
 * name shows a check mark. Each setter replaces its state and calls notifyDataSetChanged so all
 * rows rebind. Clicks on either kind of row go to the listener with the row's position.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.DeviceSchedule;

import java.util.List;

public class WaterPumpTimeModelRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    List<DeviceSchedule> data;

    ItemOnclickListener itemOnclickListener;

    /**
     * Name compared against each row's name field to decide which row shows the check mark.
     */
    private String select = "";

    /**
     * When true, rows show the next arrow and no check mark, whatever the selection.
     */
    private boolean editStatue;

    public WaterPumpTimeModelRecyclerViewAdapter(Context context, List<DeviceSchedule> data) {
        this.context = context;
        this.data = data;

    }

    public void setSelect(String select) {
        this.select = select;
        this.notifyDataSetChanged();
    }

    public String getSelect() {
        return select;
    }

    public void setData(List<DeviceSchedule> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void setEditStatue(boolean editStatue){
        this.editStatue = editStatue;
        super.notifyDataSetChanged();
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_time_program, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The add-button layout replaces the normal row. Both layouts are toggled on every bind
        // because holders are reused across positions.
        if (data.get(position).getNoFilterName().equals("new_program")) {
            itemHolder.relativeLayout.setVisibility(View.GONE);
            itemHolder.addLayout.setVisibility(View.VISIBLE);
            // A click listener is attached only if one was set before binding, so a listener set
            // later reaches only rows bound after that.
            if (itemOnclickListener != null){
                itemHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured when this row was last bound.
                        itemOnclickListener.itemOnclickListener(view,position);
                    }
                });
            }
        } else {
            itemHolder.relativeLayout.setVisibility(View.VISIBLE);
            itemHolder.addLayout.setVisibility(View.GONE);

            String name = data.get(position).getName();
            itemHolder.textView.setText(name);

            if (editStatue){
                itemHolder.iv_next.setVisibility(View.VISIBLE);
                itemHolder.iv_check.setVisibility(View.GONE);
            }else{
                itemHolder.iv_next.setVisibility(View.GONE);
                // Compares the public name field with select, so that field must not be null.
                if (data.get(position).name.equals(select)) {
                    itemHolder.iv_check.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.iv_check.setVisibility(View.GONE);
                }
            }
            if (itemOnclickListener != null){
                itemHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemOnclickListener.itemOnclickListener(view,position);

                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // data must be non-null from construction onward, since its size is read directly.
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;

        TextView textView;

        ImageView iv_check;

        ImageView iv_next;

        RelativeLayout addLayout;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemOnclickListener{
        void itemOnclickListener(View view , int position);
    }

    public List<DeviceSchedule> getData() {
        return data;
    }
}
