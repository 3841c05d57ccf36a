package unnamed;

/**
 * Parallel per-sample arrays, indexed by sample. The constructor checks that all of them have the
 * same length.
 */
public final class SyncSampleIndex {
    public final long[] durations;
    public final int[] offsets;
    public final int maxSampleSize;
    public final long[] timesUs;
    public final int[] flags;
    /** The length of {@link #durations}, {@link #offsets}, {@link #flags} and {@link #timesUs}. */
    public final int size;

    public SyncSampleIndex(
            long[] durations, int[] offsets, int maxSampleSize, long[] timesUs, int[] flags) {
        Preconditions3.checkArgument(offsets.length == timesUs.length);
        Preconditions3.checkArgument(durations.length == timesUs.length);
        Preconditions3.checkArgument(flags.length == timesUs.length);

        // The arrays are kept by reference, so later writes by the caller show through here.
        this.durations = durations;
        this.offsets = offsets;
        this.maxSampleSize = maxSampleSize;
        this.timesUs = timesUs;
        this.flags = flags;
        // All lengths are equal by the checks above, so durations.length stands for every array.
        size = durations.length;
    }

    /**
     * Scans backwards from the index found for {@code timeUs} and returns the first index whose
     * flags have bit 1 set, or -1 if there isn't one.
     */
    public final int findPrevSyncIndex(long timeUs) {
        int startIndex = ArraySearch.binarySearchFloor(timesUs, timeUs, false);
        // A start index of -1 skips the loop and returns -1.
        for (int i = startIndex; i >= 0; i--) {
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans forwards from the index found for {@code timeUs} and returns the first index whose
     * flags have bit 1 set, or -1 if there isn't one.
     */
    public final int findNextSyncIndex(long timeUs) {
        int startIndex = ArraySearch.binarySearchCeil(timesUs, timeUs, true, false);
        // A start index at or past timesUs.length skips the loop and returns -1.
        for (int i = startIndex; i < timesUs.length; i++) {
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
