package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/** Collects keys and values, in the order put, for PackedMap. */
public final class MapBuilders {
    private MapBuilders() {
    }

    public static Builder withExpectedSize(int expectedSize) {
        return new Builder(expectedSize);
    }

    public static final class Builder {
        /** Orders the entries by value when set; null keeps them in the order put. */
        public Comparator valueComparator;
        /** key0, value0, key1, value1, ... */
        public Object[] keysAndValues;
        public int size;
        /** Set once keysAndValues has been handed to a map; the next put then copies it. */
        public boolean entriesUsed;

        Builder(int expectedSize) {
            keysAndValues = new Object[2 * expectedSize];
        }

        public Builder put(Object key, Object value) {
            if (keysAndValues.length < 2 * (size + 1) || entriesUsed) {
                keysAndValues = Arrays.copyOf(keysAndValues, Math.max(2 * (size + 1), keysAndValues.length));
                entriesUsed = false;
            }
            keysAndValues[2 * size] = key;
            keysAndValues[2 * size + 1] = value;
            size++;
            return this;
        }
    }
}
