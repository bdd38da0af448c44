/*
 * Immutable event that carries an edited start time and pause time, both strings, plus the int
 * list position the edit applies to; the getters return the public final fields.
 */
package com.example.jiebao.common.event;

public class APControlTimeEditEvent {
    public final String startTime;
    public final String pauseTime;
    public final int position;
    public APControlTimeEditEvent(String startTime, String pauseTime, int position) {
        this.startTime = startTime;
        this.pauseTime = pauseTime;
        this.position = position;
    }
    public String getStartTime(){return startTime;}
    public String getPauseTime(){return pauseTime;}
    public int getPosition(){return position;}
}
