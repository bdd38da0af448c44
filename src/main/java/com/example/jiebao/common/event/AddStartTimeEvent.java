/*
 * Immutable event that pairs an int position with a time string; neither can change once
 * constructed.
 */
package com.example.jiebao.common.event;

public class AddStartTimeEvent {
    public final int position;
    public final String time;

    public AddStartTimeEvent(int position, String time) {
        this.position = position;
        this.time = time;
    }
    public int getPosition() {
        return position;
    }
    public String getTime() {
        return time;
    }
}
