/*
 * Lists discovered devices, each with a display name and a check mark, and lets the user select
 * one of them. Selection state lives in a static map keyed by MAC address, so every adapter
 * instance shares it and it outlives any single adapter. Entries are created when items are added
 * or bound, reset by selectItem and dropped by cleanItems. A tap calls selectItem, which unselects
 * every entry, marks the tapped MAC, refreshes rows and then tells the listener.
 * getLastSelectedItem later recovers the chosen MAC by scanning the map.
 */
package com.example.jiebao.modules.device.add.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.utils.LogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDeviceSearchRecyclerViewAdapter extends RecyclerView.Adapter<NewDeviceSearchRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "NewDeviceSearchAdapter";
    /**
     * Per-MAC state values stored in sItemStateMap.
     */
    public static final int ITEM_STATE_UNSELECTED_FLAG = 0x00;
    public static final int ITEM_STATE_SELECTED_FLAG = 0x01;
    /**
     * Static and keyed by MAC, so two devices reporting the same MAC share one state, and the
     * state persists when a new adapter is created.
     */
    private static final HashMap<String, Integer> sItemStateMap = new HashMap<>();
    private final List<GizWifiDevice> mValues;
    private OnItemClickedListener mItemClickedListener;
    /**
     * Position last passed to selectItem, or -1 before any selection. cleanItems does not reset
     * it.
     */
    private int mLastPosition = -1;

    public NewDeviceSearchRecyclerViewAdapter(OnItemClickedListener listener) {
        mValues = new ArrayList<GizWifiDevice>();
        mItemClickedListener = listener;
    }

    /**
     * The given list is used directly. addItem, addItems and cleanItems modify it, so it must
     * support add and clear.
     */
    public NewDeviceSearchRecyclerViewAdapter(List<GizWifiDevice> items, OnItemClickedListener listener) {
        mValues = items;
        mItemClickedListener = listener;
    }

    public void addItem(GizWifiDevice device) {
        if (device == null)
            return;
        // A device already in the list by equals is skipped, so finding it again does not add a
        // second row.
        if (mValues.contains(device))
            return;
        mValues.add(device);
        notifyDataSetChanged();
        // An existing state is kept, so a device that is re-added after being selected stays
        // selected.
        if (!sItemStateMap.containsKey(device.getMacAddress())) {
            sItemStateMap.put(device.getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
        }
    }

    public void addItems(List<GizWifiDevice> items) {
        // Unlike addItem, this adds no duplicate check and resets every listed device to
        // unselected, including devices that were already present.
        mValues.addAll(items);
        for (GizWifiDevice device : mValues) {
            sItemStateMap.put(device.getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
        }
        notifyDataSetChanged();
    }

    public void cleanItems() {
        // The shared map is cleared too, so getLastSelectedItem returns null until the next
        // selection.
        sItemStateMap.clear();
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_new_device_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        // With no alias set, the name is a per-product prefix plus the last six characters of the
        // MAC. For example, ACCF234A1B2C under an LED key gives LED_4A1B2C. A non-empty alias
        // wins, and a MAC shorter than six characters throws. For a product key not listed, the
        // alias is shown, or the full MAC when the alias is empty.
        String macAddr=holder.mItem.getMacAddress();
        // 以下为判断不同产品key对应的名称
        if (holder.mItem.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "LED_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "LED_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "ATI_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQE_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "S_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQD_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "OP_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else if(holder.mItem.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "F_" + macAddr.substring(macAddr.length()-6,macAddr.length()) : holder.mItem.getAlias());
        } else {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? macAddr : holder.mItem.getAlias());
        }

        // Rows that never went through addItem, such as items from the list given to the
        // constructor, still get an entry here.
        if (!sItemStateMap.containsKey(holder.mItem.getMacAddress())) {
            sItemStateMap.put(holder.mItem.getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
        }
        if (isItemSelected(holder.mItem)) {
            holder.mCheckedImageview.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
            // checked.
            holder.mCheckedImageview.setVisibility(View.INVISIBLE);
        }

        // The position is captured at bind time. Every list change here calls
        // notifyDataSetChanged, which rebinds rows with their current positions.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
            }
        });
    }

    /**
     * Single selection: every device in the shared state map is unselected before this one
     * is marked.
     */
    public void selectItem(int position) {
        // Throws if position is outside the list.
        GizWifiDevice device = mValues.get(position);

        // The size check covers a list that shrank since the last selection, for example after
        // cleanItems emptied it.
        if (mLastPosition != -1 && mLastPosition < mValues.size()){
            sItemStateMap.put(mValues.get(mLastPosition).getMacAddress(), ITEM_STATE_UNSELECTED_FLAG);
            notifyItemChanged(mLastPosition);
        }
        // Resets every entry, including MACs no longer in the list, so only the device marked next
        // is left selected.
        for (Map.Entry<String, Integer> entry : sItemStateMap.entrySet()) {
            entry.setValue(ITEM_STATE_UNSELECTED_FLAG);
        }
        // This only schedules a rebind, so the redrawn rows read the selected flag written on the
        // next line.
        notifyDataSetChanged();
        sItemStateMap.put(device.getMacAddress(), ITEM_STATE_SELECTED_FLAG);

        notifyItemChanged(position);
        // Example: tapping row 2 and then row 0 unselects row 2's MAC in the block above, marks
        // row 0 and stores 0 here.
        mLastPosition = position;
        // The listener runs after the map is updated, so getLastSelectedItem already returns this
        // device's MAC inside the callback.
        if (mItemClickedListener != null) {
            mItemClickedListener.onItemClicked(device);
        }

    }

    /**
     * Returns a MAC address, not a device, or null when nothing is selected.
     */
    public String getLastSelectedItem() {
        for (String key : sItemStateMap.keySet()) {
            // The stored Integer is unboxed for ==, so the comparison is by value. If several
            // entries held the flag, HashMap iteration order would decide which MAC is returned.
            if (sItemStateMap.get(key) == ITEM_STATE_SELECTED_FLAG)
                return key;
        }
        return null;
    }

    public int getItemState(GizWifiDevice device) {
        // A MAC that was never added or bound reads as unselected rather than failing.
        if (!sItemStateMap.containsKey(device.getMacAddress()))
            return ITEM_STATE_UNSELECTED_FLAG;
        else
            return sItemStateMap.get(device.getMacAddress());
    }

    public boolean isItemSelected(GizWifiDevice device) {
        return getItemState(device) == ITEM_STATE_SELECTED_FLAG;
    }

    /**
     * Only devices in the current list are overwritten. Map entries for other MACs keep their
     * state.
     */
    private void setAllItemsToState(int flag) {
        LogUtil.d("setAllItemsToState() called with: flag = [" + flag + "]");
        for (GizWifiDevice device : mValues) {
            sItemStateMap.put(device.getMacAddress(), flag);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Called from selectItem with the tapped device once its state is set.
     */
    public interface OnItemClickedListener {
        void onItemClicked(GizWifiDevice gizWifiDevice);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.device_name_textview)
        TextView mDeviceNameTextview;
        @BindView(R.id.checked_imageview)
        ImageView mCheckedImageview;
        public GizWifiDevice mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
}
