/*
 * Carries one group member's device id, type, names and product key, and passes them between
 * components as a Parcelable.
 */
package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupDevice implements Parcelable {

    /**
     * Writes the five strings in a fixed order that the Parcel constructor reads back, so both
     * must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(type);
        dest.writeString(verbose_name);
        dest.writeString(dev_alias);
        dest.writeString(product_key);
    }

    public String did;
    public String type;
    public String verbose_name;
    public String dev_alias;
    public String product_key;

    /**
     * Sets only did and product_key; type, verbose_name and dev_alias stay null until their
     * setters run, which writeString accepts.
     */
    public GroupDevice(String did, String product_key) {
        this.did = did;
        this.product_key = product_key;
    }

    protected GroupDevice(Parcel in) {
        did = in.readString();
        type = in.readString();
        verbose_name = in.readString();
        dev_alias = in.readString();
        product_key = in.readString();
    }

    public static final Creator<GroupDevice> CREATOR = new Creator<GroupDevice>() {
        @Override
        public GroupDevice createFromParcel(Parcel in) {
            return new GroupDevice(in);
        }

        @Override
        public GroupDevice[] newArray(int size) {
            return new GroupDevice[size];
        }
    };

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerbose_name() {
        return verbose_name;
    }

    public void setVerbose_name(String verbose_name) {
        this.verbose_name = verbose_name;
    }

    public String getDev_alias() {
        return dev_alias;
    }

    public void setDev_alias(String dev_alias) {
        this.dev_alias = dev_alias;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

}
