/*
 * Shows a list of buttons, one row per string in mValues, each labelled with a text resource
 * followed by its 1-based position. getItemViewType fixes the layout by position alone, and
 * onCreateViewHolder inflates the matching holder. For right and left rows, the value parsed as an
 * int picks the small image. A long press on the big image is passed to the listener with the row
 * index.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiebao.R;

import java.util.List;

public class TitrantPumpRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the ordinals travel through RecyclerView as view type ints: getItemViewType produces
     * them and onCreateViewHolder matches them back to a layout.
     */
    public enum ITEM_TYPE {
        Right,
        Left,
        No
    }

    public interface OnItemClickedListener {
        void onItemLongClicked(View v, int position);
    }

    /**
     * Null until setListener is called; while it is null, onBindViewHolder attaches no long-press
     * handler, and rows bound before the call keep none until they are rebound.
     */
    OnItemClickedListener listener;

    public void setListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    private LayoutInflater mLayoutInflater;
    public List<String> mValues;
    private Context mContext;

    public TitrantPumpRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list reference as it is and redraws every row; a null list gives zero rows.
     */
    public void setData(List<String> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than Right or Left falls through to the label-only layout, so the No
        // case needs no check of its own.
        if (viewType == ITEM_TYPE.Right.ordinal())
            return new TitrantPumpRecyclerViewAdapter.RightViewHolder(mLayoutInflater.inflate(R.layout.item_titrant_pump_pass_right, parent, false));
        else if (viewType == ITEM_TYPE.Left.ordinal())
            return new LeftViewHolder(mLayoutInflater.inflate(R.layout.item_titrant_pump_pass_left, parent, false));
        else
            return new NoViewHolder(mLayoutInflater.inflate(R.layout.item_tirant_pump_pass_no, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitrantPumpRecyclerViewAdapter.RightViewHolder) {
            // Values 1, 2 and 3 each choose an image, and any other number leaves the small image
            // as it was. A value that is not an integer makes parseInt throw
            // NumberFormatException.
            switch (Integer.parseInt(mValues.get(position))){
                case 1:
                    ((RightViewHolder) holder).iv_button_right_small.setImageResource(R.mipmap.shoudong);
                    break;
                case 2:
                    ((RightViewHolder) holder).iv_button_right_small.setImageResource(R.mipmap.dinggshi);
                    break;
                case 3:
                    ((RightViewHolder) holder).iv_button_right_small.setImageResource(R.mipmap.off);
                    break;
            }
            ((RightViewHolder) holder).tv_button_text.setText(mContext.getResources().getString(R.string.text_pass) + (position+1));
            // The handler captures position at bind time and returns false, so the long press is
            // not marked as consumed.
            if (listener != null)
                ((RightViewHolder) holder).iv_button_right_big.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClicked(v, position);
                        return false;
                    }
                });
        } else if (holder instanceof TitrantPumpRecyclerViewAdapter.LeftViewHolder) {
            // Same value-to-image mapping as the right branch, applied to the left small image.
            switch (Integer.parseInt(mValues.get(position))){
                case 1:
                    ((LeftViewHolder) holder).iv_button_left_small.setImageResource(R.mipmap.shoudong);
                    break;
                case 2:
                    ((LeftViewHolder) holder).iv_button_left_small.setImageResource(R.mipmap.dinggshi);
                    break;
                case 3:
                    ((LeftViewHolder) holder).iv_button_left_small.setImageResource(R.mipmap.off);
                    break;
            }
            ((LeftViewHolder) holder).tv_button_text.setText(mContext.getResources().getString(R.string.text_pass) + (position+1));
            if (listener != null)
                ((LeftViewHolder) holder).iv_button_left_big.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClicked(v, position);
                        return false;
                    }
                });
        } else {
            ((NoViewHolder) holder).tv_button_text.setText(mContext.getResources().getString(R.string.text_pass) + (position+1));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with six values, rows 0 and 2 get Right, rows 1 and 3 get Left, and rows 4 and
        // 5 get No; the value in the list plays no part.
        switch (position) {
            case 0:
            case 2:
                return ITEM_TYPE.Right.ordinal();
            case 1:
            case 3:
                return ITEM_TYPE.Left.ordinal();
            default:
                return ITEM_TYPE.No.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData, counts as empty.
        return mValues == null ? 0 : mValues.size();
    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching binding class,
     * which cannot assign private fields.
     */
    public static class RightViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        TextView tv_button_text;
        ImageView iv_button_right_big;
        ImageView iv_button_right_small;

        public RightViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

    public static class LeftViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        TextView tv_button_text;
        ImageView iv_button_left_big;
        ImageView iv_button_left_small;

        public LeftViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Label-only holder used for every row from index 4 on.
     */
    public static class NoViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        TextView tv_button_text;

        public NoViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

}
