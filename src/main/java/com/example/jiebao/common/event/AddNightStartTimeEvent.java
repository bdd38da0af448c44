/*
 * Immutable event that pairs an int position with a time string; both are fixed at construction
 * and exposed as fields and getters.
 */
package com.example.jiebao.common.event;

public class AddNightStartTimeEvent {
    public final int position;
    public final String time;

    public AddNightStartTimeEvent(int position, String time) {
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
