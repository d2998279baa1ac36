/*
 * Keeps every recorded event in one static list, each as an array of its fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventRecorder {
    // One entry per recorded event: its fields in record's argument order.
    public static final List<Object[]> records = new ArrayList<>();

    public static synchronized void record(String key, int level, Map extras, boolean enabled, boolean persistent, String source, long startTime, long endTime) {
        // Primitives are boxed: element 1 is an Integer, elements 3 and 4 are Booleans, and
        // entry[6] holds startTime as a Long.
        records.add(new Object[]{key, level, extras, enabled, persistent, source, startTime, endTime});
    }
}
