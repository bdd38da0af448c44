/*
 * Groups a named set of schedule items and makes it Parcelable. getName drops any text after an
 * underscore, while getNoFilterName keeps the raw name. isEnable treats the set as on only when
 * more than half of its items are enabled.
 */
package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeviceSchedule implements Parcelable {
    //名称可带"_"后缀，getName只取第一个"_"之前的部分
    public String name;
    /**
     * Starts empty rather than null, so isEnable works on a freshly constructed object.
     */
    public List<DeviceScheduleItem> gizDeviceSchedulerList = new ArrayList<>();

    public DeviceSchedule() {}

    public String getName() {
        // For "Morning_2", split yields ["Morning", "2"], so this returns "Morning". A name with
        // no underscore comes back whole.
        return name.split("_")[0];
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DeviceScheduleItem> getGizDeviceSchedulerList() {
        return gizDeviceSchedulerList;
    }

    public void setGizDeviceSchedulerList(List<DeviceScheduleItem> gizDeviceSchedulerList) {
        this.gizDeviceSchedulerList = gizDeviceSchedulerList;
    }

    public String getNoFilterName() {
        return name;
    }

    /**
     * The name is read first and then the items, in the same order that writeToParcel writes them.
     */
    protected DeviceSchedule(Parcel in) {
        name = in.readString();
        gizDeviceSchedulerList = in.createTypedArrayList(DeviceScheduleItem.CREATOR);
    }

    public static final Creator<DeviceSchedule> CREATOR = new Creator<DeviceSchedule>() {
        @Override
        public DeviceSchedule createFromParcel(Parcel in) {
            return new DeviceSchedule(in);
        }

        @Override
        public DeviceSchedule[] newArray(int size) {
            return new DeviceSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(gizDeviceSchedulerList);
    }

    /**
     * 启用的定时项大于总数的一半
     */
    public boolean isEnable() {
        // Counts the enabled items in a loop; the result is a strict majority test.
        int count = 0;
        for (int i = 0; i < gizDeviceSchedulerList.size(); i++) {
            if (gizDeviceSchedulerList.get(i).isEnabled()) {
                count++;
            }
        }
        // Integer division rounds the half down. Three items with two enabled gives 2 > 1, which
        // is true. Four items with two enabled gives 2 > 2, which is false. An empty list gives 0
        // > 0, which is false.
        return count > gizDeviceSchedulerList.size() / 2;
    }
}
