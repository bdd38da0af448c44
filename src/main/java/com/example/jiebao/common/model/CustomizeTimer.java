/*
 * Holds one timer range as minutes of the day and turns it into arc angles for drawing. A day of
 * 1440 minutes maps to 360 degrees, so each minute is 0.25 degrees, and ranges that pass midnight
 * wrap forward by one day.
 */
package com.example.jiebao.common.model;

/**
 * 用于UI绘制用的实体类
 */
public class CustomizeTimer {
    /**
     * 定时器档位
     */
    public int gears;
    /**
     * 开始时间（一天中的分钟数）
     */
    public int startTime;
    /**
     * 结束时间（一天中的分钟数）
     */
    public int endTime;
    /**
     * 定时模式
     */
    public int mode;

    public int getGears() {
        return gears;
    }

    public void setGears(int gears) {
        this.gears = gears;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * Unwraps a range that crosses midnight. For start 1320 and end 120, it returns 120 + 1440 =
     * 1560.
     */
    public int getEndTime2() {
        return endTime < startTime ? endTime + 1440 : endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Start 0 gives 0 − 90 = −90, which becomes 360 − 90 = 270. Start 600 gives 150 − 90 = 60.
     */
    public float getStartAngle() {
        float var = (float) ((double) getStartTime() * 0.25) - 90;
        if (var < 0) {
            var = 360 - Math.abs(var);
        }
        return var;
    }

    /**
     * Start 1320 and end 120 take the else branch: 120 + 1440 − 1320 = 240 minutes, which is 60
     * degrees. When start equals end, the else branch gives 1440 minutes, a full 360 degrees.
     */
    public float getSweepAngle() {
        int var;
        if (getEndTime() > getStartTime()) {
            var = Math.abs(getEndTime() - getStartTime());
        } else {
            var = Math.abs(getEndTime() + 1440 - getStartTime());
        }
        return (float) ((double) var * 0.25);
    }
}
