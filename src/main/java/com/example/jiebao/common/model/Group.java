/*
 * Holds a device group's metadata strings and its member list, and derives views from the live
 * devices known to DeviceManager. getGroupDeviceList orders members online first, getOnlineDevice
 * picks the first reachable one, and getAllSwitch decides whether the group counts as on. A device
 * counts as reachable when its net status is GizDeviceOnline or GizDeviceControlled. Members that
 * DeviceManager does not know are left out of the ordered list and the switch count.
 */
package com.example.jiebao.common.model;

import com.example.jiebao.common.manage.DeviceManager;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public String id;//分组id
    public String group_name;//分组名称
    public String verbose_name;//设备的annotation
    public String product_key;//产品的product key
    public String created_at;//分组创建的日期
    public String updated_at;//分组更新的时间

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getVerbose_name() {
        return verbose_name;
    }

    public void setVerbose_name(String verbose_name) {
        this.verbose_name = verbose_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }




    /**
     * Raw member list in stored order; getGroupDeviceList returns a filtered, reordered copy
     * rather than this list.
     */
    public List<GroupDevice> groupDeviceList = new ArrayList<>();

    /**
     * Builds a new list on each call: reachable members first, then offline ones, each part in
     * stored order. Members with no matching device are dropped. Example: stored [A offline, B
     * online, C unknown] gives [B, A].
     */
    public List<GroupDevice> getGroupDeviceList() {
        List<GroupDevice> onlineList = new ArrayList<>();
        List<GroupDevice> offlineList = new ArrayList<>();
        for(int i=0;i<groupDeviceList.size();i++){
            Device device =DeviceManager.getInstance().getDeviceForDid(groupDeviceList.get(i).getDid());
            if(device==null){
                continue;
            }
            if(device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline||
                    device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                onlineList.add(groupDeviceList.get(i));
                continue;
            }
            offlineList.add(groupDeviceList.get(i));
        }
        List<GroupDevice> list = new ArrayList<>();
        list.addAll(onlineList);
        list.addAll(offlineList);
        return list;
    }

    public void setGroupDeviceList(List<GroupDevice> groupDeviceList) {
        this.groupDeviceList = groupDeviceList;
    }

    /**
     * Returns the first reachable device in stored order, or null when the list is empty or
     * nothing is reachable.
     */
    public Device getOnlineDevice(){
        for(int i=0;i<groupDeviceList.size();i++){
            Device device =DeviceManager.getInstance().getDeviceForDid(groupDeviceList.get(i).getDid());
            if(device==null){
                continue;
            }
            if(device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline||
                    device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                return device;
            }
        }
        return null;
    }
    /**
     * 在线且开启的设备数不少于分组设备数的一半时返回true,否则返回false
     */
    public boolean getAllSwitch() {
        int i = 0;
        for (GroupDevice groupDevice : getGroupDeviceList()) {
            Device device = DeviceManager.getInstance().getDeviceForDid(groupDevice.did);
            if (device != null) {
                if (device.gizWifiDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceOnline &&
                        device.gizWifiDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled
                        ) {
                    continue;
                }

                // The product key picks the class to cast to: three keys map to SixRoadLight, one
                // to WavePump and one to WaterPump, and any other key counts as off.
                boolean isOn = device.gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350") ? ((SixRoadLight) device).mSwitch :
                        device.gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b") ? ((SixRoadLight) device).mSwitch :
                                device.gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6") ? ((SixRoadLight) device).mSwitch :
                                        device.gizWifiDevice.getProductKey().equals("63632f4902094055ab3fd994c0d612fa") ? ((WavePump) device).mSwitch :
                                                device.gizWifiDevice.getProductKey().equals("00276aa006684c05805c297f60058c3d") ? ((WaterPump) device).mSwitch : false;

                if (isOn) {
                    i++;
                }
            }
        }

        // An empty list returns false before any halving. The denominator includes offline
        // members, so they count against the group. Example: 4 listed and 2 on gives 2 >= 2.0,
        // true; 5 listed and 2 on gives 2 >= 2.5, false.
        if(getGroupDeviceList().size()==0){
            return false;
        }else if((double)i>=(double)getGroupDeviceList().size()/2.0){//开启数达到半数及以上
            return true;
        }
        return false;
    }
}
