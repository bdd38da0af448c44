/*
 * Checks how CustomizeTimer turns start and end minutes of the day into dial angles. The dial runs
 * at a quarter degree per minute, with minute zero drawn at -90 degrees, and the cases cover a
 * span over midnight and equal start and end times.
 */
package com.example.jiebao.common.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The water pump's plan dial draws each timer from these angles.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeTimerTest {

    private static CustomizeTimer timer(int start, int end) {
        CustomizeTimer timer = new CustomizeTimer();
        timer.setStartTime(start);
        timer.setEndTime(end);
        return timer;
    }

    @Test
    public void spanAcrossMidnightIsDrawnForward() {
        CustomizeTimer timer = timer(23 * 60, 60);
        // End 60 comes before start 1380, so a day is added: 60 + 1440 = 1500, and the sweep is
        // (1500 - 1380) * 0.25 = 30 degrees.
        assertEquals(1500, timer.getEndTime2());
        assertEquals(120 * 0.25f, timer.getSweepAngle(), 0.001f);
        assertEquals(23 * 60 * 0.25f - 90, timer.getStartAngle(), 0.001f);
    }

    @Test
    public void earlyStartWrapsTheAngleAndEqualTimesFillTheDial() {
        // Start 120 gives 120 * 0.25 - 90 = -60, and the expected 300 is that angle plus 360.
        assertEquals(300f, timer(120, 240).getStartAngle(), 0.001f);
        assertEquals(360f, timer(600, 600).getSweepAngle(), 0.001f);
    }
}
