/*
 * Shows a list of GizWifiDevice objects in a RecyclerView, one row per device with a display name
 * and a logo, and passes taps on a row to an OnItemClickedListener. Callers fill the list with
 * addItem, addItems or cleanItems, each of which redraws the whole list. onCreateViewHolder
 * inflates a row and ViewHolder binds its views through ButterKnife. onBindViewHolder then picks
 * the name and logo from the device's product key.
 */
package com.example.jiebao.modules.device.ap.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.List;

public class ApControlRecyclerViewAdapter extends RecyclerView.Adapter<ApControlRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "NewDeviceSearchAdapter";
    /**
     * With the second constructor this is the caller's own list object, so the caller's later
     * changes reach the adapter without any notify call.
     */
    private final List<GizWifiDevice> mValues;
    /**
     * May be null; clicks are then ignored, since the check happens at click time.
     */
    private OnItemClickedListener mItemClickedListener;

    public ApControlRecyclerViewAdapter(OnItemClickedListener itemClickedListener) {
        mValues = new ArrayList<>();
        this.mItemClickedListener = itemClickedListener;
    }

    /**
     * items must not be null, because getItemCount and the add methods call it directly.
     */
    public ApControlRecyclerViewAdapter(List<GizWifiDevice> items, OnItemClickedListener itemClickedListener) {
        mValues = items;
        this.mItemClickedListener = itemClickedListener;
    }

    /**
     * Ignores null and any device the list already holds by equals, so adding the same device
     * twice gives one row.
     */
    public void addItem(GizWifiDevice item) {
        if (item != null && !mValues.contains(item)) {
            this.mValues.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addItem, this neither skips duplicates nor filters nulls, and a null list throws.
     */
    public void addItems(List<GizWifiDevice> items) {
        this.mValues.addAll(items);
        this.notifyDataSetChanged();
    }

    public void cleanItems() {
        this.mValues.clear();
        this.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_ap_control_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The fallback names take the last 6 characters of this MAC, so it must have at least 6 or
        // substring throws. For example, "ACCF23A1B2C3" gives substring(6, 12) = "A1B2C3", and for
        // the first two keys that yields "LED_A1B2C3".
        String mac = holder.mItem.getMacAddress();

        // Without an alias, the name is a product prefix plus the last 6 characters of the MAC address
        if (holder.mItem.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            // A non-empty alias always wins over the generated name. Only the 15 keys in this
            // chain set the name, and for any other key the TextView keeps the text it already
            // had. Seven keys share the "AQR_" prefix and two share "LED_".
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "ATI_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQE_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "S_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "AQD_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "OP_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        } else if (holder.mItem.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            holder.mDeviceNameTextview.setText(TextUtils.isEmpty(holder.mItem.getAlias()) ? "F_" + mac.substring(mac.length() - 6, mac.length()) : holder.mItem.getAlias());
        }
        // This chain covers the same 15 keys as the name chain, so a new product key needs a
        // branch in both. The keys are all distinct, so the order of the checks does not change
        // the result. The seven "AQR_" keys all get dev_b_ic and the two "LED_" keys both get
        // dev_f_ic.
        if (holder.mItem.getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_a_ic);
        } else if (holder.mItem.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        } else if (holder.mItem.getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        } else if (holder.mItem.getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        } else if (holder.mItem.getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        } else if (holder.mItem.getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        } else if (holder.mItem.getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        } else if (holder.mItem.getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_b_ic);
        } else if (holder.mItem.getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_c_ic);
        } else if (holder.mItem.getProductKey().equals("db6a58856402414283ec174642629eea")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_e_ic);
        } else if (holder.mItem.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);
        } else if (holder.mItem.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_f_ic);
        } else if (holder.mItem.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_i_ic);
        } else if (holder.mItem.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_d_ic);
        } else if (holder.mItem.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            holder.mDeviceLogoImageview.setImageResource(R.mipmap.dev_g_ic);
        }


        // A new listener replaces the old one on each bind. It reads holder.mItem when the tap
        // happens, so it reports the device most recently bound to this row.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mItemClickedListener) {
                    mItemClickedListener.onItemClicked(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so it stays correct only if changes to a caller-supplied list are
        // followed by a notify call.
        return mValues.size();
    }

    /**
     * The two view fields are package-private so the generated binding class in this package can
     * assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        TextView mDeviceNameTextview;

        ImageView mDeviceLogoImageview;

        /**
         * Set on every bind and read by the click listener, so it is null only before the first
         * bind.
         */
        public GizWifiDevice mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Must run after mView is set from super; it fills mDeviceNameTextview and
            // mDeviceLogoImageview, which onBindViewHolder uses right away.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets the device behind the tapped row, never null once that row has been bound.
     */
    public interface OnItemClickedListener {
        void onItemClicked(GizWifiDevice item);
    }


}
