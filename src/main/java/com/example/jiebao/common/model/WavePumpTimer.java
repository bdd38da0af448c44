/*
 * Holds one timed period for a wave pump: a start and end expressed as minutes of the day, plus
 * mode, flow, frequency, feed time and a pulse-tide flag. It also turns that period into the start
 * and sweep angles of an arc on a 24-hour dial.
 */
package com.example.jiebao.common.model;

import java.io.Serializable;

public class WavePumpTimer implements Serializable {
    /**
     * 开始时间（分钟）
     */
    public int startTime;

    /**
     * 结束时间（分钟）
     */
    public int endTime;

    /**
     * 工作模式
     */
    public int mode;

    /**
     * 水流大小
     */
    public int flow;

    /**
     * 频率
     */
    public int freq;

    /**
     * 喂食时间
     */
    private int feedTime;

    private boolean pulseTide;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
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

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public int getFeedTime() {
        return feedTime;
    }

    public void setFeedTime(int feedTime) {
        this.feedTime = feedTime;
    }

    public boolean getPulseTide() {
        return pulseTide;
    }

    public void setPulseTide(boolean pulseTide) {
        this.pulseTide = pulseTide;
    }


    /**
     * 获取view的开始角度
     * 1440=24*60, 一天1440分钟对应360度，每分钟0.25度；减去90度使零点位于顶部
     */
    public float getStartAngle() {
        // Example: a start of 480 (08:00) gives 120 − 90 = 30 degrees; a start of 0 gives −90.
        float angle = (float) (0.25 * getStartTime()) - 90f;
        if (angle < 0.0f) {
            // For a negative angle this equals angle + 360, so a start of 0 maps from −90 to 270.
            angle = 360.0f - Math.abs(angle);
        }
        return angle;
    }

    /**
     * 时段所占的角度，结束时间不晚于开始时间时按跨天计算
     */
    public float getSweepAngle() {
        // Example: a start of 1320 (22:00) and an end of 120 (02:00) give an end of 1560, a span
        // of 240 minutes and a sweep of 60 degrees. Equal start and end count as a full 1440
        // minutes, or 360 degrees.
        int endTime = getEndTime() > getStartTime() ? getEndTime() : getEndTime() + 24 * 60;
        int time = Math.abs(endTime - getStartTime());
        return (float) (0.25 * time);

    }

}
