/*
 * Lists device ids for the picker that adds devices to an existing group, and tracks which ones
 * the user has ticked. Every bind looks the id up in DeviceManager again, so names and icons
 * follow the current device list. A row click first tells the owner, then flips the id in the
 * selection and redraws all rows. The owner reads the finished selection through getSelect.
 */
package com.example.jiebao.modules.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 向已有分组添加设备时的设备选择列表适配器
 * <p>
 * Same rows and toggle selection as AddGroupStepTwoRecyclerViewAdapter, but the rows are device
 * IDs (resolved through DeviceManager at bind time) and the selection is an ArrayList, ready for
 * putStringArrayListExtra.
 */
public class AddGroupDeviceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The list is kept as passed, not copied here; getItemCount treats null as empty.
     */
    List<String> data;
    ItemOnclickListener itemOnclickListener;
    /**
     * Device IDs of the checked rows. A click adds the ID if absent and removes it if present.
     */
    ArrayList<String> selectDevice = new ArrayList<>();

    public AddGroupDeviceRecyclerViewAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns the live selection, so later clicks still change the list a caller holds.
     */
    public ArrayList<String> getSelect() {
        return this.selectDevice;
    }

    /**
     * Rows bound before the listener is set get it on their next bind.
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_group_step_two, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final String did = data.get(position);
        // Both branches set visibility because holders are reused; a recycled row would otherwise
        // keep the tick of the id it showed before.
        if (selectDevice.contains(did)) {
            itemHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            itemHolder.iv_select.setVisibility(View.GONE);
        }

        // A device that has gone from DeviceManager since the list was built shows its ID only.
        itemHolder.iv_device_icon.setImageDrawable(null);
        // Because the icon was cleared above, a recycled row whose product key matches none of the
        // branches below shows no icon instead of the previous device's.
        Device device = DeviceManager.getInstance().getDeviceForDid(did);
        if (device != null && device.getGizWifiDevice() != null) {
            // Default name: type prefix plus the last 6 characters of the MAC address
            itemHolder.tv_device_name.setText(device.getName());
            String productKey = device.getGizWifiDevice().getProductKey();
            if (productKey.equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
            } else if (productKey.equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
            } else if (productKey.equals("9cb3ec792e054c748eafe675469894e6")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_i_ic);
            } else if (productKey.equals("63632f4902094055ab3fd994c0d612fa")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_a_ic);
            } else if (productKey.equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.didingbeng);
            } else if (productKey.equals("269acf3108d6470fbc7a002cbc79ee36")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.didingbeng);
            } else if (productKey.equals("db6a58856402414283ec174642629eea")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.loop_pump_icon);
            } else if (productKey.equals("00276aa006684c05805c297f60058c3d")) {
                itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_c_ic);
            }
        } else {
            itemHolder.tv_device_name.setText(did);
        }

        // With no listener set, no row gets a click handler, so the selection can never change;
        // setItemOnclickListener is what makes rows selectable.
        if (itemOnclickListener != null) {
            itemHolder.linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The owner is told before the toggle, so inside its callback the selection
                    // still shows this row's state from before the click. Position is the one from
                    // the bind that set this handler.
                    itemOnclickListener.itemOnclickListener(v, position);
                    if (selectDevice.contains(did)) {
                        selectDevice.remove(did);
                    } else {
                        // Adding only when absent keeps each did at most once; for example,
                        // ticking A, then B, then A again leaves [B].
                        selectDevice.add(did);
                    }
                    // Redraws every row, not just this one, so the ticks and the positions
                    // captured in each handler are rebound.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : this.data.size();
    }

    /**
     * Looks its views up once per inflated row, so binding only sets values.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_device_name;
        ImageView iv_select;
        ImageView iv_device_icon;
        LinearLayout linearlayout;

        public ItemViewHolder(View view) {
            super(view);
            linearlayout = (LinearLayout) view.findViewById(R.id.linearlayout);
            tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_device_icon = (ImageView) view.findViewById(R.id.iv_device_icon);
        }
    }

    /**
     * Tells the owner which row position was clicked; the adapter updates the selection itself.
     */
    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int position);
    }
}
