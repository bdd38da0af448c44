/*
 * Stores five numbered slots, each made of an hour, a minutes value and a flow value, as plain
 * ints with a getter and setter for every field. Because it is Serializable, the whole object can
 * be written through Java serialization. No setter checks ranges, so any int, including negatives,
 * is kept as given.
 */
package com.example.jiebao.common.model;

import java.io.Serializable;

public class Channel implements Serializable {
    /**
     * Slot one. Unlike slots two to five, its fields have no number suffix. Every field in every
     * slot stays 0 until its setter is called.
     */
    private int hour;
    private int minutes;
    private int flow;

    /**
     * Slot two is read and written only through getHour2, getMinutes2, getFlow2 and their setters.
     */
    private int hour2;
    private int minutes2;
    private int flow2;

    /**
     * Slot three has the same shape as slot one, with the suffix 3.
     */
    private int hour3;
    private int minutes3;
    private int flow3;

    /**
     * Slot four has the same shape as slot one, with the suffix 4.
     */
    private int hour4;
    private int minutes4;
    private int flow4;

    /**
     * Slot five is the last slot and has the same shape as the others.
     */
    private int hour5;
    private int minutes5;
    private int flow5;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public int getHour2() {
        return hour2;
    }

    public void setHour2(int hour2) {
        this.hour2 = hour2;
    }

    public int getMinutes2() {
        return minutes2;
    }

    public void setMinutes2(int minutes2) {
        this.minutes2 = minutes2;
    }

    public int getFlow2() {
        return flow2;
    }

    public void setFlow2(int flow2) {
        this.flow2 = flow2;
    }

    public int getHour3() {
        return hour3;
    }

    public void setHour3(int hour3) {
        this.hour3 = hour3;
    }

    public int getMinutes3() {
        return minutes3;
    }

    public void setMinutes3(int minutes3) {
        this.minutes3 = minutes3;
    }

    public int getFlow3() {
        return flow3;
    }

    public void setFlow3(int flow3) {
        this.flow3 = flow3;
    }

    public int getHour4() {
        return hour4;
    }

    public void setHour4(int hour4) {
        this.hour4 = hour4;
    }

    public int getMinutes4() {
        return minutes4;
    }

    public void setMinutes4(int minutes4) {
        this.minutes4 = minutes4;
    }

    public int getFlow4() {
        return flow4;
    }

    public void setFlow4(int flow4) {
        this.flow4 = flow4;
    }

    public int getHour5() {
        return hour5;
    }

    public void setHour5(int hour5) {
        this.hour5 = hour5;
    }

    public int getMinutes5() {
        return minutes5;
    }

    public void setMinutes5(int minutes5) {
        this.minutes5 = minutes5;
    }

    public int getFlow5() {
        return flow5;
    }

    public void setFlow5(int flow5) {
        this.flow5 = flow5;
    }
}
