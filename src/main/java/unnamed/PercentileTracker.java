/*
 * Tracks weighted float samples in a window whose total weight is capped at maxWeight, and answers
 * weighted percentile queries. Adding trims weight from the oldest samples. The one samples list
 * is re-sorted on demand: by insertion index for adds and by value for queries. Removed Sample
 * objects are recycled through a small pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PercentileTracker {
    public static final Comparator<Sample> byIndexComparator = (first, second) -> first.index - second.index;
    public static final Comparator<Sample> byValueComparator = (first, second) -> Float.compare(first.value, second.value);
    public final int maxWeight;
    public int nextIndex;
    public final Sample[] pool;
    public int poolSize;
    public final ArrayList<Sample> samples;
    /**
     * -1 means not yet sorted, 1 means sorted by index with the oldest first, and 0 means sorted
     * by value.
     */
    public int sortMode;
    public int totalWeight;

    public static class Sample {
        public int index;
        public int weight;
        public float value;

        public Sample() {
        }
    }

    public PercentileTracker(int maxWeight) {
        this.maxWeight = maxWeight;
        this.pool = new Sample[5];
        this.samples = new ArrayList<>();
        this.sortMode = -1;
    }

    public void addSample(int weight, float value) {
        int currentMode = this.sortMode;
        if (currentMode != 1) {
            // Restoring insertion order makes position 0 the oldest sample, which trimming depends
            // on.
            Collections.sort(this.samples, byIndexComparator);
            this.sortMode = 1;
        }
        // Reuses a pooled Sample when one is available instead of allocating a new one.
        Sample sample = this.poolSize > 0 ? this.pool[--this.poolSize] : new Sample();
        int index = this.nextIndex;
        this.nextIndex = index + 1;
        sample.index = index;
        sample.weight = weight;
        sample.value = value;
        this.samples.add(sample);
        this.totalWeight += weight;
        // Trim weight from the oldest samples until the total fits again.
        while (this.totalWeight > this.maxWeight) {
            // Example: maxWeight 10 with weights 4 and 4, then adding 5 gives a total of 13 and an
            // excess of 3. The oldest weight of 4 exceeds 3, so it shrinks to 1 and the total
            // becomes 10.
            int excess = (this.totalWeight - this.maxWeight) ;
            Sample oldest = this.samples.get(0);
            int currentWeight = oldest.weight;
            if (oldest.weight <= excess) {
                this.totalWeight -= currentWeight;
                this.samples.remove(0);
                // The pool holds at most five samples; further removed samples are simply dropped.
                if (this.poolSize < 5) {
                    Sample[] samplesArr = this.pool;
                    int slot = this.poolSize;
                    this.poolSize = slot + 1;
                    samplesArr[slot] = oldest;
                }
            } else {
                oldest.weight -= excess;
                this.totalWeight -= excess;
            }
        }
    }

    public float getPercentile(float percentile) {
        if (this.sortMode != 0) {
            Collections.sort(this.samples, byValueComparator);
            this.sortMode = 0;
        }
        // Example: values 1, 2 and 3 with weights 2, 3 and 5 give a total of 10. For 0.5 the
        // threshold is 5, and the cumulative weights 2 and then 5 return the value 2.
        float threshold = percentile * this.totalWeight;
        int cumulativeWeight = 0;
        for (int position = 0; position < this.samples.size(); position++) {
            Sample next = this.samples.get(position);
            cumulativeWeight += next.weight;
            if (cumulativeWeight>= threshold) {
                return next.value;
            }
        }
        // The loop only falls through when the list is empty, or when the threshold exceeds the
        // total, such as a percentile above 1. In that case the largest value is returned.
        if (this.samples.isEmpty()) {
            return Float.NaN;
        }
        return this.samples.get(this.samples.size() - 1).value;
    }
}
