package unnamed;

public final class ChunkIndex {

  /**
   * The number of chunks in the index.
   */
  public final int length;

  public final TrackInfo track;

  public final long[] offsets;

  public final int[] sizes;

  public final int maxSize;

  public final long[] timesUs;

  /**
   * Flags for each chunk; bit 1 marks a sync frame.
   */
  public final int[] flags;

  public final long durationUs;

  public ChunkIndex(TrackInfo trackInfo, long[] offsets, int[] sizes, int maxSize, long[] timesUs, int[] flags,
                    long durationUs) {
    // All four arrays must have equal length; length is taken from offsets.
    Preconditions3.checkArgument(sizes.length == timesUs.length);
    Preconditions3.checkArgument(offsets.length == timesUs.length);
    Preconditions3.checkArgument(flags.length == timesUs.length);

    // The arrays are kept by reference, not copied, so the last-chunk bit below is written into
    // the caller's flags array.
    this.track = trackInfo;
    this.offsets = offsets;
    this.sizes = sizes;
    this.maxSize = maxSize;
    this.timesUs = timesUs;
    this.flags = flags;
    this.durationUs = durationUs;
    this.length = offsets.length;

    // Flag the last chunk.
    if (flags.length > 0)
      flags[flags.length - 1] |= 0x20000000;
  }

  /**
   * Searches backwards from the floor index of {@code timeUs} for a chunk flagged as a sync frame.
   *
   * @param timeUs The timeUs in microseconds.
   * @return The index of the chunk, or -1 if no syncFrame exists.
   */
  public int findSyncFrameBefore(long timeUs) {
    // timesUs must be ascending for the binary search; a negative index skips the loop and returns
    // -1.
    int chunkIndex = ArrayUtil.binarySearchFloor(timesUs, timeUs, true, false);
    for (int i = chunkIndex; i >= 0; i--) {
      // Only bit value 1 is tested, so the last-chunk bit 0x20000000 never marks a sync frame.
      if ((flags[i] & 1) != 0) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Searches forwards from the ceiling index of {@code timeUs} for a chunk flagged as a sync frame.
   *
   * @param timeUs The timeUs in microseconds.
   * @return The index of the chunk, or -1 if no syncFrame exists.
   */
  public int findSyncFrameAfter(long timeUs) {
    int chunkIndex = ArrayUtil.binarySearchCeil(timesUs, timeUs, true, false);
    for (int i = chunkIndex; i < this.timesUs.length; i++) {
      if ((flags[i] & 1) != 0) {
        return i;
      }
    }
    return -1;
  }
}
