/*
 * Serializable settings holder: ints for mode, flow, frequency and feed time, and booleans for the
 * feed switch and pulse tide, exposed through getters and setters.
 */
package com.example.jiebao.common.model;

import java.io.Serializable;

public class LinkageModel implements Serializable {
    private int mode;
    private int flow;
    private int freq;
    private int feedTime;
    /**
     * Starts true, unlike the other fields, which start at 0 or false, so a new instance has the
     * feed switch on.
     */
    private boolean feedSwitch = true;
    private boolean pulseTide;

    public boolean isPulseTide() {
        return pulseTide;
    }

    public void setPulseTide(boolean pulseTide) {
        this.pulseTide = pulseTide;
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

    public boolean isFeedSwitch() {
        return feedSwitch;
    }

    public void setFeedSwitch(boolean feedSwitch) {
        this.feedSwitch = feedSwitch;
    }

    public int getFeedTime() {
        return feedTime;
    }

    public void setFeedTime(int feedTime) {
        this.feedTime = feedTime;
    }
}
