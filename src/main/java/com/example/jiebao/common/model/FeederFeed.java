/*
 * Holds four ints (hour, minutes, feed and index) and passes them between components as a
 * Parcelable.
 */
package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeederFeed implements Parcelable {
    private int hour;
    private int minutes;
    private int feed;
    private int index;

    public FeederFeed() {
    }

    /**
     * Reads in the order hour, minutes, feed, index, matching writeToParcel. Adding or reordering
     * a field needs the same change there, or values land in the wrong fields.
     */
    protected FeederFeed(Parcel in) {
        hour = in.readInt();
        minutes = in.readInt();
        feed = in.readInt();
        index = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates.
     */
    public static final Creator<FeederFeed> CREATOR = new Creator<FeederFeed>() {
        @Override
        public FeederFeed createFromParcel(Parcel in) {
            return new FeederFeed(in);
        }

        @Override
        public FeederFeed[] newArray(int size) {
            return new FeederFeed[size];
        }
    };

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getFeed() {
        return feed;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(hour);
        parcel.writeInt(minutes);
        parcel.writeInt(feed);
        parcel.writeInt(index);
    }
}
