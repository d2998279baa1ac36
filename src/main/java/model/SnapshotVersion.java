/*
 * Wraps a Timestamp as a comparable version, ordered first by seconds and then by nanos. NONE is
 * the version at zero seconds and zero nanos.
 */
package model;

public final class SnapshotVersion implements Comparable<SnapshotVersion> {
    public static final SnapshotVersion NONE = new SnapshotVersion(new Timestamp(0, 0));
    public final Timestamp timestamp;

    public SnapshotVersion(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        int result = Long.compare(timestamp.seconds, other.timestamp.seconds);
        return result != 0 ? result : timestamp.nanos - other.timestamp.nanos;
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows compareTo, so two versions with the same seconds and nanos are equal
        // even when they hold different Timestamp objects.
        return other instanceof SnapshotVersion && compareTo((SnapshotVersion) other) == 0;
    }

    @Override
    public int hashCode() {
        // Equal versions share seconds and nanos, so they always hash alike.
        return Long.hashCode(timestamp.seconds) + timestamp.nanos;
    }
}
