/*
 * Path made of string segments, with prefix tests, ordering and equality that all depend only on
 * the segment list.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePath implements Comparable<BasePath> {
    public final List<String> segments;

    BasePath(List<String> segments) {
        // The list is kept by reference, not copied, so changing it afterwards would alter this
        // path's hash while it sits in a hash-based set.
        this.segments = segments;
    }

    public BasePath append(String segment) {
        List<String> list = new ArrayList<>(segments);
        list.add(segment);
        // Always returns a new ResourcePath, whatever the subclass, and leaves this path
        // unchanged.
        return new ResourcePath(list);
    }

    public boolean isPrefixOf(BasePath other) {
        int size = segments.size();
        // An equal path and the empty path both count as prefixes: rooms is a prefix of rooms/r1,
        // but rooms/r1 is not a prefix of rooms.
        return size <= other.segments.size() && other.segments.subList(0, size).equals(segments);
    }

    @Override
    public int compareTo(BasePath other) {
        for (int i = 0; i < segments.size() && i < other.segments.size(); i++) {
            int result = segments.get(i).compareTo(other.segments.get(i));
            if (result != 0) {
                return result;
            }
        }
        // The first differing segment decides, so a/c sorts after a/b/z; when one path is a prefix
        // of the other, the shorter sorts first, so a/b comes before a/b/c.
        return segments.size() - other.segments.size();
    }

    @Override
    public boolean equals(Object other) {
        // Any two BasePath subclasses with equal segments are equal, consistent with hashCode
        // below.
        return other instanceof BasePath && segments.equals(((BasePath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
