/*
 * Shows a list of strings where the row kind depends only on position: positions 0 and 3 are
 * header rows that display the string at that position, and every other position is an unfilled
 * `item_share_list` row. `getItemViewType` picks the kind, `onCreateViewHolder` inflates the
 * matching layout, and `onBindViewHolder` fills in only the headers. The list is held by reference
 * and may be null, which gives an empty list.
 */
package com.example.jiebao.modules.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;

import java.util.List;

public class ShareListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Never reassigned, but the caller's list is not copied, so later changes to it show up only
     * after a refresh from outside.
     */
    private final List<String> mValues;
    private LayoutInflater mLayoutInflater;

    public ShareListRecyclerViewAdapter(Context context , List<String> items) {
        mContext = context;
        mValues = items;
        //获取LayoutInflater对象
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `viewType` is the ordinal returned by `getItemViewType`, so it compares against the
        // enum's ordinal, not the enum itself.
        if (viewType == ITEM_TYPE.Header.ordinal())
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.item_share_list_header, parent, false));
        else
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_share_list, parent, false));


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder   =   (HeaderViewHolder)holder;
                // The header text is the string at the header's own position. For example,
                // position 3 shows `mValues.get(3)`.
                headerViewHolder.tv_share_list_header.setText(mValues.get(position));
        } else if(holder instanceof ViewHolder){
                // body rows are left unbound
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed positions, not data, decide the header rows. With six items, positions 0 and 3 are
        // headers and 1, 2, 4 and 5 are body rows; with fewer than four items, only position 0 is
        // a header.
        switch (position){
            case 0 :
            case 3 :
                return ITEM_TYPE.Header.ordinal();
            default:
                return ITEM_TYPE.Body.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the other methods never index into it.
        return mValues == null ? 0 : mValues.size();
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
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_delete) ImageView iv_delete;
        @BindView(R.id.tv_phone) TextView tv_phone;
        @BindView(R.id.tv_device_name) TextView tv_device_name;
        @BindView(R.id.tv_device_mac) TextView tv_device_mac;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The ordinals are used as view-type ints: Header is 0 and Body is 1.
     * `ShareListSwipeRecyclerViewAdapter` also reads `Header.ordinal()` from this enum, so
     * reordering its constants changes that adapter too.
     */
    public enum ITEM_TYPE{
        Header,
        Body
    };

}
