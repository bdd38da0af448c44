/*
 * Fills a RecyclerView with the devices of one group, showing each device's name and a state icon.
 * setData replaces the whole list and redraws it. For each row, onBindViewHolder looks up the live
 * Device by the entry's did through DeviceManager, builds a name from the alias or a MAC-based
 * default, and picks an icon from the product key and the online status. Taps and long presses on
 * the icon are passed, with the row position, to the two listener interfaces, so the caller
 * decides what they do.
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

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.List;

public class GroupControlRecyclerViewAdapter extends RecyclerView.Adapter<GroupControlRecyclerViewAdapter.ViewHolder> {

    /**
     * Set only through setData, because the constructor leaves it null; setData must run before
     * the RecyclerView asks for the item count.
     */
    private List<GroupDevice> mValues;
    private Context mContext;
    /**
     * Both listeners are fixed at construction, so either every bind installs a handler or none
     * does.
     */
    private ItemOnclickListener itemOnclickListener;
    private ItemOnLongclickListener itemOnLongclickListener;

    public GroupControlRecyclerViewAdapter(Context context, ItemOnclickListener itemOnclickListener, ItemOnLongclickListener itemOnLongclickListener) {
        this.mContext = context;
        this.itemOnclickListener = itemOnclickListener;
        this.itemOnLongclickListener = itemOnLongclickListener;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show only after another
     * notify call.
     */
    public void setData(List<GroupDevice> list){
        this.mValues = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter binds from, so a caller can map a clicked position back to
     * its GroupDevice.
     */
    public List<GroupDevice> getData(){
        return mValues;
    }

    @Override
    public GroupControlRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // row still gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_list, parent, false);
        // The ViewHolder constructor binds its views, so the holder is ready for onBindViewHolder
        // as soon as it is returned.
        return new GroupControlRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupControlRecyclerViewAdapter.ViewHolder holder, final int position) {

        // The row's GroupDevice supplies only the did and a product key; the live Device holds the
        // alias, MAC, net status and switch state. The lookup result is used without a null check,
        // so every did in the list must be known to DeviceManager.
        Device mDevice = DeviceManager.getInstance().getDeviceForDid(mValues.get(position).did);

        //没有别名时，用mac地址后6位组成默认名字
        String macAddress = mDevice.gizWifiDevice.getMacAddress();

        //判断设备显示名字
        if (mValues.get(position).product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")){
            // The first three branches test the GroupDevice's product_key; the later ones test the
            // key reported by the device itself. With an empty alias the name is a prefix plus the
            // last six MAC characters: for a 12-character MAC such as 001122AABBCC, substring(6,
            // 12) gives AABBCC, so the name is LED_AABBCC. A MAC shorter than six characters would
            // make substring throw.
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.gizWifiDevice.getAlias()) ? "LED_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.gizWifiDevice.getAlias());
        }else if (mValues.get(position).product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")){
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.gizWifiDevice.getAlias()) ? "LED_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.gizWifiDevice.getAlias());
        }else if (mValues.get(position).product_key.equals("9cb3ec792e054c748eafe675469894e6")){
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.gizWifiDevice.getAlias()) ? "ATI_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.gizWifiDevice.getAlias());
        }else if (mDevice.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")){
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.getGizWifiDevice().getAlias()) ? "AQE_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.getGizWifiDevice().getAlias());
        }
        else if (mDevice.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.getGizWifiDevice().getAlias()) ? "AQR_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.getGizWifiDevice().getAlias());
        }else if (mDevice.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") || 
                mDevice.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") || 
                mDevice.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") ||
                mDevice.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") ||
                mDevice.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") ||
                mDevice.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")){
            // These six keys share the AQR_ default prefix with the single key in the branch
            // above.
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.getGizWifiDevice().getAlias()) ? "AQR_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.getGizWifiDevice().getAlias());
        }else if (mDevice.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")){
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.getGizWifiDevice().getAlias()) ? "S_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.getGizWifiDevice().getAlias());
        }else if (mDevice.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")){
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.getGizWifiDevice().getAlias()) ? "AQD_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.getGizWifiDevice().getAlias());
        }else if (mDevice.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")){
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.getGizWifiDevice().getAlias()) ? "OP_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.getGizWifiDevice().getAlias());
        }else if (mDevice.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")){
            // A product key that matches none of these branches leaves the name text unchanged.
            holder.tv_device_name.setText(TextUtils.isEmpty(mDevice.getGizWifiDevice().getAlias()) ? "F_" + macAddress.substring(macAddress.length()-6,macAddress.length()) : mDevice.getGizWifiDevice().getAlias());
        }

        //设备状态
        //在线状态
        if (mDevice.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline ||
                mDevice.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled){
            //判断是什么设备,6路灯
            if (mDevice.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                //开灯状态
                if (((SixRoadLight) mDevice).mSwitch){
                    // Only GizDeviceOnline and GizDeviceControlled count as online; every other
                    // net status takes the offline branch. For switchable products the icon
                    // follows the subclass's mSwitch, so DeviceManager must return a SixRoadLight
                    // for these light keys, or the cast throws ClassCastException.
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_on_round_icon);
                }else {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_off_round_icon);
                }
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
                //开灯状态
                if (((SixRoadLight) mDevice).mSwitch){
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_on_round_icon);
                }else {
                    holder.iv_device_state.setImageResource(R.mipmap.six_road_light_off_round_icon);
                }
            } else if (mDevice.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
                //开灯状态
                if (((SixRoadLight) mDevice).mSwitch){
                    // This key also casts to SixRoadLight, but uses its own open and close images.
                    holder.iv_device_state.setImageResource(R.mipmap.ait_open);
                }else {
                    holder.iv_device_state.setImageResource(R.mipmap.ati_close);
                }
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")){
                //开关状态
                if (((WavePump) mDevice).mSwitch){
                    // Cast to WavePump for this key; mSwitch chooses the on or off icon.
                    holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_on_round_icon);
                }else {
                    holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_off_round_icon);
                }
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") || 
                    mDevice.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")){

                // For this set of keys the icon is the same whether the device is online or
                // offline, and no switch state is read.
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);

            }else if (mDevice.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")){
                //回流泵和滴定泵暂时显示为不在线
                holder.iv_device_state.setImageResource(R.mipmap.loop_pump_offline_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")){
                //开关状态
                if (((WaterPump) mDevice).mSwitch){
                    // Cast to WaterPump for this key; mSwitch chooses the on or off icon.
                    holder.iv_device_state.setImageResource(R.mipmap.water_pump_on_round_icon);
                }else {
                    holder.iv_device_state.setImageResource(R.mipmap.water_pump_off_round_icon);
                }
            }
        }else { //如果设备离线
            if (mDevice.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                // Offline rows show one image per product family with no cast, so the switch state
                // is ignored; all three light keys share this offline image.
                holder.iv_device_state.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
                holder.iv_device_state.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
                holder.iv_device_state.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")){
                holder.iv_device_state.setImageResource(R.mipmap.wake_making_pump_offline_round_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") || 
                    mDevice.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") ||
                    mDevice.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")){
                holder.iv_device_state.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")){
                // This key gets a different offline resource from the one its online branch uses.
                holder.iv_device_state.setImageResource(R.mipmap.loop_pump_offline_round_icon);
            }else if (mDevice.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")){
                holder.iv_device_state.setImageResource(R.mipmap.water_pump_offline_round_icon);
            }
        }

        // Set again on every bind, replacing the handler a recycled holder kept from its previous
        // row; position is the value captured at bind time.
        if (itemOnclickListener != null) {
            holder.iv_device_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnclickListener.itemOnclickListener(v, position);
                }
            });
        }

        if (itemOnLongclickListener != null) {
            holder.iv_device_state.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemOnLongclickListener.itemOnLongclickListener(v, position);
                    // Returning true consumes the long press, so the click listener does not
                    // run when the finger lifts.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size: there are no headers or other view types, which
        // is why onCreateViewHolder ignores viewType.
        return mValues.size();
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_device_state;
        TextView tv_device_name;
        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds the generated ViewHolder_ViewBinding for this holder and fills
            // iv_device_state and tv_device_name; the returned Unbinder is not kept.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface ItemOnclickListener {  //声明一个监听接口  需要传入 view,和数据的位置
        /**
         * pos is the adapter position captured at bind time, and v is the state icon that was
         * tapped.
         */
        void itemOnclickListener(View v, int pos);
    }

    public interface ItemOnLongclickListener {
        /**
         * Called on a long press of the state icon; the adapter always reports the press as
         * consumed, whatever the handler does.
         */
        void itemOnLongclickListener(View v, int pos);
    }
}
