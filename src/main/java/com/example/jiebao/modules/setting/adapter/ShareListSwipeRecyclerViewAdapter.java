/*
 * Shows a list of `Share` records, each drawn either as a header row with its title or as a body
 * row with phone, device name, MAC and share status. `getItemViewType` reads each record's
 * `layout_type` to choose the kind. Body rows look up the shared device through the
 * `DeviceManager` singleton to get its MAC and name. Edit mode, switched by `setEditStatue`,
 * replaces each body row's status label with a delete icon. A tap on a pending status goes to the
 * accept listener with the `Share`, and a tap on the delete icon goes to the delete listener with
 * the row position.
 */
package com.example.jiebao.modules.setting.adapter;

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
import com.example.jiebao.common.model.Share;

import java.util.List;

public class ShareListSwipeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Read when the status label is tapped, so it can be set after rows are bound.
     */
    AcceptShareOnclickListener acceptShareOnclickListener;
    /**
     * Checked during binding, so it must be set before rows are drawn for their delete icons to
     * get a handler.
     */
    DeleteOnclickListener deleteOnclickListener;
    private List<String> mDataList;
    private LayoutInflater mLayoutInflater;

    /**
     * When true, body rows show the delete icon and hide the status label; when false, the
     * reverse.
     */
    private boolean editStatue;

    /**
     * The caller's list, kept by reference and not copied; a null list yields no rows.
     */
    private List<Share> shareList;


    public void setAcceptShareOnclickListener(AcceptShareOnclickListener acceptShareOnclickListener) {
        this.acceptShareOnclickListener = acceptShareOnclickListener;
    }

    public void setDeleteOnclickListener(DeleteOnclickListener deleteOnclickListener) {
        this.deleteOnclickListener = deleteOnclickListener;
    }

    public ShareListSwipeRecyclerViewAdapter(Context context , List<Share> list) {
        this.shareList  =   list;
        this.context    =   context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A full refresh is needed because the visibility switch is applied only in
     * `onBindViewHolder`.
     */
    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.Header.ordinal())
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.item_share_list_header, parent, false));
        else
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_share_list, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder   =   (HeaderViewHolder)holder;
            // Header rows show only the record's title.
            headerViewHolder.tv_share_list_header.setText(shareList.get(position).getTitle());
        } else if(holder instanceof ViewHolder){
            ViewHolder itemViewHolder   =   (ViewHolder)holder;

            // Body records must have non-null `getObjects()`, since every field of the row is read
            // from it.
            itemViewHolder.textViewPhone.setText(shareList.get(position).getObjects().getPhone());

            if(TextUtils.isEmpty(shareList.get(position).getObjects().getDev_alias())){
                // An empty alias falls back to the `text_six_light` string. The device lookup
                // below may still replace that name.
                itemViewHolder.textViewDeviceName.setText(context.getString(R.string.text_six_light));
            } else {
                itemViewHolder.textViewDeviceName.setText(shareList.get(position).getObjects().getDev_alias());
            }

            // Found by the share's `did`; a null result means the device is not known locally, and
            // the MAC is then hidden.
            Device device   =   DeviceManager.getInstance().getDeviceForDid(shareList.get(position).getObjects().getDid());
            if(device != null){
                itemViewHolder.textViewMac.setText(device.getGizWifiDevice().getMacAddress());
                itemViewHolder.textViewMacTitle.setVisibility(View.VISIBLE);
                itemViewHolder.textViewMac.setVisibility(View.VISIBLE);
                String mac          =   device.getGizWifiDevice().getMacAddress();
                // With an empty share alias, the name becomes "LED_" plus the MAC's last six
                // characters: MAC "001122334455" gives "LED_334455". The MAC must be at least six
                // characters long for `substring` to work. Otherwise the device's own alias is
                // shown, not the share's alias.
                itemViewHolder.textViewDeviceName.setText(
                        TextUtils.isEmpty(shareList.get(position).getObjects().getDev_alias())?
                                "LED_" + mac.substring(mac.length() - 6,mac.length()):device.getGizWifiDevice().getAlias());
            } else {
                // Both the MAC value and its label are hidden, so no empty "MAC" caption is left
                // behind.
                itemViewHolder.textViewMac.setVisibility(View.GONE);
                itemViewHolder.textViewMacTitle.setVisibility(View.GONE);
            }

            // Status 0 (pending) shows `no_received_share`, 1 shows `had_received_share` in
            // `color_349df8`, and 2 and 3 show `reject_share` and `cancel_share`; 0, 2 and 3 use
            // `color_ff9301`. Any other value leaves the label's text and colour unchanged.
            switch (shareList.get(position).getObjects().getStatus()){
                case 0 :
                    itemViewHolder.tv_tips.setText(context.getResources().getString(R.string.no_received_share));
                    itemViewHolder.tv_tips.setTextColor(context.getResources().getColor(R.color.color_ff9301));
                    break;
                case 1 :
                    itemViewHolder.tv_tips.setText(context.getResources().getString(R.string.had_received_share));
                    itemViewHolder.tv_tips.setTextColor(context.getResources().getColor(R.color.color_349df8));
                    break;
                case 2 :
                    itemViewHolder.tv_tips.setText(context.getResources().getString(R.string.reject_share));
                    itemViewHolder.tv_tips.setTextColor(context.getResources().getColor(R.color.color_ff9301));
                    break;
                case 3 :
                    itemViewHolder.tv_tips.setText(context.getResources().getString(R.string.cancel_share));
                    itemViewHolder.tv_tips.setTextColor(context.getResources().getColor(R.color.color_ff9301));
                    break;
            }

            itemViewHolder.tv_tips.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The status is read again at click time, so only a share that is
                            // still pending (status 0) reaches the accept listener.
                            if(shareList.get(position).getObjects().getStatus() != 0)
                                return;

                            if(acceptShareOnclickListener != null) {
                                acceptShareOnclickListener.onIfAccept(shareList.get(position));
                            }
                        }
                    }
            );

            // The delete icon and the status label are never visible together; which one shows
            // follows `editStatue` on every bind.
            if(editStatue){
                itemViewHolder.iv_delete.setVisibility(View.VISIBLE);
                itemViewHolder.tv_tips.setVisibility(View.GONE);
            } else {
                itemViewHolder.iv_delete.setVisibility(View.GONE);
                itemViewHolder.tv_tips.setVisibility(View.VISIBLE);
            }

            // The delete handler reports the position captured at bind time, along with the
            // clicked icon view.
            if(deleteOnclickListener != null) {
                itemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOnclickListener.deleteOnclickListener(v, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Layout type 0 marks a header. The value is taken from
        // `ShareListRecyclerViewAdapter.ITEM_TYPE`, which gives 0 just like this enum's `Header`,
        // since both declare `Header` first; every other layout type becomes `Body` (1).
        if(shareList.get(position).getLayout_type() == 0)
            return ShareListRecyclerViewAdapter.ITEM_TYPE.Header.ordinal();
        else
            return ITEM_TYPE.Body.ordinal();
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null, so `getItemViewType` and binding never run against a
        // missing list.
        return shareList == null ? 0 : shareList.size();
    }


    /**
     * Receives the tapped delete icon and the position of its row.
     */
    public interface DeleteOnclickListener {

        void deleteOnclickListener(View view, int position);
    }
    /**
     * Receives the tapped pending `Share` record itself, not a position.
     */
    public interface AcceptShareOnclickListener {

        void onIfAccept(Share share);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_share_list_header) TextView tv_share_list_header;
        public final View mView;

        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_delete)           ImageView   iv_delete;
        @BindView(R.id.tv_tips)             TextView    tv_tips;
        @BindView(R.id.tv_phone)            TextView    textViewPhone;
        @BindView(R.id.tv_device_name)      TextView    textViewDeviceName;
        @BindView(R.id.tv_2)                TextView    textViewMacTitle;
        @BindView(R.id.tv_device_mac)       TextView    textViewMac;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(String s){

        }
    }

    /**
     * Ordinals serve as the view-type ints, and `onCreateViewHolder` compares them against
     * `Header`.
     */
    public enum ITEM_TYPE{
        Header,
        Body
    };

}
