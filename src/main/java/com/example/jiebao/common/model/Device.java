/*
 * Wraps a GizWifiDevice from the Gizwits SDK so that it can be passed between Android components
 * as a Parcelable. It also gives the device a display name and finds the group it belongs to. The
 * name comes from the wrapped device's alias, or from a prefix chosen by its product key plus the
 * tail of its MAC address. The group lookup scans every group from the GroupManager singleton and
 * matches devices by DID. Every method reads through gizWifiDevice, so it must be non-null before
 * getName or getJoinGroup is called.
 */
package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.example.jiebao.common.manage.GroupManager;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;

public class Device implements Parcelable {
    /**
     * Reads only the wrapped device. This must mirror writeToParcel, which writes nothing else.
     */
    protected Device(Parcel in) {
        gizWifiDevice = in.readParcelable(GizWifiDevice.class.getClassLoader());
    }

    public GizWifiDevice gizWifiDevice;

    public Device(GizWifiDevice gizWifiDevice) {
        this.gizWifiDevice = gizWifiDevice;
    }

    /**
     * Swaps in a newer SDK object for the same wrapper, so holders of this Device see the new one
     * without being handed a new wrapper.
     */
    public void updateGizWifiDevice(GizWifiDevice gizWifiDevice) {
        this.gizWifiDevice = gizWifiDevice;
    }

    public GizWifiDevice getGizWifiDevice() {
        return gizWifiDevice;
    }

    /**
     * Lets Android rebuild Device objects and arrays from a Parcel. It delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The SDK device is the only state that is written, so a parceled Device carries nothing
        // beyond it.
        dest.writeParcelable(gizWifiDevice, flags);
    }

    /**
     * 设备名称
     */
    public String getName() {
        // The MAC must have at least six characters, because each fallback name keeps its last six
        // with substring(length − 6, length).
        String mac = gizWifiDevice.getMacAddress();
        // Each branch compares the product key with one fixed key. A non-empty alias always wins.
        // Otherwise the name is a prefix plus the MAC tail, so a MAC ending in "A1B2C3" under the
        // first key yields "LED_A1B2C3". Several keys share the same prefix.
        if (this.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "LED_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "ATI_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQE_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQR_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "S_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "AQD_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "OP_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        } else if (this.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            return TextUtils.isEmpty(this.getGizWifiDevice().getAlias()) ? "F_" + mac.substring(mac.length() - 6, mac.length()) : this.getGizWifiDevice().getAlias();
        }
        // A product key that matches none of the branches gets an empty name, even when the device
        // has an alias.
        return "";
    }

    public Group getJoinGroup() {
        // Calls GroupManager.getInstance().getAllGroups() afresh on every pass instead of holding
        // one list.
        for (int i = 0; i < GroupManager.getInstance().getAllGroups().size(); i++) {
            Group group = GroupManager.getInstance().getAllGroups().get(i);
            // Null groups, and groups whose device list is null, are skipped instead of ending the
            // search.
            if (group != null) {
                List<GroupDevice> groupDeviceList = group.getGroupDeviceList();
                if (groupDeviceList != null) {
                    for (int j = 0; j < groupDeviceList.size(); j++) {
                        if (groupDeviceList.get(j).getDid().equals(gizWifiDevice.getDid())) {
                            // Returns the first group in list order that holds this DID. Any later
                            // groups that also hold it are never reported.
                            return group;
                        }
                    }
                }
            }
        }
        // Null means that no known group lists this device's DID.
        return null;
    }
}
