package com.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TimeMonitorManager {

    private static final TimeMonitorManager instance = new TimeMonitorManager();
    private final HashMap<Integer, TimeMonitor> monitors = new HashMap<>();

    public static TimeMonitorManager getInstance() {
        return instance;
    }

    public synchronized void resetTimeMonitor(int id) {
        // Replaces any monitor under this id: the clock restarts now and earlier tags are dropped.
        monitors.put(id, new TimeMonitor(id));
    }

    public synchronized TimeMonitor getTimeMonitor(int id) {
        TimeMonitor monitor = monitors.get(id);
        // Created on first use, so its clock starts at this call.
        if (monitor == null) {
            monitor = new TimeMonitor(id);
            monitors.put(id, monitor);
        }
        return monitor;
    }

    public static class TimeMonitor {
        private static final String TAG = ConstDef.LOG_TAG + TimeMonitor.class.getSimpleName();
        private final int id;
        private final long startTime = System.currentTimeMillis();
        /**
         * Insertion order is the log order. Recording a tag again changes its time but keeps its
         * first place.
         */
        private final Map<String, Long> timeTags = new LinkedHashMap<>();

        TimeMonitor(int id) {
            this.id = id;
        }

        // time of the tag since the reset, in ms
        public synchronized void recordingTimeTag(String tag) {
            timeTags.put(tag, System.currentTimeMillis() - startTime);
        }

        public synchronized void end(String tag, boolean writeLog) {
            // The tag is recorded even when writeLog is false. The monitor stays in the manager
            // after end.
            recordingTimeTag(tag);
            if (!writeLog) return;
            for (Map.Entry<String, Long> entry : timeTags.entrySet()) {
                PLog.d(TAG, "monitor " + id + " " + entry.getKey() + ": " + entry.getValue() + " ms");
            }
        }
    }
}
