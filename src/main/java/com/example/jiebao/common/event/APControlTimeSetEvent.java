/*
 * Immutable event that carries a start time and a pause time as strings, readable through the
 * public final fields or the getters.
 */
package com.example.jiebao.common.event;

public class APControlTimeSetEvent {
    public final String startTime;
    public final String pauseTime;

    public APControlTimeSetEvent(String startTime, String pauseTime) {
        this.startTime = startTime;
        this.pauseTime = pauseTime;
    }
    public String getStartTime(){return startTime;}
    public String getPauseTime(){return pauseTime;}
}
