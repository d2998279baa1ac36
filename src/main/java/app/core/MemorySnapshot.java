/*
 * One reading of time in nanoseconds and of used heap and system memory in bytes.
 */
package app.core;

public final class MemorySnapshot {
    public long timestampNanos;
    public long usedHeapBytes;
    public long usedSystemBytes;
}
