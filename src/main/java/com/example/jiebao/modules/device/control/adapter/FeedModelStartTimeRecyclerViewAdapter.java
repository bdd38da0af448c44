/*
 * Lists schedule start times, converting each stored UTC hour and minute to the device's local
 * zone and showing it as zero-padded HH:mm. The list is held by reference, and setData swaps it
 * and redraws every row. An optional listener, read during binding, receives the tapped text view
 * and the row position.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jiebao.R;
import com.example.jiebao.common.model.DeviceScheduleItem;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class FeedModelStartTimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<DeviceScheduleItem> data;

    public FeedModelStartTimeRecyclerViewAdapter(Context context, List<DeviceScheduleItem> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<DeviceScheduleItem> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Callback for taps on a row's time text. position is the value captured when the row was
     * bound.
     */
    public interface ItemOnclickListener {
        void itemOnclickListener(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_model_start_time, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        // Expects hours and minutes separated by a colon. A value with no colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String timeString = data.get(position).getTime();
        // Only hour and minute are replaced, so the date stays today's in UTC and the zone offset
        // used is today's.
        Calendar UTCCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        UTCCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeString.split(":")[0]));
        UTCCalendar.set(Calendar.MINUTE, Integer.valueOf(timeString.split(":")[1]));

        // Loading the same instant into a default-zone calendar shifts the fields. For example,
        // 22:30 UTC in a zone eight hours ahead reads 06:30.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(UTCCalendar.getTime());
        calendar.setTimeZone(TimeZone.getDefault());
        String defaultTimeZone;

        // Hour and minute are each padded to two digits, so 9 and 5 become 09:05 while 14 and 30
        // stay 14:30.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            defaultTimeZone = "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
            if (calendar.get(Calendar.MINUTE) < 10) {
                defaultTimeZone += "0" + calendar.get(Calendar.MINUTE);
            } else {
                defaultTimeZone += calendar.get(Calendar.MINUTE);
            }
        } else {
            defaultTimeZone = calendar.get(Calendar.HOUR_OF_DAY) + ":";
            if (calendar.get(Calendar.MINUTE) < 10) {
                defaultTimeZone += "0" + calendar.get(Calendar.MINUTE);
            } else {
                defaultTimeZone += calendar.get(Calendar.MINUTE);
            }
        }
        viewHolder.textView.setText(defaultTimeZone);

        // With no listener set, the text view gets no click handler.
        if (itemOnclickListener != null) {
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnclickListener.itemOnclickListener(v, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    ItemOnclickListener itemOnclickListener;

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }


    /**
     * ButterKnife.bind fills textView from the item view when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_start_time)
        TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
