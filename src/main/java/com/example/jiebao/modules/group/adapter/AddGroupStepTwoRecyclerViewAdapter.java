/*
 * Backs a selectable device list in which each row shows a device name, an icon and a check mark.
 * Tapping a row toggles that device's did in a list of selected ids. Callers pass in the device
 * list and, optionally, a starting selection. onBindViewHolder builds each row's display from the
 * device's product key, alias and MAC address, and reads the selection to show or hide the check
 * mark. Each click tells the listener, updates the selection and rebinds every row, so getSelect
 * reflects the taps made so far.
 */
package com.example.jiebao.modules.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.Device;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分组时设备选择列表适配器
 */

public class AddGroupStepTwoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Device> data;
    ItemOnclickListener itemOnclickListener;
    /**
     * Holds did strings, not positions. It starts empty, so no row is checked until setSelect is
     * called or a tap adds an id.
     */
    List<String> selectDevice = new ArrayList<>();

    public AddGroupStepTwoRecyclerViewAdapter(Context context, List<Device> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later taps add to and remove from that
     * same list. It must not be null, because onBindViewHolder calls contains on it.
     */
    public void setSelect(List<String> selectDevice) {
        this.selectDevice = selectDevice;
        notifyDataSetChanged();
    }

    public List<String> getSelect() {
        return this.selectDevice;
    }

    /**
     * Swaps the backing list and rebinds all rows. The list must not be null, since getItemCount
     * reads its size.
     */
    public void setData(List<Device> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder attaches the row click handler
     * only when a listener is present at bind time.
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_group_step_two, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final GizWifiDevice gizWifiDevice = data.get(position).getGizWifiDevice();
        // Membership is checked by did, so the check mark follows the device even if its position
        // in data changes.
        if (selectDevice.contains(gizWifiDevice.getDid())) {
            itemHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            itemHolder.iv_select.setVisibility(View.GONE);
        }
        // Default name: type prefix plus the last 6 characters of the MAC address
        String mac = gizWifiDevice.getMacAddress();
        if (gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            // A blank alias falls back to the prefix plus the MAC tail. For example, a
            // 12-character MAC "ACCF23A1B2C3" gives substring(6, 12) = "A1B2C3" and the name
            // "LED_A1B2C3". The MAC must have at least 6 characters, or substring throws.
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "LED_" + mac.substring(mac.length() - 6,
                            mac.length()) : gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "LED_" + mac.substring(mac.length() - 6,
                            mac.length()) : gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "ATI_" + mac.substring(mac.length() - 6,
                            mac.length()) : gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "AQE_" + mac.substring(mac.length() - 6, mac.length()) :
                    gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "AQR_" + mac.substring(mac.length() - 6, mac.length()) :
                    gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") ||
                gizWifiDevice.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") ||
                gizWifiDevice.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") ||
                gizWifiDevice.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") ||
                gizWifiDevice.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") ||
                gizWifiDevice.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "AQR_" + mac.substring(mac.length() - 6, mac.length()) :
                    gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "S_" + mac.substring(mac.length() - 6, mac.length()) :
                    gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "AQD_" + mac.substring(mac.length() - 6, mac.length()) :
                    gizWifiDevice.getAlias());

        } else if (gizWifiDevice.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "OP_" + mac.substring(mac.length() - 6, mac.length()) :
                    gizWifiDevice.getAlias());

        }else if (gizWifiDevice.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            itemHolder.tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getAlias()) ?
                    "F_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getAlias());

        }

        // The icon lookup matches fewer keys than the name lookup. Keys it does not match leave
        // iv_device_icon unchanged.
        if (gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_f_ic);

        } else if (gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_f_ic);

        } else if (gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_i_ic);

        } else if (gizWifiDevice.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_a_ic);

        } else if (gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.didingbeng);

        } else if (gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.didingbeng);

        } else if (gizWifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.loop_pump_icon);

        } else if (gizWifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            itemHolder.iv_device_icon.setImageResource(R.mipmap.dev_c_ic);

        }
        if (itemOnclickListener != null) {
            itemHolder.linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called first, so it sees the selection as it was before this
                    // tap. Then the did is toggled, and notifyDataSetChanged rebinds every row to
                    // redraw the check marks.
                    itemOnclickListener.itemOnclickListener(v, position);
                    if (selectDevice.contains(gizWifiDevice.getDid())) {
                        selectDevice.remove(gizWifiDevice.getDid());
                    } else {
                        selectDevice.add(gizWifiDevice.getDid());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Gives one row per device.
        return this.data.size();
    }

    /**
     * Its four view fields are filled by ButterKnife.bind through ItemViewHolder_ViewBinding,
     * which assigns them directly and so needs them non-private.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_device_name;
        ImageView iv_select;
        ImageView iv_device_icon;
        LinearLayout linearlayout;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped row view and the adapter position captured when that row was bound.
     */
    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int position);
    }
}
