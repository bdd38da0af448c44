/*
 * Immutable event that holds a single int time value, unlike the string-based time events.
 */
package com.example.jiebao.common.event;

public class AddPauseTimeEvent {
    public final int time;

    public AddPauseTimeEvent(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
