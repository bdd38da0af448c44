/*
 * Shows Wi-Fi scan results as rows, each displaying the network's SSID, and passes a tapped result
 * to a listener. setData replaces the whole list and asks for a full redraw. Each bind stores the
 * result in the holder and attaches a click handler that reports the holder's current item. The
 * adapter keeps the caller's list by reference rather than copying it.
 */
package com.example.jiebao.modules.device.add.adapter;

import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;

import java.util.ArrayList;
import java.util.List;

public class NewDeviceSearchForApRecyclerViewAdapter extends RecyclerView.Adapter<NewDeviceSearchForApRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "NewDeviceSearchForApRecyclerViewAdapter";
    private List<ScanResult> mValues;
    private OnItemClickedListener mItemClickedListener;

    /**
     * 更新数据，并通知数据更新UI
     */
    public void setData(List<ScanResult> datas) {
        // The caller's list is kept as is, so later edits to it appear only after another notify.
        // A null list makes getItemCount throw.
        mValues = datas;
        notifyDataSetChanged();
    }

    /**
     * Starts empty, so the count is zero until setData is called.
     */
    public NewDeviceSearchForApRecyclerViewAdapter(OnItemClickedListener listener) {
        mValues = new ArrayList<ScanResult>();
        mItemClickedListener = listener;
    }

    public NewDeviceSearchForApRecyclerViewAdapter(List<ScanResult> items, OnItemClickedListener listener) {
        mValues = items;
        mItemClickedListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_new_device_for_ap_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mDeviceNameTextview.setText(holder.mItem.SSID);

        // The handler reads holder.mItem when tapped, so a recycled holder reports the result it
        // was last bound to. With a null listener, taps do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mItemClickedListener)
                    mItemClickedListener.onItemClicked(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * mDeviceNameTextview is filled by the generated binding class during ButterKnife.bind, and
     * mItem is reassigned on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.device_name_textview)
        TextView mDeviceNameTextview;
        public ScanResult mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(ScanResult scanResult);
    }
}
