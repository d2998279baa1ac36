/*
 * Sorted map in natural key order; each insert or remove copies the whole backing TreeMap, so a
 * change costs time and memory in proportion to the map's size.
 */
package collection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

// A sorted map that never changes: insert and remove return a changed copy.
public final class ImmutableSortedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final TreeMap<K, V> map;

    public ImmutableSortedMap() {
        // There is no comparator, so keys must be Comparable and non-null.
        this(new TreeMap<>());
    }

    private ImmutableSortedMap(TreeMap<K, V> map) {
        this.map = map;
    }

    public V get(K key) {
        return map.get(key);
    }

    public ImmutableSortedMap<K, V> insert(K key, V value) {
        TreeMap<K, V> copy = new TreeMap<>(map);
        copy.put(key, value);
        return new ImmutableSortedMap<>(copy);
    }

    public ImmutableSortedMap<K, V> remove(K key) {
        TreeMap<K, V> copy = new TreeMap<>(map);
        copy.remove(key);
        return new ImmutableSortedMap<>(copy);
    }

    public Iterator<Map.Entry<K, V>> iteratorFrom(K key) {
        // Starts at the first key not below key, which need not be present: with keys 1, 3 and 5,
        // iteratorFrom(2) and iteratorFrom(3) both yield 3 then 5.
        return Collections.unmodifiableMap(map.tailMap(key, true)).entrySet().iterator();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Through the unmodifiable view, remove on the iterator and setValue on an entry throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map).entrySet().iterator();
    }
}
