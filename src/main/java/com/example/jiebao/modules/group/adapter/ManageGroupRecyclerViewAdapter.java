/*
 * Feeds a list of device ids into a RecyclerView, showing each device's name and icon and, in edit
 * mode, a delete button on each row. The caller supplies ids through notifyDataSetChanged(List)
 * and switches edit mode with setEditStatue, and both calls rebind every row. When a row is bound,
 * its id is looked up through DeviceManager and the device's product key picks a name prefix and
 * an icon. Taps on the delete button go to the registered DeleteOnclickListener along with the row
 * position.
 */
package com.example.jiebao.modules.group.adapter;

import android.content.Context;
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
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.modules.setting.adapter.BaseAdapter;

import java.util.List;

public class ManageGroupRecyclerViewAdapter extends BaseAdapter<RecyclerView.ViewHolder> {
    /**
     * Device ids (dids) in display order. This stays null until notifyDataSetChanged(List) is
     * called, and getItemCount reads it directly, so that call must come before the list is shown.
     */
    private List<String> mDataList;
    private Context mContext;
    /**
     * When true, every bound row shows its delete button; it changes only through setEditStatue.
     */
    private boolean editStatue;

    public void setDeleteOnclickListener(DeleteOnclickListener deleteOnclickListener) {
        this.deleteOnclickListener = deleteOnclickListener;
    }

    /**
     * Receives delete taps. It is attached to a row only when that row is bound, so a listener set
     * later reaches a row only after the row rebinds.
     */
    DeleteOnclickListener deleteOnclickListener;

    public ManageGroupRecyclerViewAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list itself, not a copy, then asks the base RecyclerView adapter to
     * rebind all rows.
     */
    @Override
    public void notifyDataSetChanged(List<String> mDataList) {
        this.mDataList = mDataList;
        super.notifyDataSetChanged();
    }

    /**
     * Rebinding all rows is what makes the new mode visible, because delete-button visibility is
     * set only in onBindViewHolder.
     */
    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_group_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Resolves the did at this position to its device. The casts to ViewHolder below hold
        // because onCreateViewHolder only ever creates that type.
        Device gizWifiDevice = DeviceManager.getInstance().getDeviceForDid(mDataList.get(position));
        // Example: with an empty alias and the MAC ACCF23112233, an LED-keyed device is named
        // LED_112233. If the alias is empty and the MAC is shorter than six characters, substring
        // throws.
        String mac = gizWifiDevice.gizWifiDevice.getMacAddress();
        // Without an alias, the name is a type prefix plus the last six MAC characters
        if (gizWifiDevice.gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.gizWifiDevice.getAlias()) ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.gizWifiDevice.getAlias());
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.gizWifiDevice.getAlias()) ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.gizWifiDevice.getAlias());
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.gizWifiDevice.getAlias()) ? "ATI_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.gizWifiDevice.getAlias());
        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "AQE_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());
        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());
        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {

            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());

        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                || gizWifiDevice.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")
                || gizWifiDevice.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")
                || gizWifiDevice.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")
                || gizWifiDevice.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());
        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "S_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());
        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "AQD_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());
        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "OP_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());
        } else if (gizWifiDevice.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            ((ViewHolder) holder).tv_device_name.setText(TextUtils.isEmpty(gizWifiDevice.getGizWifiDevice().getAlias()) ? "F_" + mac.substring(mac.length() - 6, mac.length()) : gizWifiDevice.getGizWifiDevice().getAlias());
        }

        // The icon comes from the same product key. Keys with no branch here, including several
        // that do get a name prefix above, fall to the last case, which clears the image so a
        // recycled row does not keep the previous device's icon.
        if (gizWifiDevice.gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.dev_f_ic);
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.dev_i_ic);
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.dev_a_ic);
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.didingbeng);
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.loop_pump_icon);
        } else if (gizWifiDevice.gizWifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            ((ViewHolder) holder).iv_device_icon.setImageResource(R.mipmap.dev_c_ic);
        } else {
            ((ViewHolder) holder).iv_device_icon.setImageDrawable(null);
        }

        // Visibility is set both ways on every bind because holders are reused between rows.
        if (editStatue) {
            ((ViewHolder) holder).iv_delete.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).iv_delete.setVisibility(View.GONE);
        }
        // The listener is read at bind time. The position passed to it is the one this row had
        // when it was bound, kept as a final parameter.
        if (deleteOnclickListener != null) {
            ((ViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOnclickListener.deleteOnclickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the did list, so an empty list shows no rows.
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.iv_device_icon)
        ImageView iv_device_icon;
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for delete-button taps, receiving the tapped view and the row's bound position.
     */
    public interface DeleteOnclickListener {
        void deleteOnclickListener(View view, int position);

    }
}
