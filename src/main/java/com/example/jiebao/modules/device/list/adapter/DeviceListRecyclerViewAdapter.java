/*
 * Feeds a RecyclerView with a mixed list of Device and Group entries, one row each, showing a name
 * and a round state icon. Callers fill the list through addItem, addItems and cleanItems, and each
 * change calls notifyDataSetChanged so every visible row rebinds. onBindViewHolder chooses the
 * label and icon from the GizWifiDevice product key. For devices it also uses the net status and
 * the mSwitch flag of the stored subclass. Taps and long presses on device rows go to the two
 * listener interfaces, while group rows only show a toast.
 */
package com.example.jiebao.modules.device.list.adapter;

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
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.ToastUtil;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Device List ViewAdapter
 */
public class DeviceListRecyclerViewAdapter extends RecyclerView.Adapter<DeviceListRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = DeviceListRecyclerViewAdapter.class.getSimpleName();
    /**
     * Entries appear in list order. Only Device and Group get text, icons or listeners from
     * onBindViewHolder. With the second constructor this is the caller's own list object, so
     * additions and clears made here also change that list.
     */
    private final List<Object> mValues;
    private Context mContext;
    /**
     * Both listeners may be null, as they are after the second constructor. The device click
     * handlers check before calling.
     */
    private OnDeviceSwitchListener mDeviceSwitchListener;
    private OnDeviceControlListener mDeviceControlListener;

    public DeviceListRecyclerViewAdapter(Context mContext, OnDeviceSwitchListener deviceSwitchListener, OnDeviceControlListener deviceControlListener) {
        this.mContext = mContext;
        mDeviceSwitchListener = deviceSwitchListener;
        mDeviceControlListener = deviceControlListener;
        mValues = new ArrayList<>();
    }

    /**
     * Leaves both listeners null, so taps and long presses on device rows call nothing.
     */
    public DeviceListRecyclerViewAdapter(Context mContext, List<Object> items) {
        this.mContext = mContext;
        mValues = items;
    }

    /**
     * Skips null and any item already present by equals(), so the same entry is not listed twice.
     * A rebind is requested only when something was actually added.
     */
    public void addItem(Object item) {
        if (item == null) {
            return;
        }

        if (!mValues.contains(item)) {
            mValues.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addItem, this appends everything as given, with no null or duplicate check, then
     * redraws the whole list.
     */
    public void addItems(List<Object> items) {
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the backing list in place, so getItemCount drops to zero and the view shows no rows.
     */
    public void cleanItems() {
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever its item type. viewType is always 0 here because
        // getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so each branch below sets the name, icon and listeners again. A
        // product key matching none of the branches leaves the name and icon from the holder's
        // previous item.
        holder.mItem = mValues.get(position);

        //设备条目
        if (holder.mItem instanceof Device) {
            final Device device = (Device) holder.mItem;
            // The default name is a prefix plus the last six characters of the MAC address. For a
            // 12-character value, substring(6, 12) keeps characters 6 through 11. A value shorter
            // than six characters makes substring throw.
            String macAddress = device.getGizWifiDevice().getMacAddress();
            //设置名称
            if(device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            } else if(device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
                holder.mTvDeviceName.setText( TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias() );
            }else if(device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("ATI_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            }else if(device.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("AQE_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            } else if(device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
                holder.mTvDeviceName.setText( TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("AQR_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias() );
            }else if(device.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") ||device.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") ||device.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") ||device.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") || device.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") || device.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("AQR_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            }else if(device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("S_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            }else if(device.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("AQD_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            }else if(device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("OP_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            }else if(device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")){
                holder.mTvDeviceName.setText(TextUtils.isEmpty(device.getGizWifiDevice().getAlias()) ? ("F_" + macAddress.substring(macAddress.length() - 6, macAddress.length())) : device.getGizWifiDevice().getAlias());
            }

            //设置状态图标
            if (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                if(device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")){
                    // mSwitch is read through a cast to the subclass matching each key. The object
                    // stored for that key must be of that type, or the cast throws
                    // ClassCastException.
                    if (((SixRoadLight) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_off_round_icon);
                    }
                } else if(device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
                    if (((SixRoadLight) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.six_road_light_off_round_icon);
                    }
                }else if(device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
                    if (((SixRoadLight) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.ait_open);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.ati_close);
                    }
                }else if(device.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")){
                    if (((WavePump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_off_round_icon);
                    }
                } else if(device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
                    if (((TitrantPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_off_round_icon);
                    }
                }else if(device.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") ||device.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") ||device.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") ||device.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") || device.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") || device.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")){
                    // These six keys share the titrant pump icons and read mSwitch through the
                    // TitrantPump cast.
                    if (((TitrantPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_off_round_icon);
                    }
                }else if(device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")){
                    if (((WirelessSwitch) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_off_round_icon);
                    }
                }else if(device.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")){
                    if (((WaterPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_off_round_icon);
                    }
                }else if(device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")){
                    // This key also reads mSwitch through WaterPump but uses the out-water pump
                    // icons rather than the water pump ones.
                    if (((WaterPump) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.out_water_pump_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.out_water_pump_off_round_icon);
                    }
                }else if(device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")){
                    if (((Feeder) holder.mItem).mSwitch) {
                        holder.mIvDeviceState.setImageResource(R.mipmap.feeder_on_round_icon);
                    } else {
                        holder.mIvDeviceState.setImageResource(R.mipmap.feeder_off_round_icon);
                    }
                }

            } else {
                // Offline icons depend only on the product key; mSwitch is not read in this
                // branch.
                if(device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
                }else if(device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.siz_road_light_offline_round_icon);
                }else if(device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.ati_offline);
                } else if(device.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.wake_making_pump_offline_round_icon);
                } else if(device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
                }else if(device.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36") ||device.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2") ||device.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59") ||device.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22") || device.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843") || device.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.titrant_pump_offline_round_icon);
                }else if(device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.loop_pump_offline_round_icon);
                }else if(device.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")){
                    holder.mIvDeviceState.setImageResource(R.mipmap.water_pump_offline_round_icon);
                }else if(device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.out_water_pump_offline_round_icon);
                }else if(device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                    holder.mIvDeviceState.setImageResource(R.mipmap.feeder_offline_round_icon);
                }
            }


            //设置设备长按控制事件
            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mDeviceControlListener != null) {
                        mDeviceControlListener.toDeviceControl(device);
                    }
                    // Consumed, so the click listener does not also switch the device when the
                    // press ends.
                    return true;
                }
            });

            // A short tap only passes the device to onDeviceSwitch. The adapter changes no state
            // itself, so the icon updates only after the caller changes the model and a notify
            // call rebinds the row.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDeviceSwitchListener != null) {
                        mDeviceSwitchListener.onDeviceSwitch(device);
                    }
                }
            });
        } else if (holder.mItem instanceof Group) {
            // Groups show group_name and an icon chosen from product_key. Only five keys have a
            // group icon; any other key keeps the holder's previous icon.
            Group mGroup = (Group) holder.mItem;
            holder.mTvDeviceName.setText(mGroup.group_name);
            if(mGroup.product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")){
                holder.mIvDeviceState.setImageResource(R.mipmap.light_group_round_icon);
            }else if(mGroup.product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")){
                holder.mIvDeviceState.setImageResource(R.mipmap.light_group_round_icon);
            }else if(mGroup.product_key.equals("9cb3ec792e054c748eafe675469894e6")){
                holder.mIvDeviceState.setImageResource(R.mipmap.ati_group);
            }else if(mGroup.product_key.equals("00276aa006684c05805c297f60058c3d")){
                 holder.mIvDeviceState.setImageResource(R.mipmap.waterpump_group);
            }else if(mGroup.product_key.equals("63632f4902094055ab3fd994c0d612fa")){
                holder.mIvDeviceState.setImageResource(R.mipmap.wave_group);
            }
            //点击事件
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.getInstance().shortToast(mContext.getString(R.string.text_group_now));
                }
            });

            //长按事件
            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumed, so the click handler's toast does not follow a long press.
                    return true;
                }
            });
        }

    }

    /**
     * Uses equals() on the backing list, the same test addItem uses to skip duplicates.
     */
    public boolean contains(Device device) {
        return mValues.contains(device);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's root view, the three bound child views and the item most recently bound to
     * it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.device_list_container)
        View deviceListBg;
        @BindView(R.id.iv_device_state)
        ImageView mIvDeviceState;
        @BindView(R.id.tv_device_name)
        TextView mTvDeviceName;

        /**
         * Replaced at the start of each onBindViewHolder. The listeners use the captured device,
         * not this field.
         */
        public Object mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills the @BindView fields from this row view. Each id must exist in the inflated
            // layout, or construction fails.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the Device of a row that was tapped briefly.
     */
    public interface OnDeviceSwitchListener {
        void onDeviceSwitch(Device device);
    }

    /**
     * Receives the Device of a row that was long-pressed. The press is consumed whether or not a
     * listener is set.
     */
    public interface OnDeviceControlListener {
        void toDeviceControl(Device device);
    }

}
