/*
 * Models one scheduled action as strings for identity, timing and repeat data, an enabled flag and
 * a concurrent map of attribute values. It implements Parcelable by writing each field in a fixed
 * order and reading them back in that same order. The attribute map is copied into a HashMap for
 * writing and copied back into a ConcurrentHashMap after reading. Any change to the field list has
 * to be made in the Parcel constructor and in writeToParcel together, in the same position.
 */
package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceScheduleItem implements Parcelable {
    /**
     * Like the other plain string fields, this has no default and stays null until it is set or
     * read from a Parcel.
     */
    private String id;
    /**
     * 创建时间
     */
    private String created_at;
    /**
     * 产品标识
     */
    private String product_key;
    /**
     * 场景ID
     */
    private String scene_id;
    /**
     * 群组ID
     */
    private String group_id;
    /**
     * 设备DID
     */
    private String did;

    /**
     * Holds a string that is passed through unchanged by the getters, the setters and parceling.
     */
    private String raw;
    /**
     * 数据点值
     */
    private ConcurrentHashMap<String, Object> attrs;
    /**
     * 执行日期
     */
    private String date;

    /**
     * 执行时间
     */
    private String time;

    /**
     * 重复规则
     */
    private String repeat;

    /**
     * 生效开始日期
     */
    private String start_date;

    /**
     * 生效终止日期
     */
    private String end_date;

    /**
     * Parceled as a single byte, 1 or 0, because Parcel writes no plain boolean here.
     */
    private boolean enabled;

    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public ConcurrentHashMap<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(ConcurrentHashMap<String, Object> attrs) {
        this.attrs = attrs;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public DeviceScheduleItem() {}

    /**
     * Every read below must happen at the same step as its matching write in writeToParcel, or
     * later fields would pick up the wrong values.
     */
    protected DeviceScheduleItem(Parcel in) {
        id = in.readString();
        created_at = in.readString();
        product_key = in.readString();
        scene_id = in.readString();
        group_id = in.readString();
        did = in.readString();
        raw = in.readString();
        // Works only because writeToParcel always writes a map, even an empty one, at this
        // position.
        HashMap<String, Object> map = in.readHashMap(HashMap.class.getClassLoader());
        // The values are copied key by key so that attrs keeps its concurrent type after
        // unparceling.
        ConcurrentHashMap<String, Object> conMap = new ConcurrentHashMap<>();
        for (String key : map.keySet()) {
            conMap.put(key, map.get(key));
        }
        // An item whose attrs was null before parceling comes back with an empty map, not null.
        attrs = conMap;
        date = in.readString();
        time = in.readString();
        repeat = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        // Any nonzero byte reads back as true.
        enabled = in.readByte() != 0;
        remark = in.readString();
    }

    public static final Creator<DeviceScheduleItem> CREATOR = new Creator<DeviceScheduleItem>() {
        @Override
        public DeviceScheduleItem createFromParcel(Parcel in) {
            return new DeviceScheduleItem(in);
        }

        @Override
        public DeviceScheduleItem[] newArray(int size) {
            return new DeviceScheduleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(created_at);
        dest.writeString(product_key);
        dest.writeString(scene_id);
        dest.writeString(group_id);
        dest.writeString(did);
        dest.writeString(raw);
        // Takes a snapshot into a plain HashMap. When attrs is null, the snapshot stays empty but
        // is still written, which keeps the read side aligned.
        HashMap<String, Object> map = new HashMap<>();
        if (getAttrs() != null) {
            for (String key : getAttrs().keySet()) {
                map.put(key, getAttrs().get(key));
            }
        }
        // Each value is written through Parcel's typed value encoding, so values must be types
        // that Parcel can write.
        dest.writeMap(map);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(repeat);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(remark);
    }

}
