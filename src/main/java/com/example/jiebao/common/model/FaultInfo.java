/*
 * Holds the data for one fault record, a device's product key, name, MAC, fault, time and date, as
 * public string fields.
 */
package com.example.jiebao.common.model;

/**
 * 故障信息类
 */
public class FaultInfo {

    public String devicePruductKey;
    public String deviceName;
    public String mac;
    public String fault;
    public String time;
    public String date;

    /**
     * Returns the field devicePruductKey under the name getProductKey.
     */
    public String getProductKey() {
        return devicePruductKey;
    }
}
