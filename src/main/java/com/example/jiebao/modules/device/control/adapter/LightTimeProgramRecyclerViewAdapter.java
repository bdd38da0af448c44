/*
 * Lists light time programs. A marker entry becomes an add button, and every other entry becomes a
 * program row showing its name. Two adapter fields drive the icons. In edit mode every row shows a
 * next arrow; otherwise only a row whose name equals the selected name shows a check. Changing the
 * data, the selection or the edit mode redraws all rows. Taps on the add layout or on a program
 * row both go to one optional listener, along with the row position.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.DeviceSchedule;

import java.util.List;

public class LightTimeProgramRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<DeviceSchedule> data;
    /**
     * Selected program name, compared with each row's name field when not editing. setSelect
     * redraws so the check moves.
     */
    private String select = "";
    /**
     * When true, rows show the next arrow and hide the check regardless of the selection.
     */
    private boolean editStatue;

    public LightTimeProgramRecyclerViewAdapter(Context context, List<DeviceSchedule> data) {
        this.context = context;
        this.data = data;
    }

    public void setSelect(String select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public String getSelect() {
        return select;
    }

    public void setData(List<DeviceSchedule> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        super.notifyDataSetChanged();
    }

    /**
     * A single callback serves both the add item and program rows. The view passed in is either
     * addLayout or relativeLayout.
     */
    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_program, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // An entry whose unfiltered name is new_program appears only as the add layout.
        // getNoFilterName must not return null here, since equals is called on it.
        if (data.get(position).getNoFilterName().equals("new_program")) {
            viewHolder.relativeLayout.setVisibility(View.GONE);
            viewHolder.addLayout.setVisibility(View.VISIBLE);

            if (itemOnclickListener != null) {
                viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemOnclickListener.itemOnclickListener(v, position);
                    }
                });
            }
        } else {
            viewHolder.relativeLayout.setVisibility(View.VISIBLE);
            viewHolder.addLayout.setVisibility(View.GONE);

                // The chained else branches make exactly one setText run: the LPS match, the SPS
                // match, or the raw name. getName must be non-null.
                if(data.get(position).getName().equals("LPS\u7a0b\u5e8f")){
                    viewHolder.textView.setText("LPS "+context.getString(R.string.text_program));
                }else
                    if(data.get(position).getName().equals("SPS\u7a0b\u5e8f")){
                        viewHolder.textView.setText("SPS "+context.getString(R.string.text_program));
                    }else
            viewHolder.textView.setText(data.get(position).getName());

            // Both icons get an explicit visibility in every branch, so a recycled holder does not
            // keep the previous row's icons.
            if (editStatue) {
                viewHolder.iv_next.setVisibility(View.VISIBLE);
                viewHolder.iv_check.setVisibility(View.GONE);
            } else {
                viewHolder.iv_next.setVisibility(View.GONE);
                // Compares the name field with select, so several rows sharing the selected name
                // would all show the check.
                if(data.get(position).name.equals(select)){
                    viewHolder.iv_check.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.iv_check.setVisibility(View.GONE);
                }
            }

            if (itemOnclickListener != null) {
                viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemOnclickListener.itemOnclickListener(v, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    ItemOnclickListener itemOnclickListener;

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    /**
     * Returns the held list itself, so edits made through it appear only after a notify call.
     */
    public List<DeviceSchedule> getData() {
        return data;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.r_layout)
        RelativeLayout relativeLayout;
        @BindView(R.id.tv_text)
        TextView textView;
        @BindView(R.id.iv_check)
        ImageView iv_check;
        @BindView(R.id.iv_next)
        ImageView iv_next;
        @BindView(R.id.r_add)
        RelativeLayout addLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
