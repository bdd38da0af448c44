package com.example.jiebao.common.model;

/**
 * One time slot of a wireless switch channel: start and end as "HH:mm" and the slot index 0-11
 * it was read from.
 */
public class WirelessSwitchTimer {
    String startTime;
    String endTime;
    int id;

    public WirelessSwitchTimer(String startTime, String endTime, int id) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }
}
