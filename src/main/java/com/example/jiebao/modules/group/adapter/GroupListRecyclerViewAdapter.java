/*
 * Shows the list of groups, each row with the group name and an icon chosen from the group's
 * product key and its getAllSwitch result. Unlike the control adapter, it reads only the Group
 * objects and makes no device lookup. The list comes from the constructor and can be swapped later
 * with setData, which redraws every row. Taps and long presses on the icon go to the caller's
 * listeners with the row position.
 */
package com.example.jiebao.modules.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.Group;

import java.util.List;

public class GroupListRecyclerViewAdapter extends RecyclerView.Adapter<GroupListRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference. The constructor's list is used until setData replaces it, and
     * getItemCount reads it directly, so it must not be null.
     */
    private List<Group> mValues;
    private Context mContext;
    private ItemOnclickListener itemOnclickListener;
    private ItemOnLongclickListener itemOnLongclickListener;

    public GroupListRecyclerViewAdapter(Context context, List<Group> values, ItemOnclickListener itemOnclickListener, ItemOnLongclickListener itemOnLongclickListener) {
        this.mContext = context;
        this.mValues = values;
        this.itemOnclickListener = itemOnclickListener;
        this.itemOnLongclickListener = itemOnLongclickListener;
    }

    public void setData(List<Group> list){
        this.mValues = list;
        notifyDataSetChanged();
    }

    @Override
    public GroupListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_list, parent, false);
        return new GroupListRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupListRecyclerViewAdapter.ViewHolder holder, final int position) {

        holder.tv_group_name.setText(mValues.get(position).group_name);
        // Clears the icon first, because a recycled holder still shows its previous group's image
        // and several product keys below set no image at all.
        holder.iv_group.setImageDrawable(null);

        if (mValues.get(position).getAllSwitch()) {
            // getAllSwitch picks the open or the closed image set. The three light keys are
            // checked first. Every other key, except three excluded ones, falls into a nested
            // check where only two keys get an image. For example, key
            // 00276aa006684c05805c297f60058c3d with getAllSwitch true gets group_waterpump_open,
            // while an excluded key such as db6a58856402414283ec174642629eea stays blank.
            if (mValues.get(position).product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_open);
            } else if (mValues.get(position).product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")){
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_open);
            }else if (mValues.get(position).product_key.equals("9cb3ec792e054c748eafe675469894e6")){
                holder.iv_group.setImageResource(R.mipmap.ati_group_online);
            } else if (!mValues.get(position).product_key.equals("5b3c136fd4b74f3fb2a366a254c76c9a")
                    && !mValues.get(position).product_key.equals("269acf3108d6470fbc7a002cbc79ee36")
                    && !mValues.get(position).product_key.equals("db6a58856402414283ec174642629eea")) {
                if (mValues.get(position).product_key.equals("00276aa006684c05805c297f60058c3d")){
                    holder.iv_group.setImageResource(R.mipmap.group_waterpump_open);
                }else if (mValues.get(position).product_key.equals("63632f4902094055ab3fd994c0d612fa")){
                    holder.iv_group.setImageResource(R.mipmap.group_wave_open);
                }
            }
        } else {
            // Uses the same key layout as the open branch, with the closed or offline images.
            if (mValues.get(position).product_key.equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_close);
            }else if (mValues.get(position).product_key.equals("cf4aaef856b84f6ea9cea29030eff19b")){
                holder.iv_group.setImageResource(R.drawable.group_six_road_light_close);
            }else if (mValues.get(position).product_key.equals("9cb3ec792e054c748eafe675469894e6")){
                holder.iv_group.setImageResource(R.mipmap.ati_group_offline);
            } else if (!mValues.get(position).product_key.equals("5b3c136fd4b74f3fb2a366a254c76c9a")
                    && !mValues.get(position).product_key.equals("269acf3108d6470fbc7a002cbc79ee36")
                    && !mValues.get(position).product_key.equals("db6a58856402414283ec174642629eea")) {
                if (mValues.get(position).product_key.equals("00276aa006684c05805c297f60058c3d")){
                    holder.iv_group.setImageResource(R.mipmap.group_waterpump_off);
                }else if (mValues.get(position).product_key.equals("63632f4902094055ab3fd994c0d612fa")){
                    holder.iv_group.setImageResource(R.mipmap.group_wave_off);
                }
            }
        }

        // Registered again on every bind so a recycled holder reports its new position; the
        // handler is fixed at construction, so either all rows get one or none do.
        if (itemOnclickListener != null) {
            holder.iv_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnclickListener.itemOnclickListener(v, position);
                }
            });
        }

        if (itemOnLongclickListener != null) {
            holder.iv_group.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemOnLongclickListener.itemOnLongclickListener(v, position);
                    // Consumed, so the click listener does not also switch the group when the
                    // finger lifts.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_group;
        /**
         * The fields are package-private so the generated binding can write them.
         */
        TextView tv_group_name;
        public ViewHolder(View itemView) {
            super(itemView);
            // Binds through the generated GroupListRecyclerViewAdapter$ViewHolder_ViewBinding; its
            // Unbinder is discarded, so the views stay referenced for as long as the holder.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface ItemOnclickListener {  //声明一个监听接口  需要传入 view,和数据的位置
        /**
         * pos is the position captured at bind time, and v is the group icon.
         */
        void itemOnclickListener(View v, int pos);
    }

    public interface ItemOnLongclickListener {
        void itemOnLongclickListener(View v, int pos);
    }
}
