/*
 * Shows regions from AZItemEntity wrappers and tracks one selected region. Each row shows the
 * region's English name, and the selected row gets the color_c5c5c5 background. Tapping a row
 * makes it the selection and redraws every row.
 */
package com.example.jiebao.modules.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.common.model.Region;
import com.example.jiebao.common.widgets.azlist.AZBaseAdapter;
import com.example.jiebao.common.widgets.azlist.AZItemEntity;

import java.util.List;

public class ItemAdapter extends AZBaseAdapter<Region, ItemAdapter.ItemHolder> {
    /**
     * Null means no row is highlighted. Rows match the selection by region code, not by object
     * identity.
     */
    private Region selectRegion;

    public void setSelectRegion(Region selectRegion){
        this.selectRegion = selectRegion;
    }
    public Region getSelectRegion(){
        return this.selectRegion;
    }
    public ItemAdapter(List<AZItemEntity<Region>> mDataList) {
        super(mDataList);
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter, parent, false);
        //实例化viewholder
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Both branches set the background, because a recycled holder may still carry another
        // row's highlight.
        if(selectRegion != null && selectRegion.getCode() == mDataList.get(position).getValue().getCode()){
            holder.mTextName.setBackgroundResource(R.color.color_c5c5c5);
        }else{
            holder.mTextName.setBackgroundResource(R.color.color_ffffff);
        }
        //绑定数据
        holder.mTextName.setText(mDataList.get(position).getValue().getEn());
        //设置item监听
        holder.mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectRegion(mDataList.get(position).getValue());
                // A full refresh is needed so the old row loses its highlight while the new row
                // gains it.
                notifyDataSetChanged();
            }
        });

    }

    static class ItemHolder extends RecyclerView.ViewHolder{
        TextView mTextName;
        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.text_item_name);
        }

    }
}
