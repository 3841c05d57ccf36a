/*
 * A read-only Map over a flat array of alternating keys and values, where only the first size
 * pairs count. Only entrySet is implemented, and AbstractMap builds get, containsKey and the other
 * reads on it by scanning the entries in order. Lookups therefore take linear time, with duplicate
 * keys get finds the first one, and put throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/** A read-only map over an array of keys and values (key0, value0, key1, value1, ...), in that order. */
public final class PackedMap<K, V> extends AbstractMap<K, V> {
    private final int size;
    private final Object[] keysAndValues;

    /**
     * The array is kept as passed, so later writes to it show through the map; size must not
     * exceed half its length.
     */
    private PackedMap(int size, Object[] keysAndValues) {
        this.size = size;
        this.keysAndValues = keysAndValues;
    }

    public static <K, V> PackedMap<K, V> create(int size, Object[] keysAndValues) {
        return new PackedMap<>(size, keysAndValues);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public Iterator<Entry<K, V>> iterator() {
                return new Iterator<Entry<K, V>>() {
                    int next;

                    @Override
                    public boolean hasNext() {
                        return next < size;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public Entry<K, V> next() {
                        // This explicit bound makes a call past the end throw
                        // NoSuchElementException, as Iterator requires, instead of an array index
                        // error.
                        if (next >= size) {
                            throw new NoSuchElementException();
                        }
                        // Entry n lives at 2n and 2n+1; for the third entry next is 2, so i is 4,
                        // the value is at 5, and next becomes 3.
                        int i = 2 * next++;
                        return new SimpleImmutableEntry<>((K) keysAndValues[i], (V) keysAndValues[i + 1]);
                    }
                };
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
