/*
 * Immutable event that holds a single time string, readable through the field or the getter.
 */
package com.example.jiebao.common.event;

public class AddNightPauseTimeEvent {
    public final String time;

    public AddNightPauseTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
