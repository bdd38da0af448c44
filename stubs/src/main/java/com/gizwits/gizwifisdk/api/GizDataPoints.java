// Stand-in for the device SDK (com.gizwits.gizwifisdk): data points and defaults of each product, as the app's models read them.
package com.gizwits.gizwifisdk.api;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data points of a freshly reset device per product key: "data", "faults" and "alerts", values
 * exactly Boolean, Integer or byte[]. Free timer slots are 0xEE bytes; a titrant pump's 24 dosing
 * slots are zeroed (00:00, 0 ml) as its factory reset writes them, 0xFF marking a slot removed.
 */
final class GizDataPoints {

    private static final String[] LIGHT = {"efc08baa6b0a4de38d4bc9bce04ad350", "cf4aaef856b84f6ea9cea29030eff19b",
            "9cb3ec792e054c748eafe675469894e6"};
    private static final String[] WAVE_PUMP = {"63632f4902094055ab3fd994c0d612fa"};
    private static final String[] WATER_PUMP = {"00276aa006684c05805c297f60058c3d", "02a69eb3b44b4a60a2187cbdce76a04e"};
    private static final String[] TITRANT_PUMP = {"5b3c136fd4b74f3fb2a366a254c76c9a", "269acf3108d6470fbc7a002cbc79ee36",
            "5ea465e736b149f7917ad178be2a12c2", "2b47bc08eeff4175a98b420a706b9a59", "f9e314ee8c39463ca5527b54505e6e22",
            "87c15434fa4b4f18a83e79e8890f2843", "0c50e51476964bc18bf8efd9a7b5fc87"};
    private static final String[] WIRELESS_SWITCH = {"db6a58856402414283ec174642629eea"};
    private static final String[] FEEDER = {"0cdca0490a1747f1b90aff0e1ae5293a"};

    private static final String[] PUMP_FAULTS = {"Fault_Overcurrent", "Fault_Overvoltage", "Fault_OverTemp",
            "Fault_Undervoltage", "Fault_Lockedrotor", "Fault_no_liveload", "Fault_UART"};

    private GizDataPoints() {
    }

    static ConcurrentHashMap<String, Object> data(String productKey) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (is(productKey, LIGHT)) {
            map.put("switch", false);
            map.put("mode", 0);
            map.put("Timer", 0);
            ints(map, 0, "color_red", "color_blue1", "color_blue2", "color_green", "color_white", "volor_violet",
                    "M1", "M2", "M3", "M4", "M5");
            for (int i = 0; i < 24; i++) {
                map.put(String.format(Locale.US, "Clock%02d", i), new byte[6]);
            }
        } else if (is(productKey, WAVE_PUMP)) {
            bools(map, false, "SwitchON", "PulseTide", "FeedSwitch", "TimerON", "AutoPulseTide");
            ints(map, 0, "Mode", "Flow", "Frequency", "FeedTime", "Linkage", "AutoMode", "AutoFlow", "AutoFreq",
                    "AutoFeedTime");
            slots(map, "AutoTime%02d", 0, 48, 8, 0xEE);
        } else if (is(productKey, WATER_PUMP)) {
            bools(map, false, "SwitchON", "FeedSwitch", "TimerON");
            ints(map, 0, "Motor_Speed", "FeedTime", "AutoMode", "AutoGears", "AutoFeedTime");
            clock(map);
            slots(map, "AutoTime%02d", 0, 48, 6, 0xEE);
        } else if (is(productKey, TITRANT_PUMP)) {
            bools(map, false, "switch", "channe1", "channe2", "channe3", "channe4", "channe5",
                    "Timer1ON", "Timer2ON", "Timer3ON", "Timer4ON", "Timer5ON", "CALSW");
            ints(map, 0, "IntervalT1", "IntervalT2", "IntervalT3", "IntervalT4", "IntervalT5", "CALSet", "time1");
            map.put("Calib1", 50);
            clock(map);
            slots(map, "CH%dSWTime", 1, 6, 96, 0x00);
        } else if (is(productKey, WIRELESS_SWITCH)) {
            bools(map, false, "switch", "mode", "channel1", "channel2", "channel3", "channel4",
                    "manual1", "manual2", "manual3", "manual4", "Timer1ON", "Timer2ON", "Timer3ON", "Timer4ON",
                    "Timer1", "Timer2", "Timer3", "Timer4");
            clock(map);
            for (int ch = 1; ch <= 4; ch++) {
                slots(map, "CH" + ch + "Timer%d", 1, 13, 4, 0xEE);
            }
        } else if (is(productKey, FEEDER)) {
            bools(map, false, "SwitchON", "Mode", "Manual", "TimerON");
            map.put("Deal", 0);
            clock(map);
            slots(map, "Timer%d", 1, 13, 4, 0xEE);
        }
        return map;
    }

    static ConcurrentHashMap<String, Object> faults(String productKey) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (is(productKey, WAVE_PUMP) || is(productKey, WATER_PUMP)) {
            bools(map, false, PUMP_FAULTS);
        } else if (is(productKey, LIGHT)) {
            bools(map, false, "Fault_Fan", "Fault_UART");
        } else if (is(productKey, TITRANT_PUMP)) {
            bools(map, false, "Fault_UART");
        }
        return map;
    }

    static ConcurrentHashMap<String, Object> alerts(String productKey) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (is(productKey, LIGHT)) {
            bools(map, false, "OverTemp", "OverCurrent");
        } else if (is(productKey, TITRANT_PUMP)) {
            bools(map, false, "OpenCircuit");
        } else if (is(productKey, FEEDER)) {
            bools(map, false, "Fault_UART", "OverCurrent");
        }
        return map;
    }

    private static boolean is(String productKey, String[] keys) {
        return Arrays.asList(keys).contains(productKey);
    }

    private static void bools(ConcurrentHashMap<String, Object> map, boolean value, String... keys) {
        for (String key : keys) {
            map.put(key, value);
        }
    }

    private static void ints(ConcurrentHashMap<String, Object> map, int value, String... keys) {
        for (String key : keys) {
            map.put(key, value);
        }
    }

    // keys format(from) .. format(to - 1), each length bytes of fill
    private static void slots(ConcurrentHashMap<String, Object> map, String format, int from, int to, int length, int fill) {
        for (int i = from; i < to; i++) {
            byte[] slot = new byte[length];
            Arrays.fill(slot, (byte) fill);
            map.put(String.format(Locale.US, format, i), slot);
        }
    }

    // device clock as the app sets it: {20, 24, month, day} and {0, hour, minute, second}
    private static void clock(ConcurrentHashMap<String, Object> map) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        map.put("YMDData", new byte[]{(byte) (year / 100), (byte) (year % 100),
                (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH)});
        map.put("HMSData", new byte[]{0, (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)});
    }
}
